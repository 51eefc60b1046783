/*
 * Runs a settings screen built from R.xml.preferencefour plus a close button. Each list preference
 * starts with its current entry as summary, and change listeners rewrite the summary from the
 * newly chosen value. When MainUI.uiinstance exists, its sound flag and background index replace
 * the stored ones. Clicking the card-style list checks a chessStyle flag in
 * SharedPrefsConfig.PREFS_NAME and, if the flag is unset, hides the picker and calls
 * MainUI.showPayment. Chosen values are kept in the default shared preferences.
 */
package com.example.myapplication;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lemon.play.doudizhu.MainUI;
import app.logging.LogHelper;
import com.tongqi.doudizhu.vivo.R;
import com.util.SharedPrefsConfig;

public class TestPreferenctScreenActivity extends PreferenceActivity{


	SharedPreferences sharedPreferences; 
	ListPreference selfPreference;
	ListPreference leftPreference;
	ListPreference rightPreference;
	ListPreference friendPreference;
	ListPreference cardIndexPreference;
	ListPreference bgIndexPreference;
	CheckBoxPreference soundPreference;
	CheckBoxPreference handPreference;
	CheckBoxPreference showTipPreference;
	ListPreference handStylePreference;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// PreferenceActivity needs settingbutton to contain a ListView with ID android.R.id.list,
		// which shows the preferences added from preferencefour next to the setguanbi close
		// button.
		addPreferencesFromResource(R.xml.preferencefour);
        setContentView(R.layout.settingbutton);
		Button button=findViewById(R.id.setguanbi);
		button.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				TestPreferenctScreenActivity.this.finish();
			}
			
		});
		
		this.getIntent().getIntExtra("typeMode",0);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Each summary starts as the entry for the stored value; getEntry returns null when the
		// stored value matches no entry.
		selfPreference=(ListPreference) findPreference("self");
		selfPreference.setSummary(selfPreference.getEntry());
		leftPreference=(ListPreference) findPreference("left");
		leftPreference.setSummary(leftPreference.getEntry());
		rightPreference=(ListPreference) findPreference("right");
		rightPreference.setSummary(rightPreference.getEntry());
		friendPreference=(ListPreference) findPreference("firend");
		friendPreference.setSummary(friendPreference.getEntry());
		cardIndexPreference=(ListPreference) findPreference("iViewCardIndex");
		cardIndexPreference.setSummary(cardIndexPreference.getEntry());
		bgIndexPreference=(ListPreference) findPreference("iBgIndex");
		bgIndexPreference.setSummary(bgIndexPreference.getEntry());
		soundPreference=(CheckBoxPreference)findPreference("shengyin");
		handPreference=(CheckBoxPreference)findPreference("hand");
		showTipPreference=(CheckBoxPreference)findPreference("chupaitishi");
		handStylePreference=(ListPreference)findPreference("handxiguan");
		handStylePreference.setSummary(handStylePreference.getEntry());
		// Every change listener here returns true, so the new value is saved after the summary is
		// updated. Here "1" gives one label and any other value the other.
		handStylePreference.setOnPreferenceChangeListener(new OnPreferenceChangeListener()
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) 
			{
				String keyvalue = (String) newValue;
				if(keyvalue=="1"||keyvalue.equals("1")){
					handStylePreference.setSummary("右手习惯");
				}else{
					handStylePreference.setSummary("左手习惯");
				}
				return true;
			}
			
		});
		
		// When the game UI exists, its live state overrides what is stored. setValue also persists
		// bgIndex, but not the splash's -1, and the summary is re-read afterwards so it shows the
		// new entry.
		MainUI mainui=MainUI.uiinstance;
		if(mainui!=null)
		{
			// setChecked also writes soundOn into the default preferences, as setValue does for
			// the background below.
			soundPreference.setChecked(mainui.Lemon.soundOn);
			cardIndexPreference.setSummary(cardIndexPreference.getEntry());
			if(mainui.Lemon.bgIndex != -1)
				bgIndexPreference.setValue(Integer.toString(mainui.Lemon.bgIndex));
			bgIndexPreference.setSummary(bgIndexPreference.getEntry());
		}
		
		soundPreference.setOnPreferenceChangeListener(new OnPreferenceChangeListener()
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) 
			{
				// Only logs; the checkbox saves its own state because true is returned.
				LogHelper.logDebug("", "newValue"+newValue);
				
				return true;
				
			}
			
		});
		
		// Accepts every change without touching the summary.
		showTipPreference.setOnPreferenceChangeListener(new OnPreferenceChangeListener()
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) 
			{
				
				return true;
				
			}
			
		});
		
		// The friend, right, left and self lists share one rule: "1" picks the first label and any
		// other value the second, so a third value would also show the second label.
		friendPreference.setOnPreferenceChangeListener(new OnPreferenceChangeListener()
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) 
			{
				String keyvalue = (String) newValue;
				LogHelper.logDebug("", "firend="+keyvalue);
				if(keyvalue=="1"||keyvalue.equals("1")){
					friendPreference.setSummary("女声");
				}
			    else{
			    	friendPreference.setSummary("男声");
				}
				return true;
				
			}
			
		});
		
		rightPreference.setOnPreferenceChangeListener(new OnPreferenceChangeListener()
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) 
			{
				String keyvalue = (String) newValue;
				LogHelper.logDebug("", "right="+keyvalue);
				if(keyvalue=="1"||keyvalue.equals("1")){
					rightPreference.setSummary("女声");
				}
			    else{
			    	rightPreference.setSummary("男声");
				}
				return true;
				
			}
			
		});
		
		leftPreference.setOnPreferenceChangeListener(new OnPreferenceChangeListener()
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) 
			{
				String keyvalue = (String) newValue;
				LogHelper.logDebug("", "left="+keyvalue);
				if(keyvalue=="1"||keyvalue.equals("1")){
					leftPreference.setSummary("女声");
				}
			    else{
			    	leftPreference.setSummary("男声");
				}
				return true;
				
			}
			
		});
		selfPreference.setOnPreferenceChangeListener(new OnPreferenceChangeListener()
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) 
			{
				String keyvalue = (String) newValue;
				LogHelper.logDebug("", "self="+keyvalue);
				
				if(keyvalue=="1"||keyvalue.equals("1")){
					selfPreference.setSummary("女声");
				}
			    else{
			    	selfPreference.setSummary("男声");
				}
				return true;
				
			}
			
		});
		// Values 0, 1 and 2 each set their own summary. Any other value is still saved but leaves
		// the old summary in place.
		cardIndexPreference.setOnPreferenceChangeListener(new OnPreferenceChangeListener()
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) 
			{
				String keyvalue = (String) newValue;
				if(keyvalue=="0"||keyvalue.equals("0")){
					cardIndexPreference.setSummary("大字(小屏用)");
				}else if(keyvalue=="1"||keyvalue.equals("1")){
					cardIndexPreference.setSummary("厚重");
				}else if(keyvalue=="2"||keyvalue.equals("2")){
					cardIndexPreference.setSummary("闪亮");
				}
				return true;
				
			}
			
		});
		// The dialog preference opens its picker before this listener runs, so getDialog() is the
		// open list. Without the chessStyle flag in SharedPrefsConfig.PREFS_NAME the picker is hidden and
		// login starts. Needs MainUI.uiinstance to be non-null.
		cardIndexPreference.setOnPreferenceClickListener(new OnPreferenceClickListener() {	
			@Override
			public boolean onPreferenceClick(Preference arg0) {
				SharedPreferences share;
				Boolean AShare;
				
				share = MainUI.uiinstance.getSharedPreferences(SharedPrefsConfig.PREFS_NAME, Activity.MODE_PRIVATE);
				// With no chessStyle stored, the default false applies, so the picker is hidden
				// and showPayment runs.
				AShare = share.getBoolean("chessStyle", false);
				if(AShare)
				{
					System.out.println("支付成功可以使用棋子样式功能 ");
				}else{
					Toast.makeText(MainUI.uiinstance, "使用此功能需要支付", Toast.LENGTH_SHORT).show();
					cardIndexPreference.getDialog().hide();
					MainUI.uiinstance.showPayment();
				}
				return true;
			}
		});
		// Values 0 through 6 each map to a summary, and other values keep the old one. The bgIndex
		// copied from MainUI in onCreate does not pass through here, because setValue does not
		// call change listeners; that is why the summary is re-read there.
		bgIndexPreference.setOnPreferenceChangeListener(new OnPreferenceChangeListener()
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) 
			{
				String keyvalue = (String) newValue;
				if(keyvalue=="0"||keyvalue.equals("0")){
					bgIndexPreference.setSummary("经典草地绿");
				}else if(keyvalue=="1"||keyvalue.equals("1")){
					bgIndexPreference.setSummary("科技蓝");
				}else if(keyvalue=="2"||keyvalue.equals("2")){
					bgIndexPreference.setSummary("木纹");
				}else if(keyvalue=="3"||keyvalue.equals("3")){
					bgIndexPreference.setSummary("黑布");
				}else if(keyvalue=="4"||keyvalue.equals("4")){
					bgIndexPreference.setSummary("蓝石纹");
				}else if(keyvalue=="5"||keyvalue.equals("5")){
					bgIndexPreference.setSummary("唯美绿");
				}else if(keyvalue=="6"||keyvalue.equals("6")){
					bgIndexPreference.setSummary("炫彩");
				}
				return true;
				
			}
			
		});
		
		
	}

}

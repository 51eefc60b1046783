/*
 * Shows the game's settings screen from an XML preference layout and copies each changed choice
 * into the shared Lemon object held by MainUI.uiinstance. onCreate first loads Lemon's stored
 * settings, then sets each list's summary to its current entry, with the card and background picks
 * overridden by Lemon's cardIndex and bgIndex. Change listeners then write voice gender, sound,
 * hint, hand mode, card style and background into Lemon as the user picks them. Click listeners on
 * the card and background lists check a paid flag in SharedPreferences, and if it is not set they
 * close the list dialog and open MainUI's payment screen.
 */
package com.lemon.play.doudizhu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.tongqi.doudizhu.vivo.R;
import com.util.SharedPrefsConfig;

//设置界面
public class TestPreferenctScreenActivity extends PreferenceActivity { 
	
	/**
	 * Each field holds the preference found by its key in onCreate, and the listeners read these
	 * fields back to update the summaries.
	 */
	ListPreference selfVoice;
	ListPreference leftVoice;
	ListPreference rightVoice;
	ListPreference cardViewStyle;
	ListPreference backgroundStyle;
	CheckBoxPreference soundEffect;
	CheckBoxPreference showHint;
	CheckBoxPreference handMode;
	
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState); 
        // This must run before any findPreference call, because the keys only resolve once the XML
        // layout has been loaded.
        addPreferencesFromResource(R.xml.preference);
        // Lemon's settings are loaded first so that the later setValue calls use its saved card
        // and background indexes.
        if (MainUI.uiinstance != null)
            MainUI.uiinstance.Lemon.loadSettings();//读取信息
  
        PreferenceManager.getDefaultSharedPreferences(this); 
        
    	// Each summary starts as the entry text that matches the stored value, so the screen shows
    	// the current choice before anything changes.
    	selfVoice = (ListPreference)this.findPreference("self");
    	selfVoice.setSummary(selfVoice.getEntry());
    	leftVoice = (ListPreference)this.findPreference("left");
    	leftVoice.setSummary(leftVoice.getEntry());
    	rightVoice = (ListPreference)this.findPreference("right");
    	rightVoice.setSummary(rightVoice.getEntry());
    	cardViewStyle = (ListPreference)this.findPreference("iViewCardIndex");
    	cardViewStyle.setSummary(cardViewStyle.getEntry());
    	backgroundStyle = (ListPreference)this.findPreference("iBgIndex");
    	backgroundStyle.setSummary(backgroundStyle.getEntry());	
    	soundEffect = (CheckBoxPreference)this.findPreference("shengyin");
    	handMode = (CheckBoxPreference)this.findPreference("hand");
    	showHint = (CheckBoxPreference)this.findPreference("chupaitishi");
    	 
    	// Lemon's indexes take precedence over the stored preference values. For example, a
    	// cardIndex of 1 sets the list value to "1" and the summary to that entry's text.
    	if(MainUI.uiinstance != null){    		
            cardViewStyle.setValue(Integer.toString(MainUI.uiinstance.Lemon.cardIndex));
    		cardViewStyle.setSummary(cardViewStyle.getEntry());
    	
    		backgroundStyle.setValue(Integer.toString(MainUI.uiinstance.Lemon.bgIndex));
    		backgroundStyle.setSummary(backgroundStyle.getEntry());
    	}
       		
    	handMode.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				// A check box preference passes its new state as a Boolean.
				boolean checked = (Boolean) newValue;
				if(checked){
					MainUI.uiinstance.Lemon.handHabit = true;
				}else{
					MainUI.uiinstance.Lemon.handHabit = false;
				}
				// The hand-mode choice is saved right away through Lemon's saveSettings.
				MainUI.uiinstance.Lemon.saveSettings();	//保存信息       		   				
				return true;
			}
		});
    	
    	// The sound toggle sets Lemon.soundOn. Returning true lets the check box store the new
    	// state.
    	soundEffect.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				System.out.println("newValue"+newValue);
				boolean on = (Boolean) newValue; 
				if(on){
					MainUI.uiinstance.Lemon.soundOn = true;
				}else {
					MainUI.uiinstance.Lemon.soundOn = false;
				}
				return true;
			}
		});         	
		// The hint toggle mirrors the new check state into Lemon.showHint.
		showHint.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				boolean checked = (Boolean) newValue;
				if(checked){
					MainUI.uiinstance.Lemon.showHint = true;
				}else {
					MainUI.uiinstance.Lemon.showHint = false;
				}
				return true;
			}
		});
    	
    	// For the right player's voice, the value "1" picks a female voice and any other value
    	// picks a male one. This sets rightMaleVoice to false or true and sets the summary to
    	// match.
    	rightVoice.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				String gender = (String) newValue;
				if (gender == "1" || gender.equals("1"))
					// 女声
				{
					TestPreferenctScreenActivity.this.rightVoice.setSummary("女声");
					MainUI.uiinstance.Lemon.rightMaleVoice = false;
				} else {
					// 男声
					TestPreferenctScreenActivity.this.rightVoice.setSummary("男声");
					MainUI.uiinstance.Lemon.rightMaleVoice = true;
				}

				return true;
			}
		});
    	
    	// The same rule applies to the left player, with the result stored in leftMaleVoice.
    	leftVoice.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				String gender = (String) newValue;
				if (gender == "1" || gender.equals("1"))
					// 女声
				{
					TestPreferenctScreenActivity.this.leftVoice.setSummary("女声");
					MainUI.uiinstance.Lemon.leftMaleVoice = false;
				} else {
					// 男声
					TestPreferenctScreenActivity.this.leftVoice.setSummary("男声");
					MainUI.uiinstance.Lemon.leftMaleVoice = true;
				}

				return true;
			}
		});
    	
		// The same rule applies to the player's own voice, with the result stored in
		// selfMaleVoice.
		selfVoice.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				String gender = (String) newValue;
				if (gender == "1" || gender.equals("1"))
					// 女声
				{
					TestPreferenctScreenActivity.this.selfVoice.setSummary("女声");
					MainUI.uiinstance.Lemon.selfMaleVoice = false;
				} else {
					TestPreferenctScreenActivity.this.selfVoice.setSummary("男声");
					MainUI.uiinstance.Lemon.selfMaleVoice = true;
				}

				return true;
			}
		});	
		
		// The pick becomes Lemon's card style. Values other than "0" to "2" leave the summary
		// unchanged.
		cardViewStyle.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				String value = (String) newValue;
				if (value == "0" || value.equals("0")) {
					// 大字
					TestPreferenctScreenActivity.this.cardViewStyle.setSummary("大字(小屏用)");

				} else if (value == "1" || value.equals("1")) {
					// 厚重
					TestPreferenctScreenActivity.this.cardViewStyle.setSummary("厚重");

				} else if (value == "2" || value.equals("2")) {
					// 闪亮
					TestPreferenctScreenActivity.this.cardViewStyle.setSummary("闪亮");
				}
				// The string value is parsed into the index, so "2" becomes a cardIndex of 2.
				MainUI.uiinstance.Lemon.cardIndex = Integer.parseInt(value);
				return true;
			}
		});
		// The pick becomes Lemon's background. Values "0" to "6" each map to one background name.
		// Any other value leaves the summary unchanged.
		backgroundStyle.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				String value = (String) newValue;
				if (value == "0" || value.equals("0")) {
					// 经典草地绿
					TestPreferenctScreenActivity.this.backgroundStyle.setSummary("经典草地绿");
				} else if (value == "1" || value.equals("1")) {
					// 科技蓝
					TestPreferenctScreenActivity.this.backgroundStyle.setSummary("科技蓝");
				} else if (value == "2" || value.equals("2")) {
					// 木纹
					TestPreferenctScreenActivity.this.backgroundStyle.setSummary("木纹");
				} else if (value == "3" || value.equals("3")) {
					// 黑布
					TestPreferenctScreenActivity.this.backgroundStyle.setSummary("黑布");
				} else if (value == "4" || value.equals("4")) {
					// 蓝石纹
					TestPreferenctScreenActivity.this.backgroundStyle.setSummary("蓝石纹");
				} else if (value == "5" || value.equals("5")) {
					// 唯美绿
					TestPreferenctScreenActivity.this.backgroundStyle.setSummary("唯美绿");
				} else if (value == "6" || value.equals("6")) {
					// 炫彩
					TestPreferenctScreenActivity.this.backgroundStyle.setSummary("炫彩");
				}
				// The value is parsed the same way, so "5" gives a bgIndex of 5.
				MainUI.uiinstance.Lemon.bgIndex = Integer.parseInt(value);
				return true;
			}
		});
		
		
		// The framework opens the list dialog before calling this listener, so getDialog returns
		// that open dialog. Access depends on the boolean "chessStyle" in the prefs file named by
		// SharedPrefsConfig.PREFS_NAME. When it is false, which is also the default when the key
		// is missing, a toast appears, the dialog is hidden and MainUI's payment screen opens.
		cardViewStyle.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			  public boolean onPreferenceClick(Preference preference) {  
		            // The flag is read through MainUI's context rather than this activity's
		            // default preferences.
		            SharedPreferences mPreferences = MainUI.uiinstance.getSharedPreferences(SharedPrefsConfig.PREFS_NAME, MODE_PRIVATE);  
		            Boolean chessStyle = mPreferences.getBoolean("chessStyle", false);
		            if(chessStyle){
		            	System.out.println("支付成功可以使用棋子样式功能 ");
		            }else{
		            	Toast.makeText(MainUI.uiinstance, "使用此功能需要支付", Toast.LENGTH_SHORT).show();
		            	TestPreferenctScreenActivity.this.cardViewStyle.getDialog().hide();

		            	MainUI.uiinstance.showPayment();
		            }
			  	  return true;
			  }
	  });
		
		// This is the same gate for the background list, keyed on "iBgIndexStyle" instead.
		backgroundStyle.setOnPreferenceClickListener(new OnPreferenceClickListener() {
		  public boolean onPreferenceClick(Preference preference) {  
	            SharedPreferences mPreferences = MainUI.uiinstance.getSharedPreferences(SharedPrefsConfig.PREFS_NAME, MODE_PRIVATE);  
	            Boolean chessStyle = mPreferences.getBoolean("iBgIndexStyle", false);
	            if(chessStyle){
	            	System.out.println("支付成功可以使用样式功能 ");
	            }else{
	            	Toast.makeText(MainUI.uiinstance, "使用此功能需要支付", Toast.LENGTH_SHORT).show();
	            	TestPreferenctScreenActivity.this.backgroundStyle.getDialog().hide();
	            	MainUI.uiinstance.showPayment();
	            }
		  	  // Returning true marks the click as handled, whichever branch ran.
		  	  return true;
		  }
  }); 
			 
}  
    
 }

/*
 * Holds the card game's player settings and sound effects, and handles the privacy-consent
 * callbacks. Settings move between fields and two SharedPreferences stores: the store named by
 * StrPublishID and the default preferences. loadSettings reads them and saveSettings writes them,
 * and the consent flag and first-play date also live in the named store. loadSounds fills seven
 * SoundPools and their key-to-sound-ID maps while stepping loadProgress toward loadTotal, the play
 * methods look sound IDs up by key, and releaseSoundPools frees the pools. Methods that touch
 * storage, dialogs or assets go through the static uiinstance, so it must be set before they are
 * called.
 */
package com.lemon.publish;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lemon.play.doudizhu.MMUApplication;
import com.sdk.helper.VivoUnionHelper;
import com.tongqi.doudizhu.vivo.R;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;

import permissiondialog.AdCallback;
import permissiondialog.RuleActivity;

import static com.lemon.play.doudizhu.MainUI.StrPublishID;
import static com.lemon.play.doudizhu.MainUI.uiinstance;

/**
 * Implements the four AdCallback methods: agreeing, declining, and opening the user-agreement or
 * privacy page. Agreeing records consent and starts SDK login, then ad setup after a delay.
 */
public class PrivacyDialogHandler implements AdCallback {
    /**
     * loadProgress counts finished stages of loadSounds, and loadTotal of 10 matches the ten
     * increments there when every asset opens. An IOException skips the increments left in its try
     * block, so the count can stop short of loadTotal.
     */
    public int loadProgress; public int loadTotal;
    final boolean enabled = true;
    public boolean handHabit = false; //手习惯
    public boolean showHint = false;  //出牌提示
    public boolean preKeyAd = false; final int maxTypes = 7;
    public int cardIndex; public int bgIndex;
    public boolean soundOn = true;
    /**
     * loadSettings sets this to 1 or 0 from the "shengyin" preference. It is separate from
     * soundOn, the runtime switch that only playCommon checks.
     */
    public int soundOpened;
    /**
     * setOption sets these voice flags from loadSettings: true selects the male voice for that
     * seat.
     */
    public boolean selfMaleVoice = true; public boolean leftMaleVoice; public boolean rightMaleVoice;
    public Dialog dialog;
    public TextView titleText; public TextView contentText; public TextView extraText;
    public Button confirmButton; public LinearLayout contentLayout; public View rootView;
    public String softUpdate = ""; public boolean agreed = false;
    public int overState = -1; // -1 无待开的新局；局终时 1 赢 0 输
    public String handSetting;
    final int kindOne = 1; final int kindTwo = 2; final int kindThree = 3; final int kindFour = 4;
    public String agreementText = "欢迎使用经典单机斗地主游戏，本游戏适用于16+年龄使用，如果您已满16+，" +
            "请您仔细查看\n\n" + "•《用户协议》和《隐私政策》帮助您了解我们收集、使用、存储个人信息的情况，" +
            "以及您所享有的相关权利。\n\n" + "•为了向您提供游戏数据文件生成存储、用户登录功能服务，" +
            "我们需要使用您的一些存储权限，获取设备信息权限及信息。\n\n" + "•我们会采用业界领先的安全技术保护好您的个人信息。\n\n" +
            "您可以通过阅读完整版用户隐私政策，了解个人信息类型与用途的对应关系等更加详尽的个人信息处理规则。\n\n" +
            "如您同意，请点击“同意”开始接受我们的服务。";
    /**
     * handSetting starts as "1" and keeps that value until loadSettings or saveSettings replaces
     * it with the stored one.
     */
    public PrivacyDialogHandler() {
        loadProgress = 0; loadTotal = 10;
        handSetting = "1"; softUpdate = "";
        agreed = false;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * the delayed ad setup in onAgreed runs on that thread. Constructing on a thread without a
     * Looper throws.
     */
    private Handler handler = new Handler();

    @Override
    public void onAgreed() {
        // "ysxy" is the consent flag that loadSettings reads back into agreed. commit writes it
        // synchronously, before the SDK steps below run.
        SharedPreferences settings = uiinstance.getSharedPreferences(StrPublishID,0);
        SharedPreferences.Editor settingsEditor = settings.edit();
        settingsEditor.putBoolean("ysxy", true);
        settingsEditor.commit();
        // dialog must be assigned before this callback fires, or cancel throws a
        // NullPointerException.
        dialog.cancel();
        Message msg = Message.obtain();
        msg.what = 0;
        MMUApplication.getInstance().initHandler.sendMessage(msg);
        // The SDK is told about consent first, and the account callback is registered before login
        // is started.
        VivoUnionSDK.onPrivacyAgreed(MMUApplication.getInstance());
        VivoUnionSDK.registerAccountCallback(uiinstance, uiinstance.mAcccountCallback);
        VivoUnionHelper.login(uiinstance);
        // Ad setup is posted 10000 ms later on handler, so it runs after the login call has been
        // made.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MMUApplication.initAd(MMUApplication.getInstance());
            }
        }, 10000);//10秒之后再初始化广告
    }

    @Override
    public void onDeclined() {
        // finish() closes the activity, then killProcess ends the whole process at once. Anything
        // queued after this, including a pending delayed ad setup, never runs.
        uiinstance.finish(); android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onUserRulesClicked() {
        Intent websiteIntent;
        websiteIntent = new Intent(uiinstance,
                RuleActivity.class);
        // The extra false selects the user agreement page in RuleActivity. onPrivacyPolicyClicked
        // passes true for the privacy page.
        websiteIntent.putExtra("privateRule", false);//用户协议
        websiteIntent.putExtra("url",
                "http://www.publisher.example/update/Protocolv/userRules.html");
        uiinstance.startActivity(websiteIntent);
    }

    @Override
    public void onPrivacyPolicyClicked() {
        Intent websiteIntent;
        websiteIntent = new Intent(uiinstance,
                RuleActivity.class);
        websiteIntent.putExtra("privateRule", true);//隐私协议
        websiteIntent.putExtra("url",
                "http://www.publisher.example/update/Protocolv/privateRuledoudizhu.html");
        uiinstance.startActivity(websiteIntent);
    }

    /**
     * Reads the app's signing certificate into uiinstance.m_playid and builds a warning dialog
     * into uiinstance.m_dialog with a do-nothing button. This method only creates the dialog and
     * does not show it. If the package lookup fails, the trace is printed and neither field
     * changes.
     */
    public void showSignatureError(int selfFlag){
        PackageInfo packageInfo;
        try {
            packageInfo = uiinstance.getPackageManager().getPackageInfo(
                    uiinstance.getPackageName(), PackageManager.GET_SIGNATURES);
            // signatures[0] is the first signing certificate the PackageManager reports for this
            // package.
            uiinstance.m_playid = packageInfo.signatures[0];
            uiinstance.m_dialog = new AlertDialog.Builder(uiinstance)
                    .setTitle("严重警告")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setMessage("Error！").create();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when today matches the stored first-play date. On the very first call FirstYear
     * reads 0, so the method stores today through saveFirstDay and returns true. Only saveFirstDay
     * writes the date, and this method calls it only in that first case. Every later call compares
     * against that same stored day.
     */
    public boolean isSavedToday(){
        SharedPreferences settings = uiinstance.getSharedPreferences(StrPublishID, 0);
        if(settings.getInt("FirstYear", 0) == 0)
        {
            saveFirstDay(); //记录本次时间
            return true; //第一次保存
        }else{
            int firstYear = settings.getInt("FirstYear", 0);
            int firstMonth = settings.getInt("FirstMonth", 0);
            int firstDay = settings.getInt("FirstDay", 0);
            Calendar c = Calendar.getInstance();
            int newYear = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12, the same form saveFirstDay
            // stores.
            int newMonth = c.get(Calendar.MONTH) + 1;
            int newDay = c.get(Calendar.DAY_OF_MONTH);
            Log.v("onCreate", "datecompare:"+firstYear+","+newYear+","+firstMonth+","+newMonth+","+firstDay+","+newDay);
            // All three parts must match. With the same year and month, a stored day of 5 against
            // today's 6 returns false.
            if((firstYear == newYear) && (firstMonth == newMonth) && (firstDay == newDay))
            {
                return true;
            }else{
                return false;
            }
        }
    }

    /**
     * Each pool is released and then set to null, so a second call does nothing. A play call after
     * release hits a null pool, and its catch block prints the exception.
     */
    public void releaseSoundPools(){
        if(commonPool != null) {
            commonPool.release();
            commonPool = null;
        }
        if(manPool != null){
            manPool.release();
            manPool = null;
        }
        if(manBuyaoPool != null){
            manBuyaoPool.release();
            manBuyaoPool = null;
        }
        if(womanBuyaoPool != null){
            womanBuyaoPool.release();
            womanBuyaoPool = null;
        }
        if(manDaniPool != null){
            manDaniPool.release();
            manDaniPool = null;
        }
        if(womanDaniPool != null){
            womanDaniPool.release();
            womanDaniPool = null;
        }
        if(womanPool != null){
            womanPool.release();
            womanPool = null;
        }
    }

    /**
     * Returns "" when saveSoftUpdate has never run.
     */
    public String getSoftUpdate(){
        SharedPreferences settings = uiinstance.getSharedPreferences(StrPublishID, 0);
        return settings.getString("softupdate", "");
    }

    /**
     * Creates every pool and map from scratch, then loads the sounds from raw resources and
     * assets. Each map stores key to the sound ID returned by load. Loading finishes
     * asynchronously, so a play call made right after this may find a sound not yet ready.
     */
    public void loadSounds(){
        // Each pool plays at most four streams at once on the music stream.
        loadProgress = 0; commonPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        commonSounds = new HashMap<Integer, Integer>();
        // Keys 1 to 6 come from raw resources, and keys 7 to 10 come from assets below.
        commonSounds.put(kindOne, commonPool.load(uiinstance, R.raw.button, 1));
        commonSounds.put(kindTwo, commonPool.load(uiinstance, R.raw.sel, 1));
        commonSounds.put(kindThree, commonPool.load(uiinstance, R.raw.push, 1));
        commonSounds.put(kindFour, commonPool.load(uiinstance, R.raw.wrong, 1));
        commonSounds.put(5, commonPool.load(uiinstance, R.raw.gamewin, 1));
        commonSounds.put(6, commonPool.load(uiinstance, R.raw.gameover, 1));
        loadProgress++; uiinstance.RefreshViewPos();
        try {
            // openFd failing on one file skips the rest of this try block, so keys 7 to 10 can be
            // partly missing.
            commonSounds.put(7, commonPool.load(uiinstance.getAssets().openFd("xiaoguo/zhadan.ogg"), 1));
            commonSounds.put(8, commonPool.load(uiinstance.getAssets().openFd("xiaoguo/plane.ogg"), 1));
            commonSounds.put(9, commonPool.load(uiinstance.getAssets().openFd("xiaoguo/win.ogg"), 1));
            commonSounds.put(10, commonPool.load(uiinstance.getAssets().openFd("xiaoguo/lose.ogg"), 1));
        } catch (IOException e) {
            e.printStackTrace();
        }
        manPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        womanPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        manBuyaoPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        womanBuyaoPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        manDaniPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        womanDaniPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        loadProgress++;
        uiinstance.RefreshViewPos();
        manSounds = new HashMap<Integer, Integer>();
        womanSounds = new HashMap<Integer, Integer>();
        manBuyaoSounds = new HashMap<Integer, Integer>();
        womanBuyaoSounds = new HashMap<Integer, Integer>();
        manDaniSounds = new HashMap<Integer, Integer>();
        womanDaniSounds = new HashMap<Integer, Integer>();
        loadProgress++; uiinstance.RefreshViewPos();
        try {
            manBuyaoSounds.put(kindOne, manBuyaoPool.load(uiinstance.getAssets().openFd("man/buyao1.wav"), 1));
            manBuyaoSounds.put(kindTwo, manBuyaoPool.load(uiinstance.getAssets().openFd("man/buyao2.wav"), 1));
            manBuyaoSounds.put(kindThree, manBuyaoPool.load(uiinstance.getAssets().openFd("man/buyao3.wav"), 1));
            manBuyaoSounds.put(kindFour, manBuyaoPool.load(uiinstance.getAssets().openFd("man/buyao4.wav"), 1));
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            womanBuyaoSounds.put(kindOne, womanBuyaoPool.load(uiinstance.getAssets().openFd("woman/buyao1.wav"), 1));
            womanBuyaoSounds.put(kindTwo, womanBuyaoPool.load(uiinstance.getAssets().openFd("woman/buyao2.wav"), 1));
            womanBuyaoSounds.put(kindThree, womanBuyaoPool.load(uiinstance.getAssets().openFd("woman/buyao3.wav"), 1));
            womanBuyaoSounds.put(kindFour, womanBuyaoPool.load(uiinstance.getAssets().openFd("woman/buyao4.wav"), 1));
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            manDaniSounds.put(kindOne, manDaniPool.load(uiinstance.getAssets().openFd("man/dani1.wav"), 1));
            manDaniSounds.put(kindTwo, manDaniPool.load(uiinstance.getAssets().openFd("man/dani2.wav"), 1));
            manDaniSounds.put(kindThree, manDaniPool.load(uiinstance.getAssets().openFd("man/dani3.wav"), 1));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reaching this increment requires the three buyao and dani blocks above to be done; their
        // exceptions are caught, so it runs regardless.
        loadProgress++; uiinstance.RefreshViewPos();
        try {
            womanDaniSounds.put(kindOne, womanDaniPool.load(uiinstance.getAssets().openFd("woman/dani1.wav"), 1));
            womanDaniSounds.put(kindTwo, womanDaniPool.load(uiinstance.getAssets().openFd("woman/dani2.wav"), 1));
            womanDaniSounds.put(kindThree, womanDaniPool.load(uiinstance.getAssets().openFd("woman/dani3.wav"), 1));
        } catch (IOException e) {
            e.printStackTrace();
        }
        loadProgress++; uiinstance.RefreshViewPos();
        try { //载入牌声音
            // manSounds layout: keys 1 to 15 come from man/<i>.wav, 16 to 28 from man/dui<i>.wav,
            // 29 to 43 from the named files, 44 to 56 from man/sange<i>.wav, and 57 and 58 from
            // the last two.
            for(int i=1;i<=15;i++){
                 manSounds.put(i, manPool.load(uiinstance.getAssets().openFd("man/"+i+".wav"),1));
            }
            loadProgress++; uiinstance.RefreshViewPos();
            for(int i=1;i<=13;i++){
                 // i runs 1 to 13, so key i+15 runs 16 to 28. For example, i=13 stores
                 // man/dui13.wav at key 28.
                 manSounds.put(i+15, manPool.load(uiinstance.getAssets().openFd("man/dui"+i+".wav"),1));
            }
            loadProgress++; uiinstance.RefreshViewPos();
            manSounds.put(29,manPool.load(uiinstance.getAssets().openFd("man/sange.wav"),1));
            manSounds.put(30,manPool.load(uiinstance.getAssets().openFd("man/sandaiyi.wav"),1));
            manSounds.put(31,manPool.load(uiinstance.getAssets().openFd("man/sandaiyidui.wav"),1));
            manSounds.put(32,manPool.load(uiinstance.getAssets().openFd("man/sidaier.wav"),1));
            manSounds.put(33,manPool.load(uiinstance.getAssets().openFd("man/sidailiangdui.wav"),1));
            manSounds.put(34,manPool.load(uiinstance.getAssets().openFd("man/feiji.wav"),1));
            manSounds.put(35,manPool.load(uiinstance.getAssets().openFd("man/zhadan.wav"),1));
            manSounds.put(36,manPool.load(uiinstance.getAssets().openFd("man/shunzi.wav"),1));
            manSounds.put(37,manPool.load(uiinstance.getAssets().openFd("man/liandui.wav"),1));
            manSounds.put(38,manPool.load(uiinstance.getAssets().openFd("man/qiangdizhu0.wav"),1));
            manSounds.put(39,manPool.load(uiinstance.getAssets().openFd("man/buqiang.wav"),1));
            manSounds.put(40,manPool.load(uiinstance.getAssets().openFd("man/wangzha.wav"),1));
            manSounds.put(41,manPool.load(uiinstance.getAssets().openFd("man/buqiang.wav"),1));
            manSounds.put(42,manPool.load(uiinstance.getAssets().openFd("man/buyao1.wav"),1));
            manSounds.put(43,manPool.load(uiinstance.getAssets().openFd("man/dani1.wav"),1));
            for(int i=1;i<=13;i++){
                // Key i+43 runs 44 to 56. For example, i=1 stores man/sange1.wav at key 44.
                manSounds.put(i+43, manPool.load(uiinstance.getAssets().openFd("man/sange"+i+".wav"),1));
            }
            manSounds.put(57, manPool.load(uiinstance.getAssets().openFd("man/jiaodizhu.wav"),1));
            manSounds.put(58, manPool.load(uiinstance.getAssets().openFd("man/bujiao.wav"),1));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // womanSounds uses the same key layout as manSounds, except keys 44 to 56 load
        // woman/gsange<i>.wav. A failed openFd here skips every later key and progress step in
        // this block.
        try {
            for(int i=1;i<=15;i++){
                 womanSounds.put(i, womanPool.load(uiinstance.getAssets().openFd("woman/"+i+".wav"),1));
            }
            loadProgress++; uiinstance.RefreshViewPos();
            for(int i=1;i<=13;i++){
                 womanSounds.put(i+15, womanPool.load(uiinstance.getAssets().openFd("woman/dui"+i+".wav"),1));
            }
            loadProgress++; uiinstance.RefreshViewPos();
              womanSounds.put(29,womanPool.load(uiinstance.getAssets().openFd("woman/sange.wav"),1));
              womanSounds.put(30,womanPool.load(uiinstance.getAssets().openFd("woman/sandaiyi.wav"),1));
              womanSounds.put(31,womanPool.load(uiinstance.getAssets().openFd("woman/sandaiyidui.wav"),1));
              womanSounds.put(32,womanPool.load(uiinstance.getAssets().openFd("woman/sidaier.wav"),1));
              womanSounds.put(33,womanPool.load(uiinstance.getAssets().openFd("woman/sidailiangdui.wav"),1));
              womanSounds.put(34,womanPool.load(uiinstance.getAssets().openFd("woman/feiji.wav"),1));
              womanSounds.put(35,womanPool.load(uiinstance.getAssets().openFd("woman/zhadan.wav"),1));
              womanSounds.put(36,womanPool.load(uiinstance.getAssets().openFd("woman/shunzi.wav"),1));
              womanSounds.put(37,womanPool.load(uiinstance.getAssets().openFd("woman/liandui.wav"),1));
              womanSounds.put(38,womanPool.load(uiinstance.getAssets().openFd("woman/qiangdizhu0.wav"),1));
              womanSounds.put(39,womanPool.load(uiinstance.getAssets().openFd("woman/buqiang.wav"),1));
              womanSounds.put(40,womanPool.load(uiinstance.getAssets().openFd("woman/wangzha.wav"),1));
              womanSounds.put(41,womanPool.load(uiinstance.getAssets().openFd("woman/buqiang.wav"),1));
              womanSounds.put(42,womanPool.load(uiinstance.getAssets().openFd("woman/buyao1.wav"),1));
              womanSounds.put(43,womanPool.load(uiinstance.getAssets().openFd("woman/dani1.wav"),1));
            for(int i=1;i<=13;i++){
                womanSounds.put(i+43, womanPool.load(uiinstance.getAssets().openFd("woman/gsange"+i+".wav"),1));
            }
            womanSounds.put(57, womanPool.load(uiinstance.getAssets().openFd("woman/jiaodizhu.wav"),1));
            womanSounds.put(58, womanPool.load(uiinstance.getAssets().openFd("woman/bujiao.wav"),1));
            loadProgress++; uiinstance.RefreshViewPos();
        } catch (IOException e) {
            e.printStackTrace();
        }
    } //end load sound

    /**
     * Inverts isSavedToday. The first call ever returns false because isSavedToday records today
     * and returns true.
     */
    public boolean isNewDay() { //if in same day return false
          return !isSavedToday();
    }

    /**
     * Reads the view, sound, hint, voice and hand settings from the default preferences, and reads
     * the ad flag and consent flag from the named store. A card index of -1 marks a first run: it
     * picks defaults and saves them through saveSettings.
     */
    public void loadSettings(){
        SharedPreferences settings = uiinstance.getSharedPreferences(StrPublishID, 0);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(uiinstance);
        SharedPreferences.Editor prefEditor = prefs.edit();
        String strIndex = prefs.getString("iViewCardIndex", "-1");
        boolean sound = prefs.getBoolean("shengyin", true);
        if(sound){
             soundOpened = 1;
        }
        else{
             soundOpened = 0;
        }
        // Card and background indexes are stored as strings. A non-numeric value makes parseInt
        // throw a NumberFormatException, which this method does not catch.
        cardIndex = Integer.parseInt(strIndex);
        bgIndex = Integer.parseInt(prefs.getString("iBgIndex", "0"));
        showHint = prefs.getBoolean("chupaitishi", false);
         int iSelf = Integer.parseInt(prefs.getString("self", "0"));
         int iRight = Integer.parseInt(prefs.getString("right", "1"));
         int iLeft = Integer.parseInt(prefs.getString("left", "1"));
         // Index 0 is self, 1 is right and 2 is left. With the defaults, only the player's own
         // voice is male.
         setOption(0, iSelf); setOption(1, iRight); setOption(2, iLeft);
        //  手习惯
             String hand = prefs.getString("handxiguan", "-1");
             handSetting = prefs.getString("handxiguan", "-1");
        // handxiguan has three handled cases. -1 falls back to the boolean "hand", which defaults
        // to true, and then writes "1" or "0". 1 and 0 set handHabit directly. Any other number,
        // such as 2, leaves handHabit unchanged while handSetting keeps "2".
        int iHand = Integer.parseInt(hand);
             if(iHand == -1){ //没有则定义为系统默认

                 handHabit = prefs.getBoolean("hand", true);
                 if(handHabit){

                    prefEditor.putString("handxiguan","1"); handSetting = "1";
                    prefEditor.commit();
                 }else{

                    prefEditor.putString("handxiguan","0"); handSetting = "0";
                    prefEditor.commit();
                 }
             }else if(iHand == 1){
                 handHabit = true;
                 prefEditor.putString("handxiguan","1"); handSetting = "1";
                 prefEditor.commit();
             }else if(iHand == 0){
                 handHabit = false;
                 prefEditor.putString("handxiguan","0"); handSetting = "0";
                 prefEditor.commit();
             }
         preKeyAd = settings.getBoolean("pre_keyad", false);
         // Only the -1 default of iViewCardIndex reaches here. saveSettings then stores the picked
         // values, so later runs skip this branch.
         if(-1 == cardIndex){
            // Math.random() is in [0,1), so the cast gives a background index from 0 to 3.
            bgIndex = (int)(Math.random()*4);
            cardIndex = 2;
            saveSettings();	}
         agreed = settings.getBoolean("ysxy", false);
   }

    /**
     * Passes kind directly to play as the SoundPool sound ID, without a commonSounds lookup. Among
     * the play methods, only this one checks soundOn.
     */
    public void playCommon(int kind){
        try {
            if(soundOn){
                commonPool.play(kind, 1.0f, 1.0f, 0, 0, 1.0f);
            }
        }catch (Exception e) {
            System.out.println(""+e.getMessage());
        }
    }

    public void playManSound(int type){
        try {
            // A type missing from manSounds returns null, and unboxing it throws a
            // NullPointerException. The catch prints it, and no sound plays.
            manPool.play(manSounds.get(type), 1.0f, 1.0f, 0, 0, 1.0f);
        } catch (Exception e) {
            System.out.println(""+e.getMessage());
        }
    }

    public void playManBuyao(int type){
        try {
            manBuyaoPool.play(manBuyaoSounds.get(type), 1.0f, 1.0f, 0, 0, 1.0f);
        }  catch (Exception e) {
            System.out.println(""+e.getMessage());
        }
    }

    public void playManDani(){
        try {
            // Math.round(random*2) gives 0 for [0,0.5), 1 for [0.5,1.5) and 2 for [1.5,2). So keys
            // 1 and 3 each play a quarter of the time and key 2 half the time.
            int rand = (int) Math.round(Math.random()*2);
            manDaniPool.play(manDaniSounds.get(rand+1), 1.0f, 1.0f, 0, 0, 1.0f);
         }  catch (Exception e) {
            System.out.println(""+e.getMessage());
        }
    }

    public void playWomanSound(int type){
        try {
            womanPool.play(womanSounds.get(type), 1.0f, 1.0f, 0, 0, 1.0f);
        }  catch (Exception e) {
            System.out.println(""+e.getMessage());
        }
    }

    public void playWomanBuyao(int type){
        try {
           womanBuyaoPool.play(womanBuyaoSounds.get(type), 1.0f, 1.0f, 0, 0, 1.0f);
        } catch (Exception e) {
            System.out.println(""+e.getMessage());
        }
    }

    /**
     * Uses the same 1-to-3 key pick and weighting as playManDani, but with the woman dani pool.
     */
    public void playWomanDani(){
        try {
            int rand = (int) Math.round(Math.random()*2);
            womanDaniPool.play(womanDaniSounds.get(rand+1), 1.0f, 1.0f, 0, 0, 1.0f);
       }  catch (Exception e) {
            System.out.println(""+e.getMessage());
        }
    }


    /**
     * Stores today's year, month (1 to 12) and day under FirstYear, FirstMonth and FirstDay, which
     * isSavedToday compares against. A year is never 0, so after this call isSavedToday stops
     * treating the date as unset.
     */
    public void saveFirstDay(){
        Log.v("Main", "SaveFirstDay");

        SharedPreferences settings = uiinstance.getSharedPreferences(StrPublishID, 0);
        SharedPreferences.Editor settingsEditor = settings.edit();
        Calendar c = Calendar.getInstance();
        int newYear = c.get(Calendar.YEAR);
        int newMonth = c.get(Calendar.MONTH) + 1;
        int newDay = c.get(Calendar.DAY_OF_MONTH);
        settingsEditor.putInt("FirstYear", newYear);
        settingsEditor.putInt("FirstMonth", newMonth);
        settingsEditor.putInt("FirstDay", newDay);
        settingsEditor.commit();
    }

    /**
     * Writes to both stores. The default preferences get the string forms of the card and
     * background indexes that loadSettings parses. The named store gets the sound, hand, hint and
     * ad flags, plus an int copy of iBgIndex that loadSettings does not read.
     */
    public void saveSettings(){

          SharedPreferences settings = uiinstance.getSharedPreferences(StrPublishID, 0);
          SharedPreferences.Editor settingsEditor = settings.edit();
          settingsEditor.putInt("SoundOpened", soundOpened);
          settingsEditor.putBoolean("hand", handHabit);
          SharedPreferences.Editor edt = PreferenceManager.getDefaultSharedPreferences(uiinstance).edit();
          edt.putString("iViewCardIndex", "" + cardIndex);
          edt.putBoolean("hand", handHabit);
          // Recomputes handSetting from handHabit so the field and the stored handxiguan string
          // stay equal.
          handSetting = handHabit ? "1" : "0";
          edt.putString("handxiguan", handSetting);
          edt.putString("iBgIndex", ""+ bgIndex);
          edt.commit();
          settingsEditor.putInt("iBgIndex", bgIndex);
          settingsEditor.putBoolean("chupaitishi", showHint);
          settingsEditor.putBoolean("pre_keyad", preKeyAd);
          settingsEditor.commit();
    }

    /**
     * Stores the given string under "softupdate", where getSoftUpdate reads it back.
     */
    public void saveSoftUpdate(String updatetime){
         SharedPreferences settings = uiinstance.getSharedPreferences(StrPublishID, 0);
         SharedPreferences.Editor settingsEditor = settings.edit();
         settingsEditor.putString("softupdate", updatetime);
         settingsEditor.commit();
    }

    /**
     * A value of 0 picks the male voice and any other value the female one. A type outside 0–2
     * changes nothing.
     */
    public void setOption(int type, int value){
        switch (type) {
        case 0:
            if (value==0){
                selfMaleVoice = true;
            }else{
                selfMaleVoice = false;
            }
            break;
        case 1:
            if (value==0){
                rightMaleVoice = true;
            }else{
                rightMaleVoice = false;
            }
            break;
        case 2:
            if (value==0){
                leftMaleVoice = true;
            }else{
                leftMaleVoice = false;
            }
            break;
        default:
            break;
        }
    }

    /**
     * Only playCommon reads soundOn; the voice play methods ignore it.
     */
    public void setSoundOn(boolean soundflag){
        this.soundOn = soundflag;
    }

    /**
     * Each map pairs a sound key with the sound ID returned by load on its matching pool below. An
     * ID is only valid with the pool that produced it.
     */
    private HashMap<Integer, Integer> commonSounds;
    private HashMap<Integer, Integer> manSounds;
    private HashMap<Integer, Integer> womanSounds;
    private HashMap<Integer, Integer> manBuyaoSounds;
    private HashMap<Integer, Integer> womanBuyaoSounds;
    private HashMap<Integer, Integer> manDaniSounds;
    private HashMap<Integer, Integer> womanDaniSounds;
    public SoundPool commonPool;
    public SoundPool manPool;
    public SoundPool manBuyaoPool;
    public SoundPool womanBuyaoPool;
    public SoundPool manDaniPool;
    public SoundPool womanDaniPool;
    public SoundPool womanPool;
}

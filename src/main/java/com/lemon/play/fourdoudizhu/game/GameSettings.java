/*
 * Holds the card game's player settings, voice and effect sounds, and consent and first-day state,
 * keeping them in two SharedPreferences stores: the file named by MainUI.StrPublishID and the
 * app's default preferences. loadSettings reads the seat, background, card-view and hand-rule
 * values at startup, and on a first run it fills in defaults and writes them back through
 * saveSettings. loadSounds must run before any play method: it builds seven SoundPools and the
 * maps from small integer keys to pool sound IDs, raising loadProgress and asking MainUI to redraw
 * between stages. Every play method plays only while the app is in the foreground and catches
 * exceptions instead of throwing, and releaseSoundPools frees the pools afterwards. The agreement
 * callbacks record consent under the "ysxy" key.
 */
package com.lemon.play.fourdoudizhu.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lemon.play.fourdoudizhu.MainUI;
import com.tongqi.doudizhu.vivo.R;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;

import permissiondialog.AdCallback;
import permissiondialog.RuleActivity;

public class GameSettings implements AdCallback {
    final int playerCount = 7;
    final boolean isEnabled = true;
    public int bgIndex;
    public int viewCardIndex;
    public boolean showPlayHint = false;

    /**
     * Keys 1 to 4 for right, friend, left and self. setSeatEnabled uses its own 0-based order
     * instead: 0 self, 1 right, 2 friend, 3 left.
     */
    final int rightSeatKey = 1;
    final int friendSeatKey = 2;
    final int leftSeatKey = 3;
    final int selfSeatKey = 4;
    public View contentView;
    public Dialog agreementDialog;
    /**
     * Written as an int under "SoundOpened" in the publisher store by saveSettings.
     */
    public int soundOpened;
    /**
     * loadSounds has ten increments, each followed by MainUI.RefreshViewPos. A run with no
     * IOException ends at 10, equal to maxProgress. An IOException inside a block that still has
     * increments left skips them, so the run ends below 10.
     */
    public int loadProgress = 0;
    public int maxProgress = 10;
    /**
     * Read from "pre_keyad" in the publisher store by loadSettings.
     */
    public boolean preKeyAd = false;
    /**
     * Holds "1" or "0" to mirror handRuleOn, and is persisted under "handxiguan". It can keep some
     * other string only if one was stored there, as loadSettings shows.
     */
    public String handRuleValue = "1";
    public boolean tipShown = false;
    public LinearLayout contentLayout;
    public TextView titleView;
    public TextView messageView;
    public TextView footerView;
    public Button confirmButton;

    /**
     * Consent notice covering the 18+ age limit, the ban on gambling, and the storage and
     * device-information permissions the game requests.
     */
    public String agreementText = "欢迎使用斗地主游戏，本游戏适用于18+年龄使用，如果您已满18+，请您仔细查看\n" +
            "•此游戏采取单机AI模式，严禁任何形式赌博或辅助赌博等违法行为\n" +
            "•《用户协议》和《隐私政策》帮助您了解我们收集、使用、存储个人信息的情况，以及您所享有的相关权利。\n\n" +
            "•为了向您提供游戏数据文件生成存储、用户登录功能服务，我们需要使用您的一些存储权限，获取设备信息权限及信息。\n\n" +
            "•我们会采用业界领先的安全技术保护好您的个人信息。\n\n" +
            "您可以通过阅读完整版用户隐私政策，了解个人信息类型与用途的对应关系等更加详尽的个人信息处理规则。\n\n" +
            "如您同意，请点击“同意”开始接受我们的服务。";

    /**
     * Maps effect keys 1 to 16 to the sound IDs returned by effectSoundPool.load. Keys 1 to 6 come
     * from raw resources and 7 to 16 from the "xiaoguo" assets.
     */
    private HashMap<Integer, Integer> effectSoundIds;

    /**
     * Maps keys to sound IDs: 1-15 from man/1..15.wav, 16-28 from man/dui1..13.wav, 29-38 from
     * named clips, and 39-51 from man/sange1..13.wav. The woman map uses the same key layout.
     */
    private HashMap<Integer, Integer> manCardSoundIds;
    private HashMap<Integer, Integer> womanCardSoundIds;

    /**
     * Keys 1 to 4, one for each buyao clip.
     */
    private HashMap<Integer, Integer> manBuyaoSoundIds;
    private HashMap<Integer, Integer> womanBuyaoSoundIds;

    /**
     * Keys 1 to 3, picked at random by the dani play methods.
     */
    private HashMap<Integer, Integer> manDaniSoundIds;
    private HashMap<Integer, Integer> womanDaniSoundIds;

    /**
     * Each voice category has its own pool, created with a limit of 4 simultaneous streams. These
     * fields are null until loadSounds runs and again after releaseSoundPools.
     */
    public SoundPool effectSoundPool;
    public SoundPool manCardPool;
    public SoundPool womanCardPool;
    public SoundPool manBuyaoPool;
    public SoundPool womanBuyaoPool;
    public SoundPool manDaniPool;
    public SoundPool womanDaniPool;


    public String updateInfo = "";


    /**
     * Set by setSeatEnabled from stored values. By default only the self seat is on.
     */
    public boolean selfSeatOn = true;
    public boolean leftSeatOn = false;
    public boolean rightSeatOn = false;
    public boolean friendSeatOn = false;

    /**
     * Read through MainUI.uiinstance.Lemon in playEffect and saveSettings, not through this field
     * directly.
     */
    public boolean soundOn = true;
    public boolean handRuleOn = true;


    /**
     * Changes only this instance's flag. Nothing is persisted until saveSettings runs.
     */
    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }

    @Override
    public void onAgreed() {
        // commit() writes "ysxy" synchronously before the dialog closes. agreementDialog must
        // already be assigned, or cancel() throws a NullPointerException.
        String publishId = MainUI.StrPublishID;
        SharedPreferences sharedPreferences = MainUI.uiinstance.getSharedPreferences(publishId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ysxy", true);
        editor.commit();
        agreementDialog.cancel();
    }

    @Override
    public void onDeclined() {
        // Records the refusal, then finishes the activity and kills the process, so the game does
        // not go on without consent.
        String publishId = MainUI.StrPublishID;
        SharedPreferences sharedPreferences = MainUI.uiinstance.getSharedPreferences(publishId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ysxy", false);
        editor.commit();
        agreementDialog.cancel();

        MainUI.uiinstance.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onUserRulesClicked() {
        // RuleActivity gets privateRule=false and the user-rules page URL. onPrivacyPolicyClicked
        // sends the same extras with privateRule=true and the privacy page.
        Intent intent = new Intent(MainUI.uiinstance, RuleActivity.class);
        boolean privateRule = false;
        intent.putExtra("privateRule", privateRule);
        intent.putExtra("url", "http://www.rules.example/update/Protocolm/muserRules.html");
        MainUI.uiinstance.startActivity(intent);
    }

    @Override
    public void onPrivacyPolicyClicked() {
        Intent intent = new Intent(MainUI.uiinstance, RuleActivity.class);
        boolean privateRule = true;
        intent.putExtra("privateRule", privateRule);
        intent.putExtra("url", "http://www.rules.example/update/Protocolm/privateRuledou4.html");
        MainUI.uiinstance.startActivity(intent);
    }

    /**
     * Stores the first signing certificate of the installed package in m_playid and builds an
     * alert dialog into m_dialog without showing it. The dialog's only button has an empty
     * handler.
     */
    public void checkSignature(int i) {
        try {
            // GET_SIGNATURES asks the package manager for the signatures array, and element 0 is
            // the first certificate.
            MainUI.uiinstance.m_playid = MainUI.uiinstance.getPackageManager().getPackageInfo(MainUI.uiinstance.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
            MainUI.uiinstance.m_dialog = new AlertDialog.Builder(MainUI.uiinstance).setTitle("严重警告")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                        }
                    }).setMessage("Error！").create();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the saved first-launch date equals today's date, comparing year, month and
     * day. A FirstYear of 0 means no date has been saved yet. In that case the method saves today
     * through saveFirstDay and returns true, so every call on that first calendar day returns true
     * and later days return false.
     */
    public boolean isFirstDayToday() {
        String publishId = MainUI.StrPublishID;
        SharedPreferences sharedPreferences = MainUI.uiinstance.getSharedPreferences(publishId, Context.MODE_PRIVATE);
        if (sharedPreferences.getInt("FirstYear", 0) != 0) {
            int iFirstYear = sharedPreferences.getInt("FirstYear", 0);
            int iFirstMonth = sharedPreferences.getInt("FirstMonth", 0);
            int iFirstDate = sharedPreferences.getInt("FirstDay", 0);

            Calendar c = Calendar.getInstance();
            int iNowYear = c.get(Calendar.YEAR);
            // Calendar.MONTH is 0-based, so +1 matches the 1-based month that saveFirstDay stores.
            int iNowMonth = c.get(Calendar.MONTH) + 1;
            int iNowDate = c.get(Calendar.DATE);
            Log.v("onCreate", "datecompare:" + iFirstYear + "," + iNowYear + "," + iFirstMonth + "," + iNowMonth + "," + iFirstDate + "," + iNowDate);
            return iFirstYear == iNowYear && iFirstMonth == iNowMonth && iFirstDate == iNowDate;
        } else {
            saveFirstDay();
            return true;
        }
    }

    /**
     * Releases each pool and sets the field to null, so a repeat call does nothing. After this,
     * any play method throws a NullPointerException inside its try block and only prints the
     * message, until loadSounds runs again.
     */
    public void releaseSoundPools() {
        if (null != effectSoundPool) {
            effectSoundPool.release();
            effectSoundPool = null;
        }
        if (null != manCardPool) {
            manCardPool.release();
            manCardPool = null;
        }
        if (null != manBuyaoPool) {
            manBuyaoPool.release();
            manBuyaoPool = null;
        }
        if (null != womanBuyaoPool) {
            womanBuyaoPool.release();
            womanBuyaoPool = null;
        }
        if (null != manDaniPool) {
            manDaniPool.release();
            manDaniPool = null;
        }
        if (null != womanDaniPool) {
            womanDaniPool.release();
            womanDaniPool = null;
        }
        if (null != womanCardPool) {
            womanCardPool.release();
            womanCardPool = null;
        }
    }

    /**
     * Returns "" when saveSoftUpdate has never stored a value.
     */
    public String getSoftUpdate() {
        String publishId = MainUI.StrPublishID;
        SharedPreferences sharedPreferences = MainUI.uiinstance.getSharedPreferences(publishId, Context.MODE_PRIVATE);

        return sharedPreferences.getString("softupdate", "");
    }

    public void loadSounds() {
        // Resets to 0 so the progress display starts over each time the sounds are reloaded.
        loadProgress = 0;
        // The arguments are a limit of 4 simultaneous streams, the music stream, and a
        // source-quality value. SoundPool.load returns at once and decodes in the background, so a
        // play that comes right after this may be silent.
        effectSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        effectSoundIds = new HashMap<Integer, Integer>();
        effectSoundIds.put(1, effectSoundPool.load(MainUI.uiinstance, R.raw.button, 1));
        effectSoundIds.put(2, effectSoundPool.load(MainUI.uiinstance, R.raw.sel, 1));
        effectSoundIds.put(3, effectSoundPool.load(MainUI.uiinstance, R.raw.push, 1));
        effectSoundIds.put(4, effectSoundPool.load(MainUI.uiinstance, R.raw.wrong, 1));
        effectSoundIds.put(5, effectSoundPool.load(MainUI.uiinstance, R.raw.gamewin, 1));
        effectSoundIds.put(6, effectSoundPool.load(MainUI.uiinstance, R.raw.gameover, 1));


        loadProgress++;
        MainUI.uiinstance.RefreshViewPos();
        try {
            // openFd needs the asset stored uncompressed. An IOException on any file skips the
            // rest of the asset keys in this block, but keys 1 to 6 are kept.
            effectSoundIds.put(7, effectSoundPool.load(MainUI.uiinstance.getAssets().openFd("xiaoguo/zhadan.wav"), 1));
            effectSoundIds.put(8, effectSoundPool.load(MainUI.uiinstance.getAssets().openFd("xiaoguo/plane.ogg"), 1));
            effectSoundIds.put(9, effectSoundPool.load(MainUI.uiinstance.getAssets().openFd("xiaoguo/win.ogg"), 1));
            effectSoundIds.put(10, effectSoundPool.load(MainUI.uiinstance.getAssets().openFd("xiaoguo/lose.ogg"), 1));
            effectSoundIds.put(11, effectSoundPool.load(MainUI.uiinstance.getAssets().openFd("xiaoguo/push.wav"), 1));
            effectSoundIds.put(12, effectSoundPool.load(MainUI.uiinstance.getAssets().openFd("xiaoguo/huojian.wav"), 1));
            effectSoundIds.put(13, effectSoundPool.load(MainUI.uiinstance.getAssets().openFd("xiaoguo/daodan.wav"), 1));
            effectSoundIds.put(14, effectSoundPool.load(MainUI.uiinstance.getAssets().openFd("xiaoguo/qiang.wav"), 1));
            effectSoundIds.put(15, effectSoundPool.load(MainUI.uiinstance.getAssets().openFd("xiaoguo/pao.wav"), 1));
            effectSoundIds.put(16, effectSoundPool.load(MainUI.uiinstance.getAssets().openFd("xiaoguo/tianzun.wav"), 1));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // All voice pools are created before any of their maps is filled, so one missing file does
        // not leave a pool null.
        manCardPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        womanCardPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        manBuyaoPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        womanBuyaoPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        manDaniPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        womanDaniPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        loadProgress++;
        MainUI.uiinstance.RefreshViewPos();
        manCardSoundIds = new HashMap<Integer, Integer>();
        womanCardSoundIds = new HashMap<Integer, Integer>();
        manBuyaoSoundIds = new HashMap<Integer, Integer>();
        womanBuyaoSoundIds = new HashMap<Integer, Integer>();
        manDaniSoundIds = new HashMap<Integer, Integer>();
        womanDaniSoundIds = new HashMap<Integer, Integer>();
        loadProgress++;
        MainUI.uiinstance.RefreshViewPos();
        try {
            // Each category has its own try block, so a missing file stops only the loads that
            // follow it in that category.
            manBuyaoSoundIds.put(1, manBuyaoPool.load(MainUI.uiinstance.getAssets().openFd("man/buyao1.wav"), 1));
            manBuyaoSoundIds.put(2, manBuyaoPool.load(MainUI.uiinstance.getAssets().openFd("man/buyao2.wav"), 1));
            manBuyaoSoundIds.put(3, manBuyaoPool.load(MainUI.uiinstance.getAssets().openFd("man/buyao3.wav"), 1));
            manBuyaoSoundIds.put(4, manBuyaoPool.load(MainUI.uiinstance.getAssets().openFd("man/buyao4.wav"), 1));
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            womanBuyaoSoundIds.put(1, womanBuyaoPool.load(MainUI.uiinstance.getAssets().openFd("woman/buyao1.wav"), 1));
            womanBuyaoSoundIds.put(2, womanBuyaoPool.load(MainUI.uiinstance.getAssets().openFd("woman/buyao2.wav"), 1));
            womanBuyaoSoundIds.put(3, womanBuyaoPool.load(MainUI.uiinstance.getAssets().openFd("woman/buyao3.wav"), 1));
            womanBuyaoSoundIds.put(4, womanBuyaoPool.load(MainUI.uiinstance.getAssets().openFd("woman/buyao4.wav"), 1));
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            manDaniSoundIds.put(1, manDaniPool.load(MainUI.uiinstance.getAssets().openFd("man/dani1.wav"), 1));
            manDaniSoundIds.put(2, manDaniPool.load(MainUI.uiinstance.getAssets().openFd("man/dani2.wav"), 1));
            manDaniSoundIds.put(3, manDaniPool.load(MainUI.uiinstance.getAssets().openFd("man/dani3.wav"), 1));
        } catch (IOException e) {
            e.printStackTrace();
        }
        loadProgress++;
        MainUI.uiinstance.RefreshViewPos();
        try {
            womanDaniSoundIds.put(1, womanDaniPool.load(MainUI.uiinstance.getAssets().openFd("woman/dani1.wav"), 1));
            womanDaniSoundIds.put(2, womanDaniPool.load(MainUI.uiinstance.getAssets().openFd("woman/dani2.wav"), 1));
            womanDaniSoundIds.put(3, womanDaniPool.load(MainUI.uiinstance.getAssets().openFd("woman/dani3.wav"), 1));
        } catch (IOException e) {
            e.printStackTrace();
        }
        loadProgress++;
        MainUI.uiinstance.RefreshViewPos();
        try {
            for (int i = 1; i <= 15; i++) {
                // Key i plays man/i.wav for i from 1 to 15.
                manCardSoundIds.put(i, manCardPool.load(MainUI.uiinstance.getAssets().openFd("man/" + i + ".wav"), 1));
            }
            loadProgress++;
            MainUI.uiinstance.RefreshViewPos();
            for (int i = 1; i <= 13; i++) {
                // The +15 offset puts pair i at key i+15, for example pair 1 at key 16 and pair 13
                // at key 28, right after the single keys.
                manCardSoundIds.put(i + 15, manCardPool.load(MainUI.uiinstance.getAssets().openFd("man/dui" + i + ".wav"), 1));
            }
            loadProgress++;
            MainUI.uiinstance.RefreshViewPos();
            // Key 29 is the clip the ...CardSound and ...RankSound methods play before every
            // lookup. The same file is loaded again for key 34.
            manCardSoundIds.put(29, manCardPool.load(MainUI.uiinstance.getAssets().openFd("man/sange.wav"), 1));
            manCardSoundIds.put(30, manCardPool.load(MainUI.uiinstance.getAssets().openFd("man/shunzi.wav"), 1));
            manCardSoundIds.put(31, manCardPool.load(MainUI.uiinstance.getAssets().openFd("man/liandui.wav"), 1));
            manCardSoundIds.put(32, manCardPool.load(MainUI.uiinstance.getAssets().openFd("man/zhadan.wav"), 1));
            manCardSoundIds.put(33, manCardPool.load(MainUI.uiinstance.getAssets().openFd("man/wangzha.wav"), 1));
            manCardSoundIds.put(34, manCardPool.load(MainUI.uiinstance.getAssets().openFd("man/sange.wav"), 1));
            manCardSoundIds.put(35, manCardPool.load(MainUI.uiinstance.getAssets().openFd("man/sandaiyidui.wav"), 1));
            manCardSoundIds.put(36, manCardPool.load(MainUI.uiinstance.getAssets().openFd("man/feiji.wav"), 1));
            manCardSoundIds.put(37, manCardPool.load(MainUI.uiinstance.getAssets().openFd("man/duixiaowang.wav"), 1));
            manCardSoundIds.put(38, manCardPool.load(MainUI.uiinstance.getAssets().openFd("man/duidawang.wav"), 1));
            for (int i = 1; i <= 13; i++) {
                // The +38 offset puts man/sange1..13.wav at keys 39 to 51.
                manCardSoundIds.put(i + 38, manCardPool.load(MainUI.uiinstance.getAssets().openFd("man/sange" + i + ".wav"), 1));
            }
        } catch (IOException e) {
            // One failure stops the rest of the man-card keys, including the loadProgress steps
            // inside this block.
            e.printStackTrace();
        }

        try {
            for (int i = 1; i <= 15; i++) {
                // Same key layout as the man-card map, but with loadProgress steps at different
                // points, including one after key 33.
                womanCardSoundIds.put(i, womanCardPool.load(MainUI.uiinstance.getAssets().openFd("woman/" + i + ".wav"), 1));
            }
            loadProgress++;
            MainUI.uiinstance.RefreshViewPos();
            for (int i = 1; i <= 13; i++) {
                womanCardSoundIds.put(i + 15, womanCardPool.load(MainUI.uiinstance.getAssets().openFd("woman/dui" + i + ".wav"), 1));
            }
            loadProgress++;
            MainUI.uiinstance.RefreshViewPos();
            womanCardSoundIds.put(29, womanCardPool.load(MainUI.uiinstance.getAssets().openFd("woman/sange.wav"), 1));
            womanCardSoundIds.put(30, womanCardPool.load(MainUI.uiinstance.getAssets().openFd("woman/shunzi.wav"), 1));
            womanCardSoundIds.put(31, womanCardPool.load(MainUI.uiinstance.getAssets().openFd("woman/liandui.wav"), 1));
            womanCardSoundIds.put(32, womanCardPool.load(MainUI.uiinstance.getAssets().openFd("woman/zhadan.wav"), 1));
            womanCardSoundIds.put(33, womanCardPool.load(MainUI.uiinstance.getAssets().openFd("woman/wangzha.wav"), 1));
            loadProgress++;
            MainUI.uiinstance.RefreshViewPos();
            womanCardSoundIds.put(34, womanCardPool.load(MainUI.uiinstance.getAssets().openFd("woman/sange.wav"), 1));
            womanCardSoundIds.put(35, womanCardPool.load(MainUI.uiinstance.getAssets().openFd("woman/sandaiyidui.wav"), 1));
            womanCardSoundIds.put(36, womanCardPool.load(MainUI.uiinstance.getAssets().openFd("woman/feiji.wav"), 1));
            womanCardSoundIds.put(37, womanCardPool.load(MainUI.uiinstance.getAssets().openFd("woman/duixiaowang.wav"), 1));
            womanCardSoundIds.put(38, womanCardPool.load(MainUI.uiinstance.getAssets().openFd("woman/duidawang.wav"), 1));
            for (int i = 1; i <= 13; i++) {
                // The triple clips for the woman voice come from the files named "gsange" + i, not
                // "sange" + i.
                womanCardSoundIds.put(i + 38, womanCardPool.load(MainUI.uiinstance.getAssets().openFd("woman/gsange" + i + ".wav"), 1));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Has the same side effect on the first call as isFirstDayToday, which saves today's date.
     */
    public boolean isNotFirstDayToday() {
        return !isFirstDayToday();
    }

    public void loadSettings() {
        {
            // Opens both stores: seat, view and hand values come from the default preferences, and
            // pre_keyad comes from the publisher store.
            String publishId = MainUI.StrPublishID;
            SharedPreferences sharedPreferences = MainUI.uiinstance.getSharedPreferences(publishId, Context.MODE_PRIVATE);

            SharedPreferences config = PreferenceManager.getDefaultSharedPreferences(MainUI.uiinstance);
            SharedPreferences.Editor edit = config.edit();

            // An iViewCardIndex of "-1" (the default when unset) marks a first run and triggers
            // the defaults below. Integer.parseInt throws on a stored string that is not numeric,
            // and nothing here catches it.
            String svalue = config.getString("iViewCardIndex", "-1");
            soundOn = config.getBoolean("shengyin", true);
            viewCardIndex = Integer.parseInt(svalue);
            bgIndex = Integer.parseInt(config.getString("iBgIndex", "0"));
            showPlayHint = config.getBoolean("chupaitishi", false);

            // A stored "0" turns a seat on. The defaults turn self on and the other three seats
            // off. The friend seat is read from the key "firend", so any writer must use that same
            // spelling.
            String self = config.getString("self", "0");
            String friend = config.getString("firend", "1");
            String right = config.getString("right", "1");
            String left = config.getString("left", "1");
            setSeatEnabled(0, Integer.parseInt(self));
            setSeatEnabled(2, Integer.parseInt(friend));
            setSeatEnabled(3, Integer.parseInt(left));
            setSeatEnabled(1, Integer.parseInt(right));

            // -1 means "handxiguan" was never written. The value is then taken from the boolean
            // "hand" (default true) and stored as "1" or "0". Stored 1 or 0 sets handRuleOn and
            // writes the value back. Any other number, for example 2, leaves handRuleOn unchanged
            // and keeps "2" in handRuleValue.
            handRuleValue = config.getString("handxiguan", "-1");
            int handRule = Integer.parseInt(handRuleValue);
            if (handRule == -1) {
                handRuleOn = config.getBoolean("hand", true);
                if (handRuleOn) {
                    edit.putString("handxiguan", "1");
                    handRuleValue = "1";
                    edit.commit();
                } else {
                    edit.putString("handxiguan", "0");
                    handRuleValue = "0";
                    edit.commit();
                }
            } else if (handRule == 1) {
                handRuleOn = true;
                edit.putString("handxiguan", "1");
                handRuleValue = "1";
                edit.commit();
            } else if (handRule == 0) {
                handRuleOn = false;
                edit.putString("handxiguan", "0");
                handRuleValue = "0";
                edit.commit();
            }


            preKeyAd = sharedPreferences.getBoolean("pre_keyad", false);

            // On a first run, (int)(Math.random()*4) picks a background from 0 to 3 and the view
            // index becomes 2. saveSettings then stores iViewCardIndex, so later launches skip
            // this branch.
            if (-1 == viewCardIndex) {
                bgIndex = (int) (Math.random() * 4);
                viewCardIndex = 2;
                saveSettings();
            }
        }
    }

    /**
     * index is passed to SoundPool.play as the sound ID directly, without a lookup in
     * effectSoundIds. Unlike the voice methods, this one also requires soundOn, read through
     * MainUI.uiinstance.Lemon.
     */
    public void playEffect(int index) {
        try {
            if (MainUI.uiinstance.Lemon.soundOn && MainUI.uiinstance.isAppOnForeground()) {
                effectSoundPool.play(index, 1, 1, 0, 0, 1);
            }
        } catch (Exception e) {
            System.out.println("" + e.getMessage());
        }
    }

    /**
     * Plays the key-29 clip, sleeps 500 ms on the calling thread, then plays the clip mapped to
     * index. An index missing from the map makes get() return null, the unboxing throws a
     * NullPointerException, and the catch prints the message.
     */
    public void playManCardSound(int index) {
        try {
            if (MainUI.uiinstance.isAppOnForeground()) {

                manCardPool.play(manCardSoundIds.get(29), 1, 1, 0, 0, 1);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                manCardPool.play(manCardSoundIds.get(index), 1, 1, 0, 0, 1);
            }
        } catch (Exception e) {
            System.out.println("" + e.getMessage());
        }
    }

    /**
     * Same sequence as playManCardSound, using the woman-voice pool and map.
     */
    public void playWomanCardSound(int index) {
        try {
            if (MainUI.uiinstance.isAppOnForeground()) {
                womanCardPool.play(womanCardSoundIds.get(29), 1, 1, 0, 0, 1);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                womanCardPool.play(womanCardSoundIds.get(index), 1, 1, 0, 0, 1);
            }
        } catch (Exception e) {
            System.out.println("" + e.getMessage());
        }
    }

    /**
     * Follows the same steps as playManCardSound: the key-29 clip, a 500 ms pause, then the
     * indexed clip.
     */
    public void playManRankSound(int index) {
        try {
            if (MainUI.uiinstance.isAppOnForeground()) {
                manCardPool.play(manCardSoundIds.get(29), 1, 1, 0, 0, 1);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                manCardPool.play(manCardSoundIds.get(index), 1, 1, 0, 0, 1);
            }
        } catch (Exception e) {
            System.out.println("" + e.getMessage());
        }
    }

    /**
     * Same as playWomanCardSound: the key-29 clip, a 500 ms pause, then the clip for index.
     */
    public void playWomanRankSound(int index) {
        try {
            if (MainUI.uiinstance.isAppOnForeground()) {
                womanCardPool.play(womanCardSoundIds.get(29), 1, 1, 0, 0, 1);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                womanCardPool.play(womanCardSoundIds.get(index), 1, 1, 0, 0, 1);
            }
        } catch (Exception e) {
            System.out.println("" + e.getMessage());
        }
    }

    /**
     * Plays only the indexed clip, with no key-29 clip and no delay. The inner catch prints the
     * stack trace for a missing key or a null pool.
     */
    public void playManCardDirect(int index) {
        try {
            if (MainUI.uiinstance.isAppOnForeground()) {
                try {
                    manCardPool.play(manCardSoundIds.get(index), 1, 1, 0, 0, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            System.out.println("" + e.getMessage());
        }
    }

    /**
     * Valid indexes are 1 to 4. Any other index unboxes a null and lands in the inner catch.
     */
    public void playManBuyaoSound(int index) {
        try {
            if (MainUI.uiinstance.isAppOnForeground()) {
                try {
                    manBuyaoPool.play(manBuyaoSoundIds.get(index), 1, 1, 0, 0, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            System.out.println("" + e.getMessage());
        }
    }

    public void playManDaniSound() {
        try {
            // Math.round(random*2) gives 0 for values below 0.5, 1 for values from 0.5 to below
            // 1.5, and 2 otherwise. After +1 this means key 1 and key 3 each play about a quarter
            // of the time and key 2 about half.
            int index = (int) Math.round(Math.random() * 2);

            if (MainUI.uiinstance.isAppOnForeground()) {
                manDaniPool.play(manDaniSoundIds.get(index + 1), 1, 1, 0, 0, 1);
            }
        } catch (Exception e) {
            System.out.println("" + e.getMessage());
        }
    }

    /**
     * Plays the indexed woman-voice clip with no key-29 clip and no delay. A missing key is caught
     * by the outer catch.
     */
    public void playWomanCardDirect(int index) {
        try {
            if (MainUI.uiinstance.isAppOnForeground()) {
                womanCardPool.play(womanCardSoundIds.get(index), 1, 1, 0, 0, 1);
            }
        } catch (Exception e) {
            System.out.println("" + e.getMessage());
        }
    }

    public void playWomanBuyaoSound(int index) {
        try {
            if (MainUI.uiinstance.isAppOnForeground()) {

                womanBuyaoPool.play(womanBuyaoSoundIds.get(index), 1, 1, 0, 0, 1);
            }
        } catch (Exception e) {
            System.out.println("" + e.getMessage());
        }
    }

    public void playWomanDaniSound() {
        try {
            // Same uneven 1-to-3 pick as playManDaniSound.
            int index = (int) Math.round(Math.random() * 2);
            if (MainUI.uiinstance.isAppOnForeground()) {
                womanDaniPool.play(womanDaniSoundIds.get(index + 1), 1, 1, 0, 0, 1);
            }
        } catch (Exception e) {
            System.out.println("" + e.getMessage());
        }
    }

    /**
     * Stores today's date in the publisher store. isFirstDayToday compares against these three
     * keys, so both methods use the same 1-based month.
     */
    public void saveFirstDay() {
        Log.v("Main", "SaveFirstDay");
        String publishId = MainUI.StrPublishID;
        SharedPreferences sharedPreferences = MainUI.uiinstance.getSharedPreferences(publishId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Calendar c = Calendar.getInstance();
        int iNowYear = c.get(Calendar.YEAR);
        int iNowMonth = c.get(Calendar.MONTH) + 1;
        int iNowDate = c.get(Calendar.DATE);

        editor.putInt("FirstYear", iNowYear);
        editor.putInt("FirstMonth", iNowMonth);
        editor.putInt("FirstDay", iNowDate);
        editor.commit();
    }

    /**
     * The default preferences get iViewCardIndex and iBgIndex as strings, plus "hand" and
     * "handxiguan". The publisher store gets SoundOpened, iBgIndex as an int, chupaitishi, and
     * shengyin. loadSettings parses the string values, so they must stay numeric strings.
     */
    public void saveSettings() {
        String publishId = MainUI.StrPublishID;
        SharedPreferences sharedPreferences = MainUI.uiinstance.getSharedPreferences(publishId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        SharedPreferences config = PreferenceManager.getDefaultSharedPreferences(MainUI.uiinstance);
        SharedPreferences.Editor edit = config.edit();
        edit.putString("iViewCardIndex", viewCardIndex + "");
        edit.putBoolean("hand", handRuleOn);
        edit.putString("handxiguan", handRuleValue);
        edit.putString("iBgIndex", bgIndex + "");
        edit.commit();


        editor.putInt("SoundOpened", soundOpened);
        editor.putInt("iBgIndex", bgIndex);
        editor.putBoolean("chupaitishi", showPlayHint);

        // The sound flag saved here comes from MainUI.uiinstance.Lemon, not from this instance's
        // soundOn.
        editor.putBoolean("shengyin", MainUI.uiinstance.Lemon.soundOn);
        editor.commit();
    }

    /**
     * commit() writes synchronously, so getSoftUpdate sees the new value as soon as this returns.
     */
    public void saveSoftUpdate(String info) {
        String publishId = MainUI.StrPublishID;
        SharedPreferences sharedPreferences = MainUI.uiinstance.getSharedPreferences(publishId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("softupdate", info);
        editor.commit();
    }

    // Seat 0 is self, 1 right, 2 friend, 3 left; a value of 0 turns the seat on.
    public void setSeatEnabled(int index, int val) {
        // An index outside 0 to 3 matches no case and changes nothing. Any nonzero val, for
        // example 1, turns the seat off.
        switch (index) {
            case 0:
                if (val == 0) {
                    selfSeatOn = true;
                } else {
                    selfSeatOn = false;
                }
                break;
            case 1:
                if (val == 0) {
                    rightSeatOn = true;
                } else {
                    rightSeatOn = false;
                }
                break;
            case 2:
                if (val == 0) {
                    friendSeatOn = true;
                } else {
                    friendSeatOn = false;
                }
                break;
            case 3:
                if (val == 0) {
                    leftSeatOn = true;
                } else {
                    leftSeatOn = false;
                }
                break;
        }
    }
}

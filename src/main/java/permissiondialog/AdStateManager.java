/*
 * Tracks reward-ad clicks, an ad-free deadline and a tiered tip schedule, and persists them to the
 * SharedPreferences file named by prefsName under the keys "gg_adcount", "gg_date", "NoGGDate_Add"
 * and "record.bTip*". getInstance must be called first, because it sets the static activity and
 * prefsName that every other method reads. Each later call replaces them but keeps the one shared
 * instance. loadClickData rolls the daily counter over when the stored day is not today, and
 * canShowAd and resetClicks call it before they decide or save. setNoAdMinutes writes the ad-free
 * deadline, and getAdState and canShowAd compare it as formatted text.
 */
package permissiondialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class AdStateManager {

    static AdStateManager instance;
    public static Activity activity;
    public static String prefsName;

    // 获取实例
    public static AdStateManager getInstance(Activity active, String prefsName) {
        // The Activity and prefs name are overwritten on every call, even when the instance
        // already exists, so the latest caller's Activity backs all later storage.
        activity = active;
        AdStateManager.prefsName = prefsName;
        if (instance == null) {
            instance = new AdStateManager();
        }
        return instance;
    }

    /**
     * Deadline text in "yyyy-MM-dd HH:mm:ss" form, or empty when nothing is stored; getAdState and
     * loadClickData refresh it from storage.
     */
    public String noAdUntil;
    public String ggDate;
    public int dailyClickCount;
    /**
     * Only dailyClickCount is written to storage (as "gg_adcount"); totalClickCount lives in
     * memory and is zeroed on a day rollover or by resetClicks.
     */
    public int totalClickCount;
    /**
     * Caps checked by getAdState (daily only) and canShowAd (both).
     */
    public int maxDailyClicks = 10;
    public int maxTotalClicks = 3;
    public String adTipMessage = "　　播放激励视频可以免除一小时插屏广告，可在“菜单-关于”中查看结果，请问您是否免除插屏广告？";
    public String rewardTipMessage = "等视频倒计时完成后,您将得到1小时无插屏广告！";
    public int freeHours = 1;

    TipRecord tipRecord = new TipRecord();

    // 记录一次广告点击
    public void recordClick() {
        // Both counters go up, but saveClickData persists only the daily one.
        dailyClickCount++;
        totalClickCount++;
        saveClickData();
    }

    // 重新加载点击数据并清零总点击次数
    public void resetClicks() {
        // Loading first lets a day change zero the counts before the total is cleared and the
        // daily count is saved.
        loadClickData();
        totalClickCount = 0;
        saveClickData();
    }

    // 获取当前广告屏蔽状态：0-不屏蔽免广告，1-已屏蔽，2-仍在免广告时间
    public int getAdState() {
        // Uses the in-memory daily count without reloading it, so its value is whatever the last
        // load or recordClick left.
        if (dailyClickCount >= maxDailyClicks) {
            return 1; // 当天已屏蔽广告
        }

        SharedPreferences sharedPreferences = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        noAdUntil = sharedPreferences.getString("NoGGDate_Add", "");
        sharedPreferences.getInt("gg_adcount", 0);

        if (noAdUntil != "" || !"".equals(noAdUntil)) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());
            String nowTime = df.format(curDate);
            // The fields are fixed-width and zero-padded from year to second, so text order
            // matches time order; a negative result means now is still before the deadline.
            int comparison = nowTime.compareTo(noAdUntil);
            System.out.println("====GetGGState===="+comparison);
            if (comparison < 0) {
                return 2; // 仍在免广告时间
            }
        }

        return 0; // 这个时间段不屏蔽广告
    }

    //加载提示记录
    public void loadTipRecord() {
        SharedPreferences sharePref = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        tipRecord.tipOne = sharePref.getInt("record.bTipone", 0);
        tipRecord.tipTwo = sharePref.getInt("record.bTiptwo", 0);
        tipRecord.tipThree = sharePref.getInt("record.bTipthree", 0);
        tipRecord.tipFour = sharePref.getInt("record.bTipfour", 0);
        tipRecord.tipFive = sharePref.getInt("record.bTipfive", 0);
    }

    public String getNoAdText() {
        System.out.println("noGGDate="+noAdUntil);
        String ggStr = "";
        if (!"".equals(noAdUntil) && noAdUntil != "") {
            // Keeps the date part with slashes and the hour and minute, dropping seconds, so
            // "YYYY-MM-DD hh:mm:ss" becomes "YYYY/MM/DD hh:mm"; noAdUntil must already have been
            // loaded.
            ggStr = "广告状态：免至" + noAdUntil.substring(0, 10).replace("-", "/") + " " + noAdUntil.substring(11, 16);
        }
        return ggStr;
    }

    //获取自动跳转视频广告选项
    public boolean isAutoVideoAd() {
        // Reads the app's default preferences, not the prefsName file.
        boolean isAuto = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pre_keyad", false);
        System.out.println("IsAutoVideoAd=="+isAuto);
        if (isAuto) {
            return true;
        } else {
            return false;
        }
    }

    //判断是否显示免广告提示，true-显示提示
    public boolean shouldShowTip() {
        // The first call always shows the tip; after that the chance is 1 in 10, then 1 in 50,
        // then 1 in 100. Each hit marks all earlier tiers and persists, and once tipFour is 1 the
        // tip never shows again; tipFive is not consulted.
        boolean show = false;
        loadTipRecord();
        Random random = new Random();
        if (tipRecord.tipOne == 0) {
            tipRecord.tipOne = 1;
            show = true;
            saveTipRecord();
        } else if (tipRecord.tipTwo == 0) {
            // nextInt(10)+1 gives 1 to 10, so matching 1 has a 1-in-10 chance.
            int num = random.nextInt(10) + 1;
            if (1 == num) {
                tipRecord.tipOne = 1;
                tipRecord.tipTwo = 1;
                show = true;
                saveTipRecord();
            } else {
                show = false;
            }
        } else if (tipRecord.tipThree == 0) {
            int num2 = random.nextInt(50) + 1;
            if (1 == num2) {
                tipRecord.tipOne = 1;
                tipRecord.tipTwo = 1;
                tipRecord.tipThree = 1;
                show = true;
                saveTipRecord();
            } else {
                show = false;
            }
        } else if (tipRecord.tipFour == 0) {
            int num3 = random.nextInt(100) + 1;
            if (1 == num3) {
                tipRecord.tipOne = 1;
                tipRecord.tipTwo = 1;
                tipRecord.tipThree = 1;
                tipRecord.tipFour = 1;
                show = true;
                saveTipRecord();
            } else {
                show = false;
            }
        }

        return show;
    }

    // 加载点击数据
    public int loadClickData() {
        // Returns 0 for a new day or when no date is stored, and the stored count when the date is
        // today or cannot be parsed.
        SharedPreferences sharedPreferences = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        ggDate = sharedPreferences.getString("gg_date", "");
        noAdUntil = sharedPreferences.getString("NoGGDate_Add", "");
        int nowClickCount = sharedPreferences.getInt("gg_adcount", 0);
        if (ggDate != "" && !"".equals(ggDate)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date parsedDate = null;
            try {
                parsedDate = sdf.parse(ggDate);
                String nowDate = sdf.format(new Date());
                String ggDateDay = sdf.format(parsedDate);
                boolean isToday = nowDate.equals(ggDateDay);
                // On a new day both counters are zeroed and today's date is written, which starts
                // the next day's window.
                if (!isToday) {
                    dailyClickCount = 0;
                    totalClickCount = 0; // 重置总点击次数
                    saveDailyData();
                    return 0;
                }else if (isToday) {
                    if (nowClickCount != 0) {
                        dailyClickCount = nowClickCount;
                    } else {
                        dailyClickCount = 0;
                    }
                }
            } catch (Exception e) {
                // 日期解析失败时直接返回已存的点击数
            }
            return nowClickCount;
        }else {
            dailyClickCount = 0;
            totalClickCount = 0;
            saveDailyData();
        }
        return 0;
    }

    // 保存新的一天的起始点击次数
    public void saveDailyData() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("gg_adcount", dailyClickCount);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = sdf.format(new Date());
        editor.putString("gg_date", nowDate);
        editor.apply();
        // Reads the value back only to print it after the asynchronous apply.
        int savedCount = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt("gg_adcount", 0);
        System.out.println("SaveNowAnadClickDatas存的点击数="+savedCount);
    }

    //保存点击数
    public void saveClickData() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("gg_adcount", dailyClickCount);
        editor.apply();
        int savedCount = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt("gg_adcount", 0);
        System.out.println("SaveOnlyClickData存的点击数="+savedCount);
    }

    // 保存免广告截止时间
    public void setNoAdMinutes(int minutes) {
        long milliSec = System.currentTimeMillis();
        // For example, 60 minutes becomes 3,600,000 ms added to the current time.
        long addMinute = minutes * 60 * 1000;
        milliSec += addMinute;
        SimpleDateFormat ntime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stored in the same format that getAdState and canShowAd compare against.
        String noGGDate = ntime.format(new Date(milliSec));
        SharedPreferences sharedPreferences = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("NoGGDate_Add", noGGDate);
        editor.apply();
    }

    //重置提示记录，只保留首次提示未弹出
    public void resetTipRecord() {
        // After a reset, shouldShowTip shows the tip once more and then stops, since the later
        // tiers are already marked.
        tipRecord.tipOne = 0;
        tipRecord.tipTwo = 1;
        tipRecord.tipThree = 1;
        tipRecord.tipFour = 1;
        tipRecord.tipFive = 1;
        saveTipRecord();
    }

    //保存提示记录数
    public void saveTipRecord() {
        SharedPreferences sharePref = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePref.edit();
        editor.putInt("record.bTipone", tipRecord.tipOne);
        editor.putInt("record.bTiptwo", tipRecord.tipTwo);
        editor.putInt("record.bTipthree", tipRecord.tipThree);
        editor.putInt("record.bTipfour", tipRecord.tipFour);
        editor.putInt("record.bTipfive", tipRecord.tipFive);
        editor.apply();
    }

    // 判断是否可以展示广告
    public boolean canShowAd() {
        // Reloading applies any day rollover first; the checks then run daily cap, total cap, then
        // deadline.
        loadClickData();
        // 检查当天和总点击次数是否达到上限
        if (dailyClickCount >= maxDailyClicks) {
            return false;
        }
        if (totalClickCount >= maxTotalClicks) {
            return false;
        }

        // 检查是否还未到免广告时间
        if (noAdUntil != "" || !"".equals(noAdUntil)) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());
            String nowTime = df.format(curDate);
            int comparison = nowTime.compareTo(noAdUntil);
            if (comparison < 0) {
                return false;
            }
        }

        return true;
    }

    //提示记录类，每个字段标记对应的提示是否已弹出
    class TipRecord{
        public int tipOne = 0;
        public int tipTwo = 0;
        public int tipThree = 0;
        public int tipFour = 0;
        public int tipFive = 0;
    }
}

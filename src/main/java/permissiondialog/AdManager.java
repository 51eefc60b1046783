/*
 * Holds one shared AdManager plus a static activity, positionId and callback that every
 * getInstance call overwrites, and loads and shows reward-video and interstitial ads through the
 * ad SDK. initRewardAd builds params and loads, and the reward listener shows the ad as soon as it
 * is ready. On reward verification it sets the no-ad minutes on the callback, resets its tip
 * record, destroys the ad and posts message 1 to the static handler. initInterstitialAd loads an
 * interstitial that its listener shows when ready, recording clicks through interstitialCallback.
 */
package permissiondialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public class AdManager{
    /**
     * Static, so the last Activity passed in stays referenced until the next getInstance call
     * replaces it.
     */
    public static Activity activity;
    public static String positionId;
    public static AdStateManager callback;
    // 单例
    public static AdManager instance;
    // 视频广告是否静音播放，默认静音播放
    private boolean videoMuted = true;

    /**
     * Assigned from outside this class. While it is null, reward verification posts no message.
     */
    public static Handler handler;
    // 激励完成后传给回调的无广告时长
    public int noAdMinutes = 60;

    private boolean loading;

    /*************************相关广告实例*************************/
    // 视频广告实例
    private AdParams.Builder adParamsBuilder;
    private UnifiedVivoRewardVideoAd rewardVideoAd;

    // 插屏广告实例
    private UnifiedVivoInterstitialAd interstitialAd;
    /**
     * Optional. Interstitial clicks are recorded only while this is set.
     */
    public AdStateManager interstitialCallback;

    /**
     * Every call replaces the static activity, positionId and callback, even when the instance
     * already exists. For example, if caller A loads an ad and caller B then calls getInstance,
     * A's reward is reported to B's callback.
     */
    public static AdManager getInstance(Activity activity, String id, AdStateManager callback) {
        AdManager.activity = activity;

        AdManager.positionId = id;
        AdManager.callback = callback;
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /*************************视频广告*************************/
    public void initRewardAd() {
        // loadRewardVideo reads this builder, so loadAd before the first initRewardAd throws
        // NullPointerException on a null builder.
        adParamsBuilder = new AdParams.Builder(positionId);
        loadAd();
    }

    public void initInterstitialAd() {
        // The listener field is already set here because field initialisers run in the
        // constructor, before any method can be called.
        interstitialAd = new UnifiedVivoInterstitialAd(activity, new AdParams.Builder(positionId).build(), interstitialAdListener);
        interstitialAd.loadAd();
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        loadRewardVideo();
    }

    /**
     * 加载视频广告
     */
    protected void loadRewardVideo() {
        adParamsBuilder.setVideoPlayMute(videoMuted);
        // Each load replaces rewardVideoAd, so only the most recent ad can be shown or destroyed.
        rewardVideoAd = new UnifiedVivoRewardVideoAd(activity, adParamsBuilder.build(), rewardAdListener);
        rewardVideoAd.setMediaListener(mediaListener); // 设置媒体监听
        rewardVideoAd.loadAd();
    }

    /**
     * 展示视频广告
     */
    protected void showRewardVideo() {
        if (rewardVideoAd != null) {
            rewardVideoAd.showAd(activity);
        }
    }

    // 视频广告监听
    private UnifiedVivoRewardVideoAdListener rewardAdListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            // A failure only logs and shows a toast on the static activity. No reload is
            // attempted.
            Log.d("", "onAdFailed: " + vivoAdError.toString());
            Toast.makeText(activity, "没有广告,建议过一会儿重试", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onAdReady() {
            // Shows the ad as soon as it loads, so calling initRewardAd both loads and plays it.
            showRewardVideo();
            loading = false;
            Log.d("", "");
        }

        @Override
        public void onAdShow() {
            Log.d("", "");
        }

        @Override
        public void onAdClick() {
            Log.d("", "");
        }

        /**
         * 激励到账：通知回调，释放广告并发送消息
         */
        @Override
        public void onRewardVerify() {
            Log.d("", "onRewardVerify");
            // Uses the static callback from the latest getInstance call; a null callback throws
            // here, and the ad is not destroyed.
            callback.setNoAdMinutes(noAdMinutes);
            callback.resetTipRecord();
            if (rewardVideoAd != null) {
                // The ad is destroyed once the reward is granted, so showing another one needs a
                // new initRewardAd.
                rewardVideoAd.destroy();
            }
            if (handler != null) {
                Message message = handler.obtainMessage();
                // The receiving Handler can tell this reward message apart by what being 1.
                message.what = 1;
                message.obj = "";

                handler.sendMessage(message);
            }

        }

        @Override
        public void onAdClose() {
            Log.d("", "");
        }
    };

    // 视频媒体监听
    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoCached() {
            Log.d("", "onVideoCached");
        }

        @Override
        public void onVideoPlay() {
            Log.d("", "onVideoPlay");
        }

        /**
         * 视频播放完成
         */
        @Override
        public void onVideoCompletion() {
            Log.d("", "onVideoCompletion");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Log.d("", "onVideoError: " + vivoAdError.toString());
        }

        @Override
        public void onVideoStart() {
            Log.d("", "onVideoStart");
        }

        @Override
        public void onVideoPause() {
            Log.d("", "onVideoPause");
        }
    };

    /*************************插屏广告*************************/

    /**
     * 展示插屏广告，在UnifiedVivoInterstitialAdListener#onAdReady中调用
     */
    public void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.showAd();
        }
    }

    public UnifiedVivoInterstitialAdListener interstitialAdListener = new UnifiedVivoInterstitialAdListener() {

        @Override
        public void onAdReady() {
            if (interstitialAd.getPrice() <= 0) {
                TextUtils.isEmpty(interstitialAd.getPriceLevel());
            }
            Log.d("", "");
            // Shows the interstitial as soon as it is ready, the same as the reward flow.
            showInterstitial();

        }

        @Override
        public void onAdClose() {
            Log.d("", "");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.d("", "onAdFailed: " + vivoAdError.toString());

        }

        // 广告曝光
        @Override
        public void onAdShow() {
            Log.d("", "");


        }

        @Override
        public void onAdClick() {
            Log.d("", "");
            // Clicks are forwarded only when interstitialCallback has been set.
            if (interstitialCallback != null) {
                interstitialCallback.recordClick();
            }
        }
    };
}

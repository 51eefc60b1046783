package permissiondialog;

/**
 * 视频广告回调接口
 */
public interface AdCallback {
    /**
     * onAdReward marks a completed view, which is the point for granting the reward.
     */
    void onAdStart();       // 开始播放广告
    void onAdReward();      // 观看完成，发放奖励
    void onAdClose();       // 广告关闭
    void onAdFailed();      // 广告加载失败
}

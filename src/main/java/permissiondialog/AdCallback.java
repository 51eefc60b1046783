package permissiondialog;

/**
 * 隐私政策对话框的回调接口
 */
public interface AdCallback {
    /**
     * onAgreed and onDeclined are the two buttons; the other two are the text's two 《…》 links.
     */
    void onAgreed();                // 同意
    void onUserRulesClicked();      // 点击《用户协议》
    void onDeclined();              // 不同意
    void onPrivacyPolicyClicked();  // 点击《隐私政策》
}

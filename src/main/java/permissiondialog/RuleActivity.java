package permissiondialog;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page at extra "url". Extra "privateRule" true titles it 隐私政策, otherwise 用户协议.
 */
public class RuleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean privateRule = getIntent().getBooleanExtra("privateRule", false);
        setTitle(privateRule ? "隐私政策" : "用户协议");
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}

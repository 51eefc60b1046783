// Stand-in for the vivo ad SDK's interstitial: every load is ready on the main looper and a show is
// reported as shown; it has no price (0, ""); no view, no network; not the real SDK.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoInterstitialAd {
    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdReady();
            }
        });
    }

    public void showAd() {
        listener.onAdShow();
    }

    public int getPrice() {
        return 0;
    }

    public String getPriceLevel() {
        return "";
    }
}

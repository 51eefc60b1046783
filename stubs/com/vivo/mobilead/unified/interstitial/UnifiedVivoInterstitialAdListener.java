// Stand-in for the vivo ad SDK's interstitial listener; not the real SDK.
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoInterstitialAdListener {
    void onAdReady();

    void onAdClose();

    void onAdFailed(VivoAdError vivoAdError);

    void onAdShow();

    void onAdClick();
}

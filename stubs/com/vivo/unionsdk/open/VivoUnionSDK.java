// Stand-in for the vivo union SDK's entry class: keeps what it is handed so a run can see it; not the real SDK.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

public class VivoUnionSDK {
    public static boolean privacyAgreed;
    public static VivoAccountCallback accountCallback;

    public static void onPrivacyAgreed(Context context) {
        privacyAgreed = true;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }
}

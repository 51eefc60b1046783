// Stand-in for the vivo union SDK helpers (sign-in and billing): keeps what it is handed so a run can
// see it; signs nobody in and buys nothing; not the real helper.
package com.sdk.helper;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.MissOrderEventHandler;

import java.util.ArrayList;
import java.util.List;

public class VivoUnionHelper {
    public static boolean privacyEnabled;
    public static MissOrderEventHandler missOrderHandler;
    public static List<String> reportedOrders = new ArrayList<String>();
    public static int loginCalls;
    public static Activity loginActivity;

    public static void enablePrivacyAndShortcuts(Context context) {
        privacyEnabled = true;
    }

    public static void registerMissOrderHandler(Context context, MissOrderEventHandler handler) {
        missOrderHandler = handler;
    }

    public static void reportOrders(List<String> orderNos) {
        reportedOrders.addAll(orderNos);
    }

    public static void login(Activity activity) {
        loginCalls++;
        loginActivity = activity;
    }
}

// Stand-in for the SDK helpers' preference store: keeps the context it is handed; not the real helper.
package com.sdk.helper;

import android.content.Context;

public class PreferenceHelper {
    private static PreferenceHelper instance;
    public Context context;

    public static PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }
}

// Stand-in for Tencent's ad SDK GlobalSetting: keeps the value it is handed; not the real SDK.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    public static boolean enableCollectAppInstallStatus;

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        enableCollectAppInstallStatus = enable;
    }
}

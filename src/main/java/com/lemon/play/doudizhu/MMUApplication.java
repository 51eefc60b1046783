/*
 * Initializes the app's payment and advertising SDKs, but only after the user has agreed to the
 * privacy terms. onCreate reads the stored consent flag. When consent is already stored, it runs
 * initSdk and then initAd straight away. Otherwise, sending any message to initHandler later runs
 * initSdk(true); that path does not call initAd. Once initSdk has run, the missed-order handler
 * collects the transaction numbers of the orders it receives and reports them through
 * VivoUnionHelper.
 */
package com.lemon.play.doudizhu;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.sdk.helper.PreferenceHelper;
import com.sdk.helper.VivoUnionHelper;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.util.ConfigManager;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;

import java.util.ArrayList;
import java.util.List;

public class MMUApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null until the framework has created the
     * application.
     */
    private static MMUApplication instance;

    /**
     * Boxed and null until onCreate copies the stored consent flag into it.
     */
    Boolean privacyAgreed;

    /**
     * The message content is ignored, so any message triggers the deferred SDK setup. Returning
     * false lets the Handler's own handleMessage run as well.
     */
    public Handler initHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            initSdk(true);
            return false;
        }
    });

    /**
     * Logs the raw list, then passes it to reportOrderResults, which reads each element as an
     * OrderResultInfo.
     */
    private MissOrderEventHandler orderEventHandler = new MissOrderEventHandler() {
        @Override
        public void process(List orderInfoList) {
            System.out.println("registerOrderResultEventHandler: orderResultInfos = " + orderInfoList);
            reportOrderResults(orderInfoList);
        }
    };
    /**
     * Builds the ad SDK config. The media id comes from ConfigManager, with a placeholder default.
     * The controller answers each data-permission query from fixed values, SDK defaults or config
     * flags.
     */
    public static void initAd(Application context){
        VAdConfig adConfig = new VAdConfig.Builder()
                .setMediaId(ConfigManager.getInstance().getString("media_id", "YOUR_VIVO_MEDIA_ID"))
                .setDebug(false)
                .setCustomController(new VCustomController() {
                    @Override
                    public boolean isCanUseIp() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseApplist() {
                        // Defers to the SDK's default answer; isCanUseImsi below does the same.
                        return super.isCanUseApplist();
                    }

                    @Override
                    public boolean isCanUseMac() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseImsi() {
                        return super.isCanUseImsi();
                    }

                    @Override
                    public boolean isCanPersonalRecommend() {
                        // Config-driven. When the key is absent, personalised recommendations stay
                        // on; the permission flags below also default to true.
                        return ConfigManager.getInstance().getBoolean("personal_recommend", true);
                    }

                    @Override
                    public String getImei() {
                        // Returns an empty string when the key is not configured.
                        return ConfigManager.getInstance().getString("get_imei", "");
                    }

                    @Override
                    public VLocation getLocation() {
                        // If either coordinate is missing or not a number, parseDouble throws, and
                        // no location is supplied (null).
                        try {
                            final double lng = Double.parseDouble(
                                    ConfigManager.getInstance().getString("get_location_lng", ""));
                            final double lat = Double.parseDouble(
                                    ConfigManager.getInstance().getString("get_location_lat", ""));
                            return new VLocation(lng, lat);
                        } catch (Exception e) {
                            return null;
                        }
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return ConfigManager.getInstance().getBoolean("is_can_use_location", true);
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return ConfigManager.getInstance().getBoolean("is_can_use_phone_state", true);
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return ConfigManager.getInstance().getBoolean("is_can_use_write_external", true);
                    }
                })
                .build();

        // Marks privacy as agreed before init. This is reached only from the consent branch of
        // onCreate.
        VivoAdManager.getInstance().setAgreePrivacyStrategy(true);
        // Both callbacks are empty, so a failed ad init is neither logged nor retried.
        VivoAdManager.getInstance().init(context, adConfig, new VInitCallback() {
            @Override
            public void suceess() {
            }

            @Override
            public void failed(VivoAdError vivoAdError) {
            }
        });
    }

    public static MMUApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * A null or empty list reports nothing. Otherwise the transaction numbers are reported in list
     * order as one batch.
     */
    public void reportOrderResults(List<OrderResultInfo> orderInfoList) {
        if (orderInfoList != null && !orderInfoList.isEmpty()) {
            List<String> orderNos = new ArrayList<String>();
            for (int i = 0; i < orderInfoList.size(); i++) {
                orderNos.add(orderInfoList.get(i).getTransNo());
            }
            VivoUnionHelper.reportOrders(orderNos);
        }

    }

    /**
     * With agreed false nothing is initialized, so calling initSdk(false) is a no-op.
     */
    public void initSdk(boolean agreed){
        if(agreed){
            PreferenceHelper.getInstance().init(this);
            VivoUnionHelper.enablePrivacyAndShortcuts(this);
            VivoUnionHelper.registerMissOrderHandler(this, orderEventHandler);
        }
    }
    @Override
    public void onCreate() {

        super.onCreate();
        instance = this;
        // Consent is read from the preferences file named by MainUI.StrPublishID, under key
        // "ysxy". It defaults to false, so a first launch skips all SDK setup.
        SharedPreferences sharedPreferences = getSharedPreferences(MainUI.StrPublishID,MODE_PRIVATE);
        privacyAgreed = sharedPreferences.getBoolean("ysxy",false);
        System.out.println("是否同意隐私协议"+privacyAgreed);
        // Set before the consent check, so app-install-status collection in the com.qq.e ad SDK is
        // disabled whether or not the user has agreed.
        GlobalSetting.setEnableCollectAppInstallStatus(false);

        // initSdk must run before initAd here, so that preferences and the union SDK are ready
        // first.
        if(privacyAgreed){
            initSdk(privacyAgreed);
            initAd(this);
        }
    }

}

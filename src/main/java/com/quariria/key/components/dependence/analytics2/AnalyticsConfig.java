/*
 * Collects the identity fields and three endpoint URLs for the analytics SDK and uses them to
 * initialise AnalyticsOps. Callers set the URLs and the guid through the setters, may call
 * applyDefaults to fill missing endpoints, and then call initAnalytics. initAnalytics reads the
 * fields at that moment, so setters called afterwards have no effect until it runs again.
 */
package com.quariria.key.components.dependence.analytics2;

import android.content.Context;

import com.quariria.ares.AnalyticsOps;
import com.quariria.ares.config.AresConfiguration;
import com.quariria.ares.encrypt.EncryptCallBack;
import com.quariria.key.business.SdkContext;
import com.quariria.key.components.dependence.analytics.config.AnalyticsDefaults;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.CryptoHelper;
import com.quariria.key.util.TextUtils;

public final class AnalyticsConfig {
    private String appId;
    private String telephone;
    private String userId;
    private String guid;
    /**
     * The three URLs stay null until a setter or applyDefaults assigns them.
     */
    private String uploadUrl;
    private String configUrl;
    private String vehicleStatusUrl;

    public AnalyticsConfig(String userId, String telephone, String appId, String guid) {
        this.userId = userId;
        this.telephone = telephone;
        this.appId = appId;
        this.guid = guid;
    }

    public void setVehicleStatusUrl2(String vehicleStatusUrl) {
        this.vehicleStatusUrl = vehicleStatusUrl;
    }

    public void setConfigUrl2(String configUrl) {
        this.configUrl = configUrl;
    }

    public void setUploadUrl2(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setGuid2(String guid) {
        this.guid = guid;
    }

    /**
     * All or nothing: if any of the three URLs is null or empty, all three are replaced with
     * defaults. For example, with uploadUrl set but configUrl empty, uploadUrl is overwritten too.
     */
    public void applyDefaults() {
        boolean urlSetupSuccess = TextUtils.isNotEmpty(uploadUrl) && TextUtils.isNotEmpty(configUrl) && TextUtils.isNotEmpty(vehicleStatusUrl);
        if (!urlSetupSuccess) {
            uploadUrl = AnalyticsDefaults.defaultCollectUrl;
            vehicleStatusUrl = AnalyticsDefaults.defaultVehicleStatusUrl;
            configUrl = AnalyticsDefaults.defaultUploadStrategyUrl;
        }
    }

    public final void initAnalytics(Context context) {
        LogUtils.d(SdkContext.class, "initAnalyticsOpsAndSetArgs() before init()...");
        AnalyticsOps.init(context,
                new AresConfiguration.Builder()
                        .setGuid(guid)
                        .setAppId(appId)
                        .setConfigUrl(configUrl)
                        .setUploadUrl(uploadUrl)
                        .setLogEnable(false)
                        .setVehicleStatusUrl(vehicleStatusUrl)
                        .setEncryptCallBack(new EncryptCallBack() {
                            // The SDK's encryption hook delegates to the CryptoHelper singleton.
                            @Override
                            public String onEncrypt(String data) {
                                return CryptoHelper.getInstance().encrypt(data);
                            }
                        })
                        .build()
        );

        // The version string is fixed here and passed to the SDK, together with the telephone and
        // user id, after init.
        String vckVersion = "3.0.0";
        AnalyticsOps.setTelephone(telephone);
        AnalyticsOps.setUserId(userId);
        AnalyticsOps.setVckVersion(vckVersion);
        LogUtils.d(SdkContext.class, "initAnalyticsOpsAndSetArgs() end...，vckVersion:" + vckVersion);

    }
}

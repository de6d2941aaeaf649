/*
 * Singleton that owns the analytics collection switches and the AnalyticsConfig. init builds the
 * config from the app's initial configuration, initialises the SDK from the cached strategy and
 * installs AnalyticsLogger. fetchStrategy later downloads a fresh strategy, caches it, updates the
 * switches and URLs, and initialises the SDK again with the anchor id as guid. init must run
 * before fetchStrategy, since the latter's callback uses config.
 */
package com.quariria.key.components.dependence.analytics2;

import android.content.Context;

import com.quariria.SdkDefaults;
import com.quariria.ares.AnalyticsOps;
import com.quariria.key.business.init.QuaririaInitConfiguration;
import com.quariria.key.components.dependence.analytics2.strategy.StrategyCache;
import com.quariria.key.components.dependence.analytics.config.AnalyticsDefaults;
import com.quariria.key.components.dependence.analytics.strategy.StrategyGetter;
import com.quariria.key.components.implementation.http.response.bean.StrategyBean;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.KeyCryptoUtil;

public final class AnalyticsManager {
    private int baseCollectSwitch = AnalyticsDefaults.defaultEnabled;
    private int vehicleStatusCollectSwitch = AnalyticsDefaults.defaultEnabled;
    /**
     * Starts at 1, not AnalyticsDefaults.defaultVehicleStatusStep, and keeps that value until a
     * strategy is applied.
     */
    private int vehicleStatusCollectStep = 1;
    private int vehicleLogSwitch = AnalyticsDefaults.defaultVehicleLogSwitch;
    private int vehicleLogLevel = 0;
    AnalyticsConfig config;

    /**
     * The instance is created when Holder is first loaded, on the first getInstance call.
     */
    static final class Holder {
        static AnalyticsManager instance = new AnalyticsManager();
    }

    public static AnalyticsManager getInstance() {
        return Holder.instance;
    }

    public boolean isBaseCollectEnabled() {
        // Only an exact match with defaultEnabled (1) counts as on; 0, 2 or any other value reads
        // as off.
        return baseCollectSwitch == AnalyticsDefaults.defaultEnabled;
    }

    public boolean isVehicleStatusCollectEnabled() {
        return vehicleStatusCollectSwitch == AnalyticsDefaults.defaultEnabled;
    }

    public boolean isVehicleLogEnabled() {
        return vehicleLogSwitch == AnalyticsDefaults.defaultEnabled;
    }

    public int getVehicleLogLevel() {
        return vehicleLogLevel;
    }

    public int getVehicleStatusCollectStep() {
        return vehicleStatusCollectStep;
    }

    public final void init(Context context, QuaririaInitConfiguration configuration) {
        //先初始化
        {
            // The guid starts empty; fetchStrategy later replaces it with the anchor id.
            String guid = "";
            String appId = configuration.getAppId();
            String telephone = configuration.getMobile();
            String userId = configuration.getUserId();
            config = new AnalyticsConfig(userId, telephone, appId, guid);
        }
        //设置上传地址
        {
            StrategyCache.getInstance().loadFrom(context).exportStrategy(new StrategyCache.StrategyCallback() {
                @Override
                public void accept(StrategyBean strategy) {
                    // Only a valid cached strategy sets the URLs, and applyDefaults is not called
                    // here, so otherwise the config's URLs stay unset when initAnalytics runs.
                    if (strategy.isValid()) {
                        config.setUploadUrl2(strategy.getBaseCollectUrl());
                        config.setVehicleStatusUrl2(strategy.getVehicleStatusCollectUrl());
                        config.setConfigUrl2(strategy.getUploadStrategyUrl());
                    }
                    config.initAnalytics(context);
                    // Switches are copied from the strategy whether or not it is valid; the logger
                    // is installed after that, so its first checks see these values.
                    applyStrategy(strategy);
                    LogUtils.setDharmaLog(new AnalyticsLogger());
                }
            });
        }
    }

    final void applyStrategy(StrategyBean strategy) {
        baseCollectSwitch = strategy.getBaseCollectSwitch();
        vehicleStatusCollectSwitch = strategy.getVehicleStatusCollectSwitch();
        vehicleStatusCollectStep = strategy.getVehicleStatusCollectStep();
        vehicleLogSwitch = strategy.getVehicleLogSwitch();
        vehicleLogLevel = strategy.getVehicleLogLevel();
    }

    public final void fetchStrategy(Context context, String tenantId, String anchorId) {
        // tenantId is handed to StrategyGetter as the configuration URL; an empty one yields a
        // blank bean without any request.
        StrategyGetter.fetch(tenantId, new StrategyGetter.Callback() {
            @Override
            public void onStrategyReady(StrategyBean strategy) {
                // Every result, including a blank fallback bean, is saved over the cached
                // strategy.
                StrategyCache.getInstance().importStrategy(strategy).onSave(context);
                if (strategy.isValid()) {
                    applyStrategy(strategy);
                    config.setUploadUrl2(strategy.getBaseCollectUrl());
                    config.setVehicleStatusUrl2(strategy.getVehicleStatusCollectUrl());
                    config.setConfigUrl2(strategy.getUploadStrategyUrl());
                }
                // Runs after the strategy URLs are set, so if any of them is empty, all three fall
                // back to the defaults.
                config.applyDefaults();
                config.setGuid2(anchorId);
                config.initAnalytics(context);

                {
                    AnalyticsOps.Builder builder = new AnalyticsOps.Builder();
                    KeyCryptoUtil.getInstance();
                    AnalyticsOps.addAllSdkExtParam(builder
                            .addParams("ta_version", KeyCryptoUtil.getTaVersion())
                            .addParams("ta_manufacturer", manufacturer())
                            .getAll());
                }
            }
        });
    }

    /**
     * Maps the configured security type to a provider name: both Thales TA types give "Thales",
     * and every other type gives "Examplekey".
     */
    private static String manufacturer() {
        String provider;
        switch (SdkDefaults.defaultSecurityType) {
            case ThalesTA_AES:
            case ThalesTA_PKI:
                provider = "Thales";
                break;
            default:
                provider = "Examplekey";
        }
        return provider;
    }

}

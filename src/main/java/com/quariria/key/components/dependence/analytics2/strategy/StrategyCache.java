/*
 * Keeps the analytics collection strategy (three URLs and five integer settings) in one shared
 * instance and moves it between memory, a StrategyBean and stored preferences. loadFrom, init and
 * reload all read preferences into the fields through loadFromPrefs, and onSave writes them back
 * under the same keys. importStrategy copies a bean into the fields, and exportStrategy hands a
 * fresh bean holding the current values to a callback. Imported values stay in memory only until
 * onSave is called.
 */
package com.quariria.key.components.dependence.analytics2.strategy;

import android.content.Context;

import com.quariria.key.cache.ConfigStore;
import com.quariria.key.components.dependence.analytics.config.AnalyticsDefaults;
import com.quariria.key.components.dependence.analytics.config.PreferenceKeys;
import com.quariria.key.components.implementation.http.response.bean.StrategyBean;
import com.quariria.key.tools.SPHelper;

public final class StrategyCache extends ConfigStore {

  public StrategyCache loadFrom(Context context) {
    return loadFromPrefs(context);
  }

  /**
   * Builds a new bean on every call, so the receiver can keep or change it without affecting the
   * cached fields. The callback runs on the caller's thread before this method returns.
   */
  public void exportStrategy(StrategyCallback callback) {
    StrategyBean strategyBean = new StrategyBean();
    strategyBean.setBaseCollectUrl(baseCollectUrl);
    strategyBean.setVehicleStatusCollectUrl(vehicleStatusCollectUrl);
    strategyBean.setUploadStrategyUrl(uploadStrategyUrl);

    strategyBean.setBaseCollectSwitch(baseCollectSwitch);
    strategyBean.setVehicleStatusCollectSwitch(vehicleStatusCollectSwitch);
    strategyBean.setVehicleStatusCollectStep(vehicleStatusCollectStep);
    strategyBean.setVehicleLogSwitch(vehicleLogSwitch);
    strategyBean.setVehicleLogLevel(vehicleLogLevel);

    callback.accept(strategyBean);
  }

  public StrategyCache importStrategy(StrategyBean strategyBean) {
    // An invalid bean is ignored as a whole, so fields are never partly updated from it. The
    // instance is returned in both cases so calls can be chained.
    if(!strategyBean.isValid()){
      return this;
    }
    // Nothing is persisted here; the new values survive a reload only if onSave runs first.
    this.baseCollectUrl = strategyBean.getBaseCollectUrl();
    this.vehicleStatusCollectUrl = strategyBean.getVehicleStatusCollectUrl();
    this.uploadStrategyUrl = strategyBean.getUploadStrategyUrl();

    this.baseCollectSwitch = strategyBean.getBaseCollectSwitch();
    this.vehicleStatusCollectSwitch = strategyBean.getVehicleStatusCollectSwitch();
    this.vehicleStatusCollectStep = strategyBean.getVehicleStatusCollectStep();
    this.vehicleLogSwitch = strategyBean.getVehicleLogSwitch();
    this.vehicleLogLevel = strategyBean.getVehicleLogLevel();
    return this;
  }

  public interface StrategyCallback {
    void accept(StrategyBean strategyBean);
  }

  public static StrategyCache getInstance() {
    return Holder.instance;
  }

  /**
   * The JVM creates the instance once, thread-safely, when Holder is first touched, which is
   * normally the first getInstance call.
   */
  static final class Holder {
    private static StrategyCache instance = new StrategyCache();
  }

  /**
   * Every value is stored as a string. The five integer settings are parsed with Integer.parseInt,
   * so a stored value that is not a decimal integer throws NumberFormatException. Fields assigned
   * before that point keep their new values.
   */
  private StrategyCache loadFromPrefs(Context context) {
    baseCollectUrl = SPHelper
        .getIns(context)
        .getValue(PreferenceKeys.baseCollectUrlKey, "");
    vehicleStatusCollectUrl = SPHelper
        .getIns(context)
        .getValue(PreferenceKeys.vehicleStatusCollectUrlKey, "");
    uploadStrategyUrl = SPHelper
        .getIns(context)
        .getValue(PreferenceKeys.configurationUrlKey, "");
    // Example: onSave writes a baseCollectSwitch of 1 as "1", and this line turns "1" back into 1.
    baseCollectSwitch = Integer.parseInt(SPHelper
        .getIns(context)
        .getValue(PreferenceKeys.baseCollectSwitchKey,
                String.valueOf(AnalyticsDefaults.defaultBaseSwitch)));
    vehicleStatusCollectSwitch = Integer.parseInt(SPHelper
            .getIns(context)
            .getValue(PreferenceKeys.vehicleStatusCollectSwitchKey,
                    String.valueOf(AnalyticsDefaults.defaultVehicleStatusSwitch)));
    vehicleStatusCollectStep = Integer.parseInt(SPHelper
            .getIns(context)
            .getValue(PreferenceKeys.vehicleStatusCollectStepKey,
                    String.valueOf(AnalyticsDefaults.defaultEnabled)));
    vehicleLogSwitch = Integer.parseInt(SPHelper
            .getIns(context)
            .getValue(PreferenceKeys.vehicleLogSwitchKey,
                    String.valueOf(AnalyticsDefaults.defaultUploadLimit)));
    vehicleLogLevel = Integer.parseInt(SPHelper
            .getIns(context)
            .getValue(PreferenceKeys.vehicleLogLevelKey,
                    String.valueOf(AnalyticsDefaults.defaultVehicleStatusStep)));
    return this;
  }

  /**
   * Both lifecycle hooks reread preferences, which replaces any in-memory values that onSave has
   * not yet written.
   */
  @Override
  protected ConfigStore reload(Context context) {
    return loadFromPrefs(context);
  }

  @Override
  public ConfigStore init(Context context) {
    return loadFromPrefs(context);
  }

  @Override
  public void onSave(Context context) {
    // The keys match those read in loadFromPrefs one to one, and uploadStrategyUrl is kept under
    // configurationUrlKey. Integers are written with String.valueOf so that parseInt can read them
    // back.
    SPHelper.getIns(context).setValue(PreferenceKeys.baseCollectUrlKey, baseCollectUrl);
    SPHelper.getIns(context).setValue(PreferenceKeys.vehicleStatusCollectUrlKey, vehicleStatusCollectUrl);
    SPHelper.getIns(context).setValue(PreferenceKeys.configurationUrlKey, uploadStrategyUrl);
    SPHelper.getIns(context).setValue(PreferenceKeys.baseCollectSwitchKey, String.valueOf(baseCollectSwitch));
    SPHelper.getIns(context).setValue(PreferenceKeys.vehicleStatusCollectSwitchKey, String.valueOf(vehicleStatusCollectSwitch));
    SPHelper.getIns(context).setValue(PreferenceKeys.vehicleStatusCollectStepKey, String.valueOf(vehicleStatusCollectStep));
    SPHelper.getIns(context).setValue(PreferenceKeys.vehicleLogSwitchKey, String.valueOf(vehicleLogSwitch));
    SPHelper.getIns(context).setValue(PreferenceKeys.vehicleLogLevelKey, String.valueOf(vehicleLogLevel));
  }

  /**
   * These initial values apply until a load or an import replaces them.
   */
  private String baseCollectUrl = "";
  private String vehicleStatusCollectUrl = "";
  private String uploadStrategyUrl = "";
  private int baseCollectSwitch = AnalyticsDefaults.defaultCollectSwitch;
  private int vehicleStatusCollectSwitch = AnalyticsDefaults.defaultCollectSwitch;
  private int vehicleStatusCollectStep = AnalyticsDefaults.defaultEnabled;
  private int vehicleLogSwitch = AnalyticsDefaults.defaultUploadLimit;
  private int vehicleLogLevel = AnalyticsDefaults.defaultVehicleStatusStep;

}

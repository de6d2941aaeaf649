package com.quariria.library.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.quariria.library.saver.SaverOps;

public class AppConfig {
  /**
   * debug environment.
   */
  private static final String ENVIRONMENT_DEBUG = "debug";
  /**
   * preRelease environment.
   */
  private static final String ENVIRONMENT_PRE_RELEASE = "preRelease";
  /**
   * release environment.
   */
  private static final String ENVIRONMENT_RELEASE = "release";
  /**
   * uat environment.
   */
  private static final String ENVIRONMENT_UAT = "uat";

  /**
   * app environment.
   */
  private static String environment = ENVIRONMENT_DEBUG;
  /**
   * app version code.
   */
  private static long versionCode = 1;
  /**
   * app version name.
   */
  private static String versionName = "1.0";
  /**
   * app channel.
   */
  private static String channel;

  /** init app essential.
   * @param context Context
   * @param environmental String
   */
  public static void initAppEssential(final Context context, final String environmental) {
    // get environment.
    int selectEnv = -1;
    // The stored override is read only while the environment is debug or uat. Since environment
    // starts as debug, a first call always reads it.
    if (isDebug() || isUat()) {
      selectEnv = SaverOps.getInstance().getInt("env_index", -1);
    }
    // -1 means no override was saved, so the passed-in name decides.
    if (selectEnv == -1) {
      // Null, empty or "debug" selects debug. Any unrecognised name leaves the environment as it
      // was. The two chains test distinct values, so at most one of them assigns.
      if (TextUtils.isEmpty(environmental) || environmental.equals(ENVIRONMENT_DEBUG)) {
        setEnvironment(ENVIRONMENT_DEBUG);
      } else if (environmental.equals(ENVIRONMENT_UAT)) {
        setEnvironment(ENVIRONMENT_UAT);
      }
      if (ENVIRONMENT_PRE_RELEASE.equals(environmental)) {
        setEnvironment(ENVIRONMENT_PRE_RELEASE);
      } else if (ENVIRONMENT_RELEASE.equals(environmental)) {
        setEnvironment(ENVIRONMENT_RELEASE);
      }
    } else {
      // Index mapping is 0 release, 1 debug, 2 uat, 3 preRelease. Other values leave the
      // environment unchanged.
      if (selectEnv == 0) {
        setEnvironment(ENVIRONMENT_RELEASE);
      } else if (selectEnv == 1) {
        setEnvironment(ENVIRONMENT_DEBUG);
      } else if (selectEnv == 2) {
        setEnvironment(ENVIRONMENT_UAT);
      } else if (selectEnv == 3) {
        setEnvironment(ENVIRONMENT_PRE_RELEASE);
      }
    }

    // get version.
    try {
      // On any failure, including a null context, the version keeps its previous values, which
      // default to 1 and "1.0".
      PackageInfo packageInfo = context.getPackageManager()
          .getPackageInfo(context.getPackageName(), 0);
      // The int versionCode is widened to long.
      setVersionCode(packageInfo.versionCode);
      setVersionName(packageInfo.versionName);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * whether it is debug.
   * @return boolean 是否是debug
   */
  public static boolean isDebug() {
    // environment is never null, because setEnvironment only ever receives the constants above.
    return environment.equals(ENVIRONMENT_DEBUG);
  }

  /**
   * whether it was preRelease.
   * @return boolean 是否是preRelease
   */
  public static boolean isPreRelease() {
    return environment.equals(ENVIRONMENT_PRE_RELEASE);
  }

  /**
   * whether it was  release.
   * @return boolean 是否是release
   */
  public static boolean isRelease() {
    return environment.equals(ENVIRONMENT_RELEASE);
  }

  /**
   * whether it was  uat.
   * @return boolean 是否是uat
   */
  public static boolean isUat() {
    return environment.equals(ENVIRONMENT_UAT);
  }

  public static void setChannel(String channel) {
    AppConfig.channel = channel;
  }

  private static void setEnvironment(String environment) {
    AppConfig.environment = environment;
  }

  public static void setVersionCode(long versionCode) {
    AppConfig.versionCode = versionCode;
  }

  /**
   * @return app channel
   */
  public static String getChannel() {
    return channel;
  }

  /**
   * @return app version name
   */
  public static String getVersionName() {
    return versionName;
  }

  public static void setVersionName(String versionName) {
    AppConfig.versionName = versionName;
  }
}

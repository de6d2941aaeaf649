/*
 * Fetches a vehicle's personalisation string from the server, caches it in ProfileCache and hands
 * it to a ProfileCallback. requestProfile checks its input and SDK initialisation, stores the
 * callback in a field, then issues the request with a listener built once in the constructor. The
 * listener extracts the parameter field from the clear JSON and falls back to a fixed default.
 * Network failures become a QuaririaException carrying the HTTP error code and message.
 */
package com.quariria.key.business.personalization;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quariria.key.business.SdkContext;
import com.quariria.key.cache.ProfileCache;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.PersonalProfileGetRequest;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.StringUtils;

public class PersonalProfileFetcher {
  private ProfileCallback callback;
  private DisposeDataListener<SimpleResponse> responseListener;

  /**
   * Both methods have empty bodies, so callers override only the ones they need.
   */
  public static class ProfileCallback {
    public void onError(QuaririaException quaririaException) {
    }

    public void onProfileReceived(String str) {
    }
  }

  public PersonalProfileFetcher() {
    this.responseListener = new DisposeDataListener<SimpleResponse>() {
      @Override
      public final void onSuccess(SimpleResponse simpleResponse) {
        String clearJson = simpleResponse.getClearJson();
        LogUtils.i(
            PersonalProfileFetcher.this,
            "云端获取到的个性化设置数据为：" + clearJson);
        String str = "";
        // An empty body, invalid JSON, a non-object root or a missing parameter all leave str
        // empty; parse errors are only logged.
        if (!TextUtils.isEmpty(clearJson)) {
          try {
            JsonObject asJsonObject = new JsonParser().parse(clearJson).getAsJsonObject();
            if (asJsonObject.has("parameter")) {
              str = asJsonObject.get("parameter").getAsString();
            }
          } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("格式化错误");
            sb.append(e.getMessage());
            LogUtils.e(PersonalProfileFetcher.class, sb.toString());
          }
        }
        // The default applies whenever no parameter was extracted, so onProfileReceived always
        // gets a non-empty string and the cache is written even for a malformed reply.
        if (TextUtils.isEmpty(str)) {
          str = "11111111";
        }
        ProfileCache.getInstance().load(SdkContext.getContext()).setProfile(str)
            .onSave(SdkContext.getContext());
        PersonalProfileFetcher.this.callback.onProfileReceived(str);
      }

      @Override
      public final void onFailure(OkHttpException okHttpException) {
        PersonalProfileFetcher.this.callback
            .onError(new QuaririaException(okHttpException.getErrorCode(),
                okHttpException.getErrorMessage()));
      }
    };
  }

  /**
   * Validation failures go straight to the argument and never replace the stored callback. A call
   * that passes replaces it, so overlapping requests all report to the most recent callback.
   */
  final void requestProfile(String str, ProfileCallback profileCallback) {
    if (StringUtils.isEmpty(str)) {
      profileCallback.onError(new QuaririaException(3000, "invalid input \"vin\""));
      return;
    }
    if (!SdkContext.isInitialized()) {
      profileCallback.onError(new QuaririaException(1010));
      return;
    }
    this.callback = profileCallback;
    RequestCenter.getPersonalProfile(new PersonalProfileGetRequest(str), this.responseListener);
  }
}

/*
 * Sends a personalisation update to the server and reports the outcome through
 * SetProfileCallback.onResult. setProfile stores the callback in a field and issues the request
 * with the listener built in the constructor. A response with no data fails with code 3003;
 * otherwise the parameter field of the clear JSON is returned, with the same default as the
 * fetcher. Unlike PersonalProfileFetcher, nothing is cached and the inputs are not checked.
 */
package com.quariria.key.business.personalization;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.PersonalProfileSetRequest;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;

public class PersonalProfileSetter {
  private SetProfileCallback callback;
  private DisposeDataListener<SimpleResponse> responseListener;

  public static class SetProfileCallback {
    public void onResult(boolean success, String str, QuaririaException quaririaException) {
    }
  }

  public PersonalProfileSetter() {
    this.responseListener = new DisposeDataListener<SimpleResponse>() {
      @Override
      public final void onSuccess(SimpleResponse simpleResponse) {
        if (simpleResponse.getData() == null) {
          PersonalProfileSetter.this.callback
              .onResult(false, "", new QuaririaException(3003));
          return;
        }
        String clearJson = simpleResponse.getClearJson();
        String str = "";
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
            LogUtils.e(PersonalProfileSetter.class, sb.toString());
          }
        }
        // An empty or unparsable reply still reports success with the default string, because only
        // a null getData marks failure.
        if (TextUtils.isEmpty(str)) {
          str = "11111111";
        }
        PersonalProfileSetter.this.callback.onResult(true, str, new QuaririaException(0));
      }

      @Override
      public final void onFailure(OkHttpException okHttpException) {
        // Every failure carries an empty string, so callers must test the boolean rather than the
        // string.
        PersonalProfileSetter.this.callback.onResult(false, "",
            new QuaririaException(okHttpException.getErrorCode(), okHttpException.getErrorMessage()));
      }
    };
  }

  /**
   * Each call replaces the stored callback, so a reply goes to whichever callback the latest call
   * supplied.
   */
  final void setProfile(String str, String str2, SetProfileCallback setProfileCallback) {
    this.callback = setProfileCallback;
    RequestCenter
        .setUpPersonalProfile(new PersonalProfileSetRequest(str, str2), this.responseListener);
  }
}

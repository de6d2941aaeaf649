/*
 * Each public method names one server operation and passes its request, or a small map built by
 * single(), to post(). post() checks the init configuration, wraps the encrypted request in the
 * envelope and sends it through QuaririaOkHttpClient. The OkHttp Callback unwraps the reply and
 * calls the DisposeDataListener once per request, except that a listener whose onSuccess throws a
 * RuntimeException also receives onFailure. Configuration and encryption failures are reported
 * synchronously, before any request is made; every other outcome arrives through the OkHttp
 * callback.
 */
package com.quariria.key.components.implementation.http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quariria.key.business.SdkContext;
import com.quariria.key.business.init.QuaririaInitConfiguration;
import com.quariria.key.components.dependence.okhttp.QuaririaOkHttpClient;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.request.ActAuthRequest;
import com.quariria.key.components.implementation.http.request.ActRequest;
import com.quariria.key.components.implementation.http.request.GetStrategyRequest;
import com.quariria.key.components.implementation.http.request.CalibrateDataRequest;
import com.quariria.key.components.implementation.http.request.GetVehicleModelRequest;
import com.quariria.key.components.implementation.http.request.KeyCancelRequest;
import com.quariria.key.components.implementation.http.request.KeyLoadRequest;
import com.quariria.key.components.implementation.http.request.KeyReLoadRequest;
import com.quariria.key.components.implementation.http.request.KeyRevokeRequest;
import com.quariria.key.components.implementation.http.request.KeyShareRequest;
import com.quariria.key.components.implementation.http.request.KeyStateRequest;
import com.quariria.key.components.implementation.http.request.OwnedKeyQueryRequest;
import com.quariria.key.components.implementation.http.request.PersonalProfileGetRequest;
import com.quariria.key.components.implementation.http.request.PersonalProfileSetRequest;
import com.quariria.key.components.implementation.http.request.RepAccountRequest;
import com.quariria.key.components.implementation.http.request.SharedKeyQueryRequest;
import com.quariria.key.components.implementation.http.request.StateCheckRequest;
import com.quariria.key.components.implementation.http.response.KeyCancelResponse;
import com.quariria.key.components.implementation.http.response.KeySharedQuerryResponse;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.crypto.CryptoHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * All SDK server calls. Each one is a POST of {operation, appId, userId, mobile, deviceId,
 * timestamp, reqData} to baseUrl + path from the init configuration, where reqData is the
 * request encrypted by CryptoHelper. The reply envelope is {code, msg, data:{resData}}: code 0
 * goes to onSuccess with the parsed response (for SimpleResponse, with the decrypted clear
 * JSON), any other code to onFailure. Network failure is 4000, an unreadable reply 3003, a
 * request that cannot be built (no server settings, no encryption) 1010 or 9999.
 */
public final class RequestCenter {
    private static final String TAG = "RequestCenter";
    /**
     * Content type of the outer body; only reqData inside it is encrypted.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One shared Gson serializes the request objects and maps, and parses both the envelope and
     * the response class.
     */
    private static final Gson GSON = new Gson();

    private RequestCenter() {
    }

    /**
     * The two key-list queries send request.getParams() rather than the request object and parse
     * into KeySharedQuerryResponse. Its clear JSON is filled in only if that type is a
     * SimpleResponse, as post() checks with instanceof.
     */
    public static void requestOwnedSecureKeys(OwnedKeyQueryRequest request, DisposeDataListener listener) {
        post("queryOwnedKeys", request.getParams(), KeySharedQuerryResponse.class, listener);
    }

    public static void requestSharedKeyList(SharedKeyQueryRequest request, DisposeDataListener listener) {
        post("querySharedKeys", request.getParams(), KeySharedQuerryResponse.class, listener);
    }

    public static void requestKeyLoad(KeyLoadRequest request, DisposeDataListener listener) {
        post("loadKey", request, SimpleResponse.class, listener);
    }

    /**
     * Single-field requests use single(), so reqData is the encryption of a one-entry JSON object,
     * here keyId mapped to the given id.
     */
    public static void downloadSharedKpre(String keyId, DisposeDataListener listener) {
        post("downloadSharedKpre", single("keyId", keyId), SimpleResponse.class, listener);
    }

    public static void requestKeyReLoad(KeyReLoadRequest request, DisposeDataListener listener) {
        post("reloadKey", request, SimpleResponse.class, listener);
    }

    public static void requestActivate(ActRequest request, DisposeDataListener listener) {
        post("activateKey", request, SimpleResponse.class, listener);
    }

    public static void requestActState(StateCheckRequest request, DisposeDataListener listener) {
        post("queryActState", request, SimpleResponse.class, listener);
    }

    public static void requestActAuth(ActAuthRequest request, DisposeDataListener listener) {
        post("activateAuth", request, SimpleResponse.class, listener);
    }

    public static void requestKeyShare(KeyShareRequest request, DisposeDataListener listener) {
        post("shareKey", request, SimpleResponse.class, listener);
    }

    public static void requestKeyRevoke(KeyRevokeRequest request, DisposeDataListener listener) {
        post("revokeKey", request, SimpleResponse.class, listener);
    }

    /**
     * The only operation parsed into KeyCancelResponse.
     */
    public static void requestKeyCancel(KeyCancelRequest request, DisposeDataListener listener) {
        post("cancelKey", request, KeyCancelResponse.class, listener);
    }

    public static void requestKeyStatus(KeyStateRequest request, DisposeDataListener listener) {
        post("queryKeyStatus", request, SimpleResponse.class, listener);
    }

    public static void requestCertState(List<String> certIds, DisposeDataListener listener) {
        post("queryCertState", single("certIds", certIds), SimpleResponse.class, listener);
    }

    public static void getPersonalProfile(PersonalProfileGetRequest request, DisposeDataListener listener) {
        post("getPersonalProfile", request, SimpleResponse.class, listener);
    }

    public static void setUpPersonalProfile(PersonalProfileSetRequest request, DisposeDataListener listener) {
        post("setPersonalProfile", request, SimpleResponse.class, listener);
    }

    public static void replaceMobileNo(RepAccountRequest request, DisposeDataListener listener) {
        post("replaceMobileNo", request, SimpleResponse.class, listener);
    }

    public static void getStrategy(GetStrategyRequest request, DisposeDataListener listener) {
        post("getStrategy", request, SimpleResponse.class, listener);
    }

    public static void getVehicleModel(GetVehicleModelRequest request, DisposeDataListener listener) {
        post("getVehicleModel", request, SimpleResponse.class, listener);
    }

    public static void queryCalibrateData(CalibrateDataRequest request, DisposeDataListener listener) {
        post("queryCalibrateData", request, SimpleResponse.class, listener);
    }

    public static void uploadCalibrateData(CalibrateDataRequest request, DisposeDataListener listener) {
        post("uploadCalibrateData", request, SimpleResponse.class, listener);
    }

    public static void downloadSeRootCertWithCSR(String b64Csr, DisposeDataListener listener) {
        post("downloadSeRootCert", single("csr", b64Csr), SimpleResponse.class, listener);
    }

    public static void downloadRootOEMCertificate(List<Integer> certTypes, DisposeDataListener listener) {
        post("downloadRootOemCert", single("certTypes", certTypes), SimpleResponse.class, listener);
    }

    /**
     * Both certificate downloads use the same operation. This one sends vehicleCsr alongside
     * deviceCsr; the variant below sends deviceCsr alone.
     */
    public static void downloadVehicleAndDeviceCertsWithDVCSR(String keyId, String b64Csr0, String b64Csr1, DisposeDataListener listener) {
        Map<String, Object> params = single("keyId", keyId);
        params.put("deviceCsr", b64Csr0);
        params.put("vehicleCsr", b64Csr1);
        post("downloadVehicleAndDeviceCerts", params, SimpleResponse.class, listener);
    }

    public static void downloadVehicleAndDeviceCertsWithDeviceCSR(String keyId, String b64Csr, DisposeDataListener listener) {
        Map<String, Object> params = single("keyId", keyId);
        params.put("deviceCsr", b64Csr);
        post("downloadVehicleAndDeviceCerts", params, SimpleResponse.class, listener);
    }

    /**
     * Returns a mutable HashMap, so callers can add further fields before posting.
     */
    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    private static void post(final String operation, Object request, final Class<?> responseClass, final DisposeDataListener listener) {
        // A missing configuration or base URL fails at once, on the caller's thread, with 1010,
        // before anything is encrypted or sent.
        QuaririaInitConfiguration config = SdkContext.getConfiguration();
        if (config == null || config.getBaseUrl() == null || config.getBaseUrl().isEmpty()) {
            listener.onFailure(new OkHttpException(1010, "SDK server not configured"));
            return;
        }
        // A non-empty configured path takes precedence over SDKConfigManager's default; the URL is
        // baseUrl + path with no separator added.
        String path = config.getPath() != null && !config.getPath().isEmpty() ? config.getPath() : SDKConfigManager.getSdkServerPath();
        JsonObject body = new JsonObject();
        body.addProperty("operation", operation);
        body.addProperty("appId", config.getAppId());
        body.addProperty("userId", config.getUserId());
        body.addProperty("mobile", config.getMobile());
        body.addProperty("deviceId", config.getDeviceId());
        // timestamp is the device clock in milliseconds at the time of sending.
        body.addProperty("timestamp", System.currentTimeMillis());
        try {
            // Only the serialized request is encrypted; the other envelope fields travel as plain
            // JSON. A RuntimeException from encryption becomes 9999, also on the caller's thread.
            body.addProperty("reqData", CryptoHelper.getInstance().encrypt(GSON.toJson(request)));
        } catch (RuntimeException e) {
            LogUtils.e(TAG, operation, " request encryption failed: ", e);
            listener.onFailure(new OkHttpException(9999, "request encryption unavailable: " + e));
            return;
        }
        Request.Builder builder = new Request.Builder()
                .url(config.getBaseUrl() + path)
                .post(RequestBody.create(JSON, body.toString()));
        // The Authorization header carries the token as given, with no scheme prefix, and is left
        // out when no token is configured.
        if (config.getAppToken() != null) {
            builder.header("Authorization", config.getAppToken());
        }
        LogUtils.d(TAG, "request ", operation);
        QuaririaOkHttpClient.sendRequest(builder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, operation, " network failure: ", e);
                // String.valueOf turns a null exception message into the text "null" instead of
                // failing.
                listener.onFailure(new OkHttpException(4000, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object parsed;
                try {
                    // A non-2xx status or a missing body gives 3003 with the HTTP status in the
                    // message, for example "HTTP 502".
                    if (!response.isSuccessful() || response.body() == null) {
                        listener.onFailure(new OkHttpException(3003, "HTTP " + response.code()));
                        return;
                    }
                    String text = response.body().string();
                    JsonObject envelope = GSON.fromJson(text, JsonObject.class);
                    // Gson returns null for a blank body, which is treated like a reply without a
                    // code.
                    if (envelope == null || !envelope.has("code")) {
                        listener.onFailure(new OkHttpException(3003, "empty reply"));
                        return;
                    }
                    // A code that is not a number makes getAsInt throw, which the catch below
                    // reports as 3003.
                    int code = envelope.get("code").getAsInt();
                    if (code != 0) {
                        // Any nonzero code goes to the listener unchanged, with msg, or an empty
                        // string when msg is absent or JSON null; for example, code 5 with msg
                        // "bad" gives onFailure(5, "bad").
                        String msg = envelope.has("msg") && !envelope.get("msg").isJsonNull() ? envelope.get("msg").getAsString() : "";
                        listener.onFailure(new OkHttpException(code, msg));
                        return;
                    }
                    // The whole envelope, not just data, is mapped onto responseClass.
                    parsed = GSON.fromJson(envelope, responseClass);
                    if (parsed instanceof SimpleResponse) {
                        SimpleResponse simple = (SimpleResponse) parsed;
                        if (simple.getData() != null && simple.getData().getResData() != null) {
                            // Decryption runs inside the try, so a resData whose decryption throws
                            // fails the call as 3003 instead of reaching onSuccess.
                            simple.setClearJson(CryptoHelper.getInstance().decrypt(simple.getData().getResData()));
                        }
                    }
                } catch (Exception e) {
                    // Covers an unreadable body, malformed JSON, and mapping or decryption errors
                    // alike.
                    LogUtils.e(TAG, operation, " reply unreadable: ", e);
                    listener.onFailure(new OkHttpException(3003, "reply unreadable: " + e));
                    return;
                } finally {
                    // Runs on every path, including the early returns above, so the response is
                    // already closed when onSuccess runs.
                    response.close();
                }
                // onSuccess is called outside the parsing try, so its own exceptions are not
                // reported as an unreadable reply. A RuntimeException thrown there becomes
                // onFailure with 3003, so a listener may get onFailure after its onSuccess has
                // already started.
                try {
                    listener.onSuccess(parsed);
                } catch (RuntimeException e) {
                    // e.g. the listener's own decryption of resData
                    LogUtils.e(TAG, operation, " reply handling failed: ", e);
                    listener.onFailure(new OkHttpException(3003, "reply handling failed: " + e));
                }
            }
        });
    }
}

/*
 * Makes sure a key has its certificate chain installed, fetching what is missing from the server
 * and handing each parsed JSON reply to CertInstaller. ensureCerts and downloadMissingCerts first
 * check types 1 to 3 through CertChecker. If any is absent, they download that set and then call
 * themselves again, so every check reruns after installation. ensureCerts then requests an SE-ROOT
 * certificate from a locally built CSR. downloadMissingCerts instead has CertGenerator build
 * certificate info and requests the vehicle and device certificates.
 */
package com.quariria.key.cert.pki;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quariria.key.business.SdkContext;
import com.quariria.key.cache.AppCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.bean.CertItemBean;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.http.response.bean.KeyStatusBean;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.KeyCryptoUtil;
import com.quariria.key.result.ApiResult;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.sdk.SDKInfo;
import com.quariria.key.security.cert.bean.CertificateInfo;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.NetTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 0. 初始化，下载一次RootCert/OEMCert。
 * <p>1. DeviceCert未申请，则申请下载。
 * <p>2. SE-ROOT证书未申请，则申请下载。
 */
public final class CertDownloader {
    private static final String TAG = "PKICertDownloader";

    /**
     * Completes synchronously only when nothing is missing; otherwise the callback fires later,
     * from a network listener or from CertInstaller.
     */
    public final void ensureCerts(final String keyID, final QuaririaCallback callback) {
        //有OEM和Root证书，并且有SE-ROOT证书
        if (CertChecker.hasAllCerts(keyID) && CertChecker.hasSeRootCert(keyID)) {
            LogUtils.d(TAG, "已有SE-ROOT, ROOT, VEHICLE-OEM Cert");
            callback.onSuccess();
            return;
        }

        //有没有OEM或者Root
        if (!CertChecker.hasAllCerts(keyID)) {
            LogUtils.d(TAG, "没有ROOT, VEHICLE-OEM Cert，准备下载...");
            // On success ensureCerts restarts from the top, so it next reaches the SE-ROOT branch
            // if type 5 is still missing.
            downloadRootAndOemCerts(keyID, new QuaririaCallback() {
                @Override
                public void onSuccess() {
                    //重新检查一次
                    ensureCerts(keyID, callback);
                }

                @Override
                public void onError(QuaririaException exception) {
                    callback.onError(exception);
                }
            });
            return;
        }

        // Reached only with types 1 to 3 present and SE-ROOT absent.
        if (!CertChecker.hasSeRootCert(keyID)) {
            CertificateInfo sdkCertInfo = new CertificateInfo();
            KeyCryptoUtil.init();
            // Keeps the first 8 characters of the hex form of the device ID bytes; substring
            // throws StringIndexOutOfBoundsException if that form is shorter than 8 characters.
            String deviceHex = ByteTools.hexBytes2String(KeyCryptoUtil.getDeviceId().getBytes()).substring(0, 8);
            // Dots are removed from brand and model so the name has exactly three dot separators;
            // e.g. brand "X.Y", model "Z1" and hex "0a1b2c3d" give "M.XY.Z1.0a1b2c3d".
            String seRootCertName = "M." + SDKInfo.getPhoneBrand().replace(".", "") + "."
                    + SDKInfo.getPhoneModel().replace(".", "") + "." + deviceHex;
            sdkCertInfo.name = seRootCertName;
            LogUtils.e(TAG, "生成SeRoot CertificateInfo==" + seRootCertName);
            LogUtils.e(TAG, "没有SERoot证书，准备下载");

            KeyCryptoUtil.init();
            // Type 5 asks KeyCryptoUtil for a CSR for the SE-ROOT slot; its failure code goes
            // straight to the caller.
            ApiResult ret = KeyCryptoUtil.buildCertRequest(keyID, 5, sdkCertInfo);
            if (!ret.isSuccess()) {
                callback.onError(new QuaririaException(ret.getCode()));
                return;
            }
            // NO_WRAP keeps the Base64 CSR on a single line with no newline characters.
            String b64encodedCertReq = Base64.encodeToString((byte[]) ret.getData(), Base64.NO_WRAP);
            RequestCenter.downloadSeRootCertWithCSR(b64encodedCertReq, new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    SimpleResponse simpleResponse = (SimpleResponse) responseObj;
                    final String resultJSON = simpleResponse.getClearJson();
                    LogUtils.v(TAG, "SE-ROOT证书初始化下载结果：" + resultJSON);
                    // A null or empty clear JSON is reported as 3003, the same code used for parse
                    // failures.
                    if (TextUtils.isEmpty(resultJSON)) {
                        callback.onError(new QuaririaException(3003));
                        return;
                    }
                    try {
                        Type type = new TypeToken<CertItemBean>() {
                        }.getType();
                        Gson gson = new GsonBuilder().create();
                        // The SE-ROOT reply is parsed as a single certificate object, unlike the
                        // lists parsed by the other downloads.
                        final CertItemBean certsInfo = gson.fromJson(resultJSON, type);
                        // The double-brace initializer builds a one-element list holding that
                        // certificate for installCerts.
                        CertInstaller.installCerts(keyID, new ArrayList<CertItemBean>() {{
                            add(certsInfo);
                        }}, callback);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Also catches exceptions thrown while installing; e.g. a JSON null leaves
                        // certsInfo null, and CertData.fromBean then fails on it.
                        callback.onError(new QuaririaException(3003, ex.getMessage()));
                    }
                }

                @Override
                public void onFailure(OkHttpException failureEvent) {
                    failureEvent.printStackTrace();
                    // Network failures keep the HTTP layer's own error code instead of 3003.
                    callback.onError(new QuaririaException(failureEvent.getErrorCode(), failureEvent.toString()));
                }
            });

        }
    }

    /**
     * Requests types 1, 2 and 3 in one call.
     */
    private static void downloadRootAndOemCerts(final String keyID, final QuaririaCallback callback) {
        final ArrayList<Integer> certTypeList = new ArrayList<>();
        certTypeList.add(1);
        certTypeList.add(2);
        certTypeList.add(3);
        RequestCenter.downloadRootOEMCertificate(certTypeList, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                SimpleResponse simpleResponse = (SimpleResponse) responseObj;
                final String resultJSON = simpleResponse.getClearJson();
                LogUtils.v(TAG, "VEHICLE-OEM、ROOT 证书初始化下载结果：" + resultJSON);
                if (TextUtils.isEmpty(resultJSON)) {
                    callback.onError(new QuaririaException(3003));
                    return;
                }
                try {
                    Type type = new TypeToken<List<CertItemBean>>() {
                    }.getType();
                    Gson gson = new GsonBuilder().create();
                    final List<CertItemBean> certsInfo = gson.fromJson(resultJSON, type);
                    // Exactly three certificates must come back; a null list or any other count is
                    // error 3003.
                    if (certsInfo == null || certsInfo.size() != 3) {
                        callback.onError(new QuaririaException(3003));
                        return;
                    }

                    // 把类型为1的ROOT证书放到第一个安装
                    int rootIndex = 0;
                    for (int i = 0; i < certsInfo.size(); i++) {
                        if (certsInfo.get(i).getCertType() == 1) {
                            rootIndex = i;
                            break;
                        }
                    }
                    if (rootIndex < certsInfo.size()) {
                        if (rootIndex != 0) {
                            Collections.swap(certsInfo, rootIndex, 0);
                        }
                    }

                    // installCerts works in list order and stops at the first failure, so the root
                    // is installed before the two OEM certificates.
                    CertInstaller.installCerts(keyID, certsInfo, callback);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    callback.onError(new QuaririaException(3003, ex.getMessage()));
                }
            }

            @Override
            public void onFailure(OkHttpException failureEvent) {
                LogUtils.e(TAG, failureEvent.toString());
                callback.onError(new QuaririaException(failureEvent.getErrorCode(), failureEvent.toString()));
            }
        });
    }

    /**
     * Sends two Base64 CSRs: the caller's issueCertCsr and a type-6 CSR built here from
     * carUserCertInfo. The reply list is installed as it comes, with no count or order check.
     */
    public static void downloadSignedCerts(final String keyID, byte[] issueCertCsr, CertificateInfo carUserCertInfo, final QuaririaCallback callback) {
        //构造一个证书签发申请
        KeyCryptoUtil.init();
        ApiResult ret = KeyCryptoUtil.buildCertRequest(keyID, 6, carUserCertInfo);
        if (!ret.isSuccess()) {
            callback.onError(new QuaririaException(ret.getCode()));
            return;
        }

        String b64Csr0 = Base64.encodeToString(issueCertCsr, Base64.NO_WRAP);
        String b64Csr1 = Base64.encodeToString((byte[]) (ret.getData()), Base64.NO_WRAP);
        RequestCenter.downloadVehicleAndDeviceCertsWithDVCSR(keyID, b64Csr0, b64Csr1, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                SimpleResponse simpleResponse = (SimpleResponse) responseObj;
                final String resultJSON = simpleResponse.getClearJson();
                LogUtils.v(TAG, "签发车端和手机端证书结果：" + resultJSON);
                if (TextUtils.isEmpty(resultJSON)) {
                    callback.onError(new QuaririaException(3003));
                    return;
                }
                try {
                    Type type = new TypeToken<List<CertItemBean>>() {
                    }.getType();
                    Gson gson = new GsonBuilder().create();
                    // A JSON null yields a null list, so iterating it in installCerts throws
                    // inside this try and ends as 3003.
                    final List<CertItemBean> certsInfo = gson.fromJson(resultJSON, type);
                    CertInstaller.installCerts(keyID, certsInfo, callback);
                } catch (Exception ex) {
                    LogUtils.e(TAG, "签发车端和手机端证书错误：" + ex.toString());
                    ex.printStackTrace();
                    // Unlike the root/OEM path, the exception text is only logged and is not
                    // passed in the error.
                    callback.onError(new QuaririaException(3003));
                }
            }

            @Override
            public void onFailure(OkHttpException failureEvent) {
                LogUtils.e(TAG, "签发车端和手机端证书错误：" + failureEvent.toString());
                callback.onError(new QuaririaException(failureEvent.getErrorCode(), failureEvent.toString()));
            }
        });

    }

    /**
     * Builds the same type-6 CSR as downloadSignedCerts but sends it alone; downloadMissingCerts
     * ends with this step.
     */
    public static void downloadVehicleAndDeviceCerts(final String keyID, CertificateInfo carUserCertInfo, final QuaririaCallback callback) {
        //构造证书申请
        KeyCryptoUtil.init();
        ApiResult requestResult = KeyCryptoUtil.buildCertRequest(keyID, 6, carUserCertInfo);
        if (!requestResult.isSuccess()) {
            callback.onError(new QuaririaException(requestResult.getCode()));
            return;
        }

        // On success the payload is taken to be the CSR bytes, and the cast fails if it is any
        // other type.
        byte[] csr = (byte[]) requestResult.getData();

        String b64encodedCertReq = Base64.encodeToString(csr, Base64.NO_WRAP);
        //发送请求，申请车端证书和手机端证书
        RequestCenter.downloadVehicleAndDeviceCertsWithDeviceCSR(keyID, b64encodedCertReq, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                //处理结果
                SimpleResponse simpleResponse = (SimpleResponse) responseObj;
                final String resultJSON = simpleResponse.getClearJson();
                LogUtils.v(TAG, "根据DeviceCSR下载车端和手机端证书结果：" + resultJSON);
                if (TextUtils.isEmpty(resultJSON)) {
                    callback.onError(new QuaririaException(3003));
                    return;
                }

                try {
                    Type type = new TypeToken<List<CertItemBean>>() {
                    }.getType();
                    Gson gson = new GsonBuilder().create();
                    final List<CertItemBean> certsInfo = gson.fromJson(resultJSON, type);
                    // As in downloadSignedCerts, the reply list is installed with no count or
                    // order check.
                    CertInstaller.installCerts(keyID, certsInfo, callback);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    callback.onError(new QuaririaException(3003));
                }
            }

            @Override
            public void onFailure(OkHttpException failureEvent) {
                callback.onError(new QuaririaException(failureEvent.getErrorCode(), failureEvent.toString()));
            }
        });
    }

    /**
     * 下载不全的证书
     *
     * @param keyID      钥匙ID
     * @param callback   回调
     */
    public final void downloadMissingCerts(final String keyID, final KeyStatusBean keyStatusBean, final QuaririaCallback callback) {
        // The SDK context is preferred; the application context from AppCache is used only when it
        // is null.
        Context context = SdkContext.getContext();
        if (context == null) {
            context = AppCache.getInstance().getApplicationContext();
        }
        boolean netIsConnected = NetTool.isNetOK(context);
        // Without a network, error 4000 is reported before any certificate is queried.
        if (!netIsConnected) {
            LogUtils.e(TAG, "证书不全且没有可用网络，连接失败...");
            callback.onError(new QuaririaException(4000));
            return;
        }


        // Missing root/OEM certificates are downloaded first and the method reruns, so the network
        // check and chain check both repeat before CertGenerator runs.
        if (!CertChecker.hasAllCerts(keyID)) {  //没有, 需要下载
            LogUtils.e(TAG, "缺少ROOT、VEHICLE_OEM证书，开始下载...");
            downloadRootAndOemCerts(keyID, new QuaririaCallback() {
                @Override
                public void onSuccess() {
                    LogUtils.d(TAG, "ROOT、VEHICLE_OEM证书，下载成功...");
                    downloadMissingCerts(keyID, keyStatusBean, callback);
                }

                @Override
                public void onError(QuaririaException exception) {
                    callback.onError(exception);
                }
            });
            return;
        }
        CertGenerator certGenerator = new CertGenerator();
        // CertGenerator supplies the CertificateInfo for the type-6 CSR; its error reaches the
        // caller unchanged.
        certGenerator.generate(keyID, keyStatusBean, new CertGenerator.CertGeneratorCallback() {
            @Override
            public void onGenerated(CertificateInfo certificateInfo) {
                LogUtils.d(TAG, "ROOT、VEHICLE_OEM证书存在，开始下载用户证书...");
                // This wrapper only forwards success and error to the outer callback.
                downloadVehicleAndDeviceCerts(keyID, certificateInfo, new QuaririaCallback() {
                    @Override
                    public void onError(QuaririaException exception) {
                        callback.onError(exception);
                    }

                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void onError(QuaririaException exception) {
                callback.onError(exception);
            }
        });
    }
}

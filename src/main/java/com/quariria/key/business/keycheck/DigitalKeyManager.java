/*
 * Static entry points for a vehicle's digital key: checking it, downloading it again, activating
 * it with a code, cancelling it, asking the server for its state, and reading local key facts.
 * checkKey and redownloadKey split on DigitalKeyStore.isCertKey, so certificate-based vehicles
 * take one path and all others take another. Each network operation builds a request, passes it to
 * RequestCenter, and reports back from an anonymous or named DisposeDataListener through one
 * KeyResultCallback method: onCompleted for activation, onResult for cancellation, onStatusResult
 * or onNetworkUnavailable for status, and onKeyDownloaded for a non-certificate download. Local
 * state is read and written through the KeyCryptoUtil singleton, which holds the stored key, its
 * type and the certificates for each vin.
 */
package com.quariria.key.business.keycheck;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.business.SdkContext;
import com.quariria.key.business.SdkLogger;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.store.DigitalKeyStore;
import com.quariria.key.cert.pki.CertChecker;
import com.quariria.key.cert.pki.CertDownloader;
import com.quariria.key.components.dependence.analytics.AnalyticsReporter;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.ActRequest;
import com.quariria.key.components.implementation.http.request.KeyCancelRequest;
import com.quariria.key.components.implementation.http.request.KeyReLoadRequest;
import com.quariria.key.components.implementation.http.request.KeyStateRequest;
import com.quariria.key.components.implementation.http.response.KeyCancelResponse;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.http.response.bean.DigitalKeyBean;
import com.quariria.key.components.implementation.http.response.bean.KeyStatusBean;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.CryptoHelper;
import com.quariria.key.crypto.KeyCryptoUtil;
import com.quariria.key.result.ApiResult;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.security.cert.bean.CertificateInfo;
import com.quariria.key.tools.StringUtils;
import com.quariria.key.util.encoders.Hex;

/**
 * 类描述：数字钥匙管理<br>
 * 激活、查询钥匙状态、注销钥匙
 */

public final class DigitalKeyManager {

    /**
     * 校验钥匙
     *
     * @param vehicle 车辆信息
     */
    public static void verifyKey(QuaririaVehicleProperty vehicle, KeyStatusBean keyStatus, final KeyResultCallback callback) {
        // Certificate vehicles are checked by a fresh KeyValidityChecker2. Other vehicles go to
        // the static KeyValidityChecker.checkKey, which answers with exactly one onKeyStatus call.
        if (DigitalKeyStore.isCertKey(vehicle)) {
            new KeyValidityChecker2().checkKeyValidity(vehicle, keyStatus, callback);
        } else {
            KeyValidityChecker.checkKey(vehicle, keyStatus, callback);
        }
    }


    /**
     * 重新下载钥匙
     *
     * @param vehicle 车辆信息
     */
    public static void redownloadKey(QuaririaVehicleProperty vehicle, KeyStatusBean keyStatus, final KeyResultCallback callback) {
        LogUtils.d("DigitalKeyManager", "重新下载钥匙-------");
        // For certificate vehicles, vin and keyStatus go to CertDownloader. Its result reaches the
        // caller through the CertRedownloadListener built around the same vin and callback.
        if (DigitalKeyStore.isCertKey(vehicle)) {
            new KeyValidityChecker2();
            String vin = vehicle.getVin();
            new CertDownloader().downloadMissingCerts(vin, keyStatus, new CertRedownloadListener(vin, callback));
        } else {
            LogUtils.d("AESKeyManager", "重新下载钥匙-------");
            String vin = vehicle.getVin();
            // The reload request carries the same three device fields as activateKey: phone id,
            // uuid and public key, all taken from KeyCryptoUtil.
            String phoneId =KeyCryptoUtil.getInstance().getPhoneId();

            String uuid =KeyCryptoUtil.getInstance().getUuid();
            String publicKey =KeyCryptoUtil.getInstance().getPublicKey();
            KeyReLoadRequest request = new KeyReLoadRequest(vin, phoneId, uuid, publicKey);

            // KeyRedownloadListener parses the reply, stores the key under this vin and reports
            // through onKeyDownloaded.
            RequestCenter.requestKeyReLoad(request, new KeyRedownloadListener(callback, vin));
        }

    }

    /**
     * 使用临时钥匙进行激活
     *
     * @param vehicleId   车辆识别号
     * @param activateStr 激活码
     * @param callBack    回调
     */
    public static void activateKey(final String vehicleId, String activateStr, final KeyResultCallback callBack) {

        String IMEI =KeyCryptoUtil.getInstance().getPhoneId();
        String uuid =KeyCryptoUtil.getInstance().getUuid();
        String publicKey =KeyCryptoUtil.getInstance().getPublicKey();

        // The activation code travels with the device identity, so the server can issue a key
        // bound to this phone.
        ActRequest request = new ActRequest(vehicleId, activateStr, IMEI, uuid, publicKey);
        RequestCenter.requestActivate(request, new DisposeDataListener() {
            @Override
            public void onFailure(OkHttpException pError) {
                String message = pError.getErrorMessage();
                int errorCode = pError.getErrorCode();
                LogUtils.d("DigitalKeyManager", "下载临时钥匙失败,错误码:" + errorCode + ",错误消息:" + message);
                // A transport or server failure passes its own code and message straight to
                // onCompleted(false, ...).
                callBack.onCompleted(false, new QuaririaException(errorCode, message));
            }

            @Override
            public void onSuccess(Object pResponse) {
                ApiResult apiResult = null;
                SimpleResponse simpleResponse = (SimpleResponse) pResponse;

                String data = simpleResponse.getClearJson();
                LogUtils.v("DigitalKeyManager", "key data length:" + (data == null ? 0 : data.length()));
                // A null or empty body stops here with code 3003, before any parsing is tried.
                if (TextUtils.isEmpty(data)) {
                    LogUtils.d("DigitalKeyManager", "下载临时钥匙失败：data is null");
                    callBack.onCompleted(false, new QuaririaException(3003));
                    return;
                }
                try {
                    // Any exception while parsing the JSON, hex-decoding vckInfo, encKey or df, or
                    // saving them is logged and reported as code 3003. These include bad hex or a
                    // null field.
                    DigitalKeyBean response = new Gson().fromJson(data, DigitalKeyBean.class);
                    apiResult = KeyCryptoUtil.getInstance().saveKey(
                            vehicleId,
                            Hex.decode(response.getVckInfo()),
                            Hex.decode(response.getEncKey()),
                            Hex.decode(response.getDf()));
                } catch (Exception e) {
                    LogUtils.e("DigitalKeyManager", "下载临时钥匙失败 " + e.toString());
                    callBack.onCompleted(false, new QuaririaException(3003));
                    return;
                }
                // Success needs a non-null ApiResult whose isSuccess is true. A null result gives
                // code 9999 with an empty detail; a failed result puts its toString into the
                // message.
                if (apiResult != null && apiResult.isSuccess()) {
                    LogUtils.d("DigitalKeyManager", "保存临时钥匙成功");
                    // Success still carries a QuaririaException with code 0, not null, so callers
                    // get an object in both cases.
                    callBack.onCompleted(true, new QuaririaException(0));

                } else {
                    String errorMsg = apiResult == null ? "" : apiResult.toString();
                    LogUtils.d("DigitalKeyManager", "保存临时钥匙失败 " + errorMsg);
                    callBack.onCompleted(false, new QuaririaException(9999, "下载钥匙失败 " + errorMsg));
                }
            }
        });
    }





    /**
     * 注销钥匙
     *
     * @param vin      车辆识别号
     * @param callBack 回调
     */
    public static void cancelKey(final String vin, final KeyResultCallback callBack) {
        // Both input checks run before any request and answer synchronously through onResult. An
        // empty vin gives code 3000, and an uninitialized SDK gives code 1010.
        if (StringUtils.isEmpty(vin)) {
            callBack.onResult(false, new QuaririaException(3000, "invalid input \"vin\""));
            return;
        }

        if (!SdkContext.isInitialized()) {
            callBack.onResult(false, new QuaririaException(1010));
            return;
        }
        KeyCancelRequest request = new KeyCancelRequest(vin);
        RequestCenter.requestKeyCancel(request, new DisposeDataListener() {
            @Override
            public void onFailure(OkHttpException pError) {
                int errorCode = pError.getErrorCode();
                String errorMessage = pError.getErrorMessage();
                LogUtils.d("DigitalKeyManager", "注销钥匙失败,错误码:" + errorCode + ",错误消息:" + errorMessage);

                // The failure event records state "0" together with the server error code.
                AnalyticsReporter.getInstance().recordEvent("001002001",new AnalyticsValue().put("vin",vin).put("state","0").put("error_code",String.valueOf(errorCode)));

                callBack.onResult(false, new QuaririaException(pError.getErrorCode(), pError.getErrorMessage()));
            }

            @Override
            public void onSuccess(Object pResponse) {
                KeyCancelResponse.DataBean bean = ((KeyCancelResponse) pResponse).getData();

                // State "1" is recorded as soon as any response arrives, before the payload is
                // checked. A later 3003 result below therefore still logs "1".
                AnalyticsReporter.getInstance().recordEvent("001002001",new AnalyticsValue().put("vin",vin).put("state","1"));

                if (bean == null) {
                    callBack.onResult(false, new QuaririaException(3003));
                    return;
                }

                // resData is an encrypted string. CryptoHelper decrypts it and the JSON is then
                // parsed; a decrypt or parse exception is only logged and leaves resData null,
                // which ends as code 3003.
                String result = bean.getResData();
                KeyCancelResponse.DataBean.ResDataBean resData = null;
                try {
                    String execResult = CryptoHelper.getInstance().decrypt(result);
                    resData = new Gson().fromJson(execResult, KeyCancelResponse.DataBean.ResDataBean.class);
                } catch (Exception e) {
                    LogUtils.e("DigitalKeyManager", "注销钥匙失败 " + e.toString());
                }
                if (resData == null) {
                    callBack.onResult(false, new QuaririaException(3003));
                    return;
                }


                // Only status 1 counts as a completed cancellation; any other status gives code
                // 3003. On status 1, the device certificate and then the vehicle certificate for
                // this vin are deleted. A failed deletion is only logged, and onResult(true)
                // follows either way.
                if (resData.getStatus() == 1) {
                    //删除设备证书以及车辆证书
                    if (KeyCryptoUtil.getInstance() != null)
                    {
                        ApiResult apiResult =KeyCryptoUtil.getInstance().deleteDeviceCert(vin);
                        if (apiResult != null && apiResult.isSuccess()) {
                            LogUtils.d(SdkLogger.class, "delete device certificate success");
                        } else {
                            LogUtils.e(SdkLogger.class, "delete device certificate failed");
                        }
                        apiResult =KeyCryptoUtil.getInstance().deleteVehicleCert(vin);
                        if (apiResult != null && apiResult.isSuccess()) {
                            LogUtils.d(SdkLogger.class, "delete vehicle certificate success");
                        } else {
                            LogUtils.e(SdkLogger.class, "delete vehicle certificate failed");
                        }
                    }
                    callBack.onResult(true, new QuaririaException(0));
                } else {
                    callBack.onResult(false, new QuaririaException(3003));
                }

            }
        });
    }

    /**
     * 查询钥匙状态
     *
     * @param vin      车架号
     * @param callBack 回调
     */
    public static void queryKeyStatus(final String vin,  final KeyResultCallback callBack) {

        KeyStateRequest request = new KeyStateRequest(vin);
        RequestCenter.requestKeyStatus(request, new DisposeDataListener() {
            @Override
            public void onFailure(OkHttpException pError) {
                int errorCode = pError.getErrorCode();
                // Error code 4000 produces only onNetworkUnavailable, with no onStatusResult.
                // Every other code becomes 3003, with the exception's toString as the message.
                switch (errorCode) {
                    case 4000:
                        callBack.onNetworkUnavailable();
                        return;
                    default:
                        callBack.onStatusResult(false, null, new QuaririaException(3003, pError.toString()));
                }
            }

            @Override
            public void onSuccess(Object pResponse) {
                SimpleResponse simpleResponse = (SimpleResponse) pResponse;
                String data = simpleResponse.getClearJson();
                LogUtils.d("DigitalKeyManager", "key type online result:" + data);

                KeyStatusBean onlineStatus = null;
                try {
                    // A parse exception is logged and leaves onlineStatus null, which is reported
                    // as code 3003.
                    onlineStatus = new Gson().fromJson(data, KeyStatusBean.class);
                } catch (Exception e) {
                    LogUtils.e("DigitalKeyManager", "转换KeyStatusBean出错" + e.toString());
                }

                if (onlineStatus == null) {
                    callBack.onStatusResult(false, null, new QuaririaException(3003));
                    return;
                }
                //车主钥匙
                boolean ownerStatus = onlineStatus.getType() == 1;
                // Only statuses 1, 2 and 4 can succeed, and only successes pass the bean on.
                // Status 1 succeeds with code 2015, status 2 with code 0. Status 4 succeeds only
                // for type 1 and always carries code 2002; for example, status 4 with type 3 gives
                // onStatusResult(false, null, 2002). Statuses 3, 5 and 6 fail with 2001, 2016 and
                // 2011, and any other status fails with 2017.
                int status = onlineStatus.getStatus();
                switch (status) {
                    case 1:
                        callBack.onStatusResult(true, onlineStatus, new QuaririaException(2015));
                        break;
                    case 2:
                        callBack.onStatusResult(true, onlineStatus, new QuaririaException(0));
                        break;
                    case 3:
                        callBack.onStatusResult(false, null, new QuaririaException(2001));
                        break;
                    case 4:
                        if (ownerStatus)
                            callBack.onStatusResult(true, onlineStatus, new QuaririaException(2002));
                        else
                            callBack.onStatusResult(false, null, new QuaririaException(2002));
                        break;
                    case 5:
                        callBack.onStatusResult(false, null, new QuaririaException(2016));
                        break;

                    case 6:
                        callBack.onStatusResult(false, null, new QuaririaException(2011));
                        break;
                    default:
                        callBack.onStatusResult(false, null, new QuaririaException(2017));
                        break;
                }


            }
        });


    }


    /**
     * 判断是否有钥匙
     * 钥匙存在(车主钥匙或临时钥匙)
     */
    public static boolean isKeyAvailable(String vin) {
        // A stored key counts only when its type is 1. A temporary key counts whenever hasTempKey
        // is true, whatever its type.
        boolean ownerExist = KeyCryptoUtil.getInstance().hasKey(vin) && isOwnerKey(vin);
        boolean tempExist =KeyCryptoUtil.getInstance().hasTempKey(vin);
        return ownerExist || tempExist;
    }


    /**
     * For certificate vehicles, an empty vin or missing certificate info means not an owner.
     * Otherwise the vehicle is an owner unless the certificate subject contains "CN=DIGK.FRND".
     * For other vehicles, ownership means stored key type 1.
     */
    public static boolean isOwner(QuaririaVehicleProperty vehicle) {
        if (DigitalKeyStore.isCertKey(vehicle)) {
            if (StringUtils.isEmpty(vehicle.getVin())) return false;
            CertificateInfo info =KeyCryptoUtil.getInstance().getCertificateInfo(vehicle.getVin());
            if (info == null) return false;
            return !info.subject.contains("CN=DIGK.FRND");
        } else {
            return isOwnerKey(vehicle.getVin());
        }
    }


    /**
     * 检验要求：1.必须要存在钥匙。2.钥匙类型为分享钥匙
     *
     * @param vehicle 车辆
     * @return true 钥匙有效
     */
    public static boolean isKeyValid(QuaririaVehicleProperty vehicle) {
        // Certificate vehicles need all certificates plus the SE root certificate. Other vehicles
        // need a stored key of type 3, so a stored type 1 key returns false here.
        if (DigitalKeyStore.isCertKey(vehicle)) {
            return CertChecker.hasAllCerts(vehicle.getVin()) && CertChecker.hasSeRootCert(vehicle.getVin());
        } else {
            String vin = vehicle.getVin();
            if (!KeyCryptoUtil.getInstance().hasKey(vin)) return false;
            return isSharedKey(vin);
        }
    }

    private static boolean isOwnerKey(String vin) {
        // Type 1 is the value this class and KeyValidityChecker treat as the owner key.
        return KeyCryptoUtil.getInstance().getKeyType(vin) == 1;
    }

    private static boolean isSharedKey(String vin) {
        // Type 3 is the value isKeyValid requires for non-certificate vehicles.
        return KeyCryptoUtil.getInstance().getKeyType(vin) == 3;
    }

}

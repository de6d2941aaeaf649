/*
 * Singleton that finds and downloads a shared key for one vehicle through
 * QuaririaSecureKeyManager. startDownloadKey stores the caller's callback and runs checkKeyStatus,
 * which queries owned keys for the VIN and hands the first usable key id to down. down downloads
 * that key and reports the outcome to the stored callback. Each terminal path dismisses the
 * loading dialog. When the query fails or finds no usable key, only a toast is shown and the
 * caller's callback is not invoked.
 */
package com.quariria.trialdrive.business.sdkbusiness;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.quariria.common.utils.TimeUtils;
import com.quariria.key.QuaririaSecureKeyManager;
import com.quariria.key.business.bean.QuaririaSecureKey;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.callback.QuaririaKeysCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.trialdrive.business.dialog.ui.GlobalLoadingDialog;
import com.quariria.trialdrive.common.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SecureKeyManager {


    private DialogFragment dialogFragment;
    /**
     * A single field shared by all downloads. Each download keeps the callback that was current
     * when its query started, so a second startDownloadKey does not redirect the first result.
     */
    QuaririaCallback mCallback;

    public static SecureKeyManager getInstance() {
        return Holder.holder;
    }

    /**
     * The JVM initializes this holder, and so creates the single instance, on the first
     * getInstance call.
     */
    private static class Holder {
        private static SecureKeyManager holder = new SecureKeyManager();
    }


    public void startDownloadKey(Context context, String vin, QuaririaCallback mCallback) {
        /**
         * 下载钥匙依然是检查是否有钥匙 如果有在下载
         */
        if (dialogFragment != null) {
            // Clears a dialog left from an earlier call before the new request starts.
            dismissDialog();
        }
        // This must be assigned before checkKeyStatus runs, because that method copies mCallback
        // into a local as its first step.
        this.mCallback = mCallback;
        checkKeyStatus(vin);
    }


    /**
     * 先查询是否有对应钥匙 如果有 在下载
     *
     * @param vin VIN
     */
    private void checkKeyStatus(String vin) {
        final QuaririaCallback callback = mCallback;
        QuaririaSecureKeyManager.getOwnedSecureKeys(getMap(vin), new QuaririaKeysCallback() {
            @Override
            public void onSuccess(List<QuaririaSecureKey> secureKeys, boolean hasNext) {
                String shareKeyId = "";
                if (secureKeys != null && secureKeys.size() != 0) {
                    for (QuaririaSecureKey key : secureKeys) {
                        // Keys are scanned in list order and the first with a non-empty id and
                        // status 2 wins. A null or empty list, or no match, takes the no-key
                        // branch. hasNext is not read.
                        if (!TextUtils.isEmpty(key.getKeyId()) && key.getStatus() == 2) {
                            shareKeyId = key.getKeyId();
                            break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(shareKeyId)) {
                    down(shareKeyId, callback);
                } else {
                    ToastUtils.showToast("无可用钥匙");
                    dismissDialog();
                }
            }

            @Override
            public void onError(QuaririaException exception) {
                ToastUtils.showToast("钥匙下载失败，请稍后重新下载");
                dismissDialog();
            }
        });
    }

    /**
     * The callback is called without a null check, so callers must pass a non-null one; the toast
     * and dialog dismissal happen before it is notified.
     */
    private void down(String keyId, final QuaririaCallback callback) {

        QuaririaSecureKeyManager.downloadSharedSecureKey(keyId, new QuaririaCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast("钥匙下载成功");
                dismissDialog();
                callback.onSuccess();
            }

            @Override
            public void onError(QuaririaException exception) {
                ToastUtils.showToast("钥匙下载失败，请稍后重新下载");
                dismissDialog();
                callback.onError(exception);
            }
        });
    }

    /**
     * Builds the query filter: key style 7, the status value from getDataType, page number -1, a
     * start time from TimeUtils.getTimestamp(-6), and a one-element VIN list.
     */
    private HashMap<String, Object> getMap(String vin) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("keyStyle", 7);
        map.put("keyStatus", getDataType());
        map.put("pageNo", -1);
        map.put("startTimestamp", TimeUtils.getTimestamp(-6));
        ArrayList<String> vinList = new ArrayList<>();
        vinList.add(vin);
        map.put("vinList", vinList);
        return map;
    }

    public static int getDataType() {
        return 127;
    }


    private void showDialog(Context context) {

        LogUtils.i(SecureKeyManager.class, "------------------------开始显示dialog");
        // A context that is not an AppCompatActivity shows nothing and leaves dialogFragment null,
        // so a later dismissDialog does nothing.
        if (context instanceof AppCompatActivity) {
            dialogFragment = new GlobalLoadingDialog();
            dialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "down_key");
        }

    }

    /**
     * 隐藏
     */
    private void dismissDialog() {
        if (dialogFragment != null) {
            dialogFragment.dismiss();
            // Nulling the field makes repeated dismissals on one path no-ops.
            dialogFragment = null;
        }
    }

}

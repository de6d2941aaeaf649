/*
 * Receives the shared-key query response and decrypts its payload with CryptoHelper before parsing
 * it as a JSON object. KeyManager.toSecureKeys turns its result array into keys, and
 * KeyManager.hasMorePages sets the paging flag. A missing data block gives error 3003, a missing
 * object or result array gives 9999, and transport failures pass on the HTTP code and message.
 */
package com.quariria.key.business;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quariria.key.callback.QuaririaKeysCallback;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.response.KeySharedQuerryResponse;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.CryptoHelper;
import com.quariria.key.exception.QuaririaException;

import java.util.List;

/**
 * Turns a shared-key query response into QuaririaSecureKey objects plus a more-pages flag.
 */
final class SharedKeyQueryListener implements DisposeDataListener {
    private QuaririaKeysCallback callback;

    SharedKeyQueryListener(QuaririaKeysCallback quaririaKeysCallback) {
        this.callback = quaririaKeysCallback;
    }

    public final void onFailure(OkHttpException okHttpException) {
        this.callback.onError(new QuaririaException(okHttpException.getErrorCode(), okHttpException.getErrorMessage()));
    }

    public final void onSuccess(Object obj) {
        KeySharedQuerryResponse.DataBean data = ((KeySharedQuerryResponse) obj).getData();
        if (data == null) {
            this.callback.onError(new QuaririaException(3003));
            return;
        }
        Gson gson = new Gson();
        // Decryption runs before parsing; a null or empty decrypted string makes Gson return null,
        // which falls through to error 9999.
        JsonObject jsonObject = gson.fromJson(CryptoHelper.getInstance().decrypt(data.getResData()), JsonObject.class);
        if (jsonObject != null) {
            JsonElement asJsonArray = jsonObject.getAsJsonArray("result");
            if (asJsonArray != null) {
                LogUtils.d(KeyManager.class, "key Query keys success");
                // The paging flag is read from the same top-level object that holds result, so
                // pageNo, pageSize and totalCount must sit beside the array.
                this.callback.onSuccess(KeyManager.toSecureKeys((List) gson.fromJson(asJsonArray.toString(), new SharedKeyListTypeToken().getType())), KeyManager.hasMorePages(jsonObject));
                return;
            }
        }
        this.callback.onError(new QuaririaException(9999));
    }
}

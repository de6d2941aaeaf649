/*
 * Base RxJava observer that ties one network call's lifecycle to a BaseViewModel. The service type
 * chosen at construction decides which loading flag onSubscribe raises and which flag is cleared
 * when the stream ends. Subclasses must supply onNext, the one Observer method left abstract here.
 * On error, loading is cleared first, then ApiException codes become view-model signals, and last
 * a message is chosen and posted to the view model's toast value.
 */
package com.quariria.trialdrive.datasource.network;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.library.network.exception.ApiException;
import com.quariria.trialdrive.common.ToastUtils;
import com.quariria.trialdrive.base2.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class NetObserver<T> implements Observer<T> {
    /**
     * Service-type values read by the switches below. NONE skips the error-path loading cleanup
     * and SILENT suppresses most error toasts. Any type without its own case falls to onComplete's
     * default branch, which clears all three loading flags.
     */
    public static final int NONE = -1;
    public static final int DEFAULT = 16;
    public static final int SILENT = 17;
    public static final int COVER = 18;
    public static final int REFRESH = 19;
    public static final int LOAD_MORE = 20;
    public static final int RETRY = 21;

    /**
     * Source-retention marker with no members, so it is discarded at compile time and puts no
     * check on the int values passed in.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SERVICE_TYPE {
    }

    /**
     * Set once in a constructor and only read afterwards; selects the branch taken in onSubscribe,
     * onComplete and processLoading.
     */
    private int serviceType;
    private BaseViewModel viewModel;

    public NetObserver(BaseViewModel viewModel) {
        this.viewModel = viewModel;
        serviceType = DEFAULT;
    }

    public NetObserver(BaseViewModel viewModel, @SERVICE_TYPE int type) {
        String simpleName = viewModel.getClass().getName();
        LogUtils.i(NetObserver.class, simpleName + "type === " + type);
        this.viewModel = viewModel;
        this.serviceType = type;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // REFRESH and LOAD_MORE raise nothing here, and SILENT and NONE have no case, so for those
        // types nothing is shown when the call starts.
        switch (serviceType) {
            case DEFAULT:
            case RETRY:
                viewModel.getShowGlobalLoading().setValue(true);
                break;
            case REFRESH:
                break;
            case LOAD_MORE:
                break;
            case COVER:
                viewModel.getCoverLoading().setValue(true);
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        // Loading flags are reset before any error signal or toast is posted.
        processLoading();
        processServiceErrorCode(e);
        showErrorToast(e);
    }

    @Override
    public void onComplete() {
        // Unlike processLoading, types without their own case (LOAD_MORE, SILENT, NONE) clear the
        // global, cover and refresh flags together.
        switch (serviceType) {
            case DEFAULT:
            case RETRY:
                viewModel.getShowGlobalLoading().setValue(false);
                break;
            case REFRESH:
                viewModel.getShowRefresh().setValue(false);
                break;
            case COVER:
                viewModel.getCoverLoading().setValue(false);
                break;
            default:
                viewModel.getShowGlobalLoading().setValue(false);
                viewModel.getCoverLoading().setValue(false);
                viewModel.getShowRefresh().setValue(false);
        }

    }

    private void processLoading() {
        // no loading
        if (serviceType == -1) {
            return;
        }
        // Every other type resets load-complete to false before its own flag is cleared.
        viewModel.getLoadComplete().setValue(false);
        switch (serviceType) {
            case DEFAULT:
            case RETRY:
                viewModel.getShowGlobalLoading().setValue(false);
                break;
            case REFRESH:
                viewModel.getShowRefresh().setValue(false);
                break;
            case LOAD_MORE:
                viewModel.getLoadComplete().setValue(false);
                break;
            case COVER:
                viewModel.getCoverLoading().setValue(false);
                break;
        }
    }

    private void processServiceErrorCode(Throwable e) {
        // Only ApiException carries a server code; HTTP, timeout and host failures raise no signal
        // here.
        if (e instanceof ApiException) {
            int errorCode = ((ApiException) e).getErrorCode();
            switch (errorCode) {
                case 2004:
                    // user does not exist
                    viewModel.getUserNotExist().setValue(true);
                    break;
                case 2007:
                    //freeze
                    viewModel.getAccountFreeze().setValue(e.getMessage());
                    break;
                case 3008:
                    viewModel.getLicenseLiveData().setValue(null);
                    viewModel.getDrivingLicenseLiveData().setValue(null);
                    break;
                case 2014:
                    viewModel.getCheckImageCaptcha().setValue(true);
                    break;
                case 2013:
                    viewModel.getDeviceChange().setValue(true);
                    break;
            }
        }

    }

    /**
     * Toast Error msg
     */
    private void showErrorToast(Throwable e) {
        String msg = e.getMessage();
        // Code 2004 shows a fixed centred toast through ToastUtils and never reaches the view
        // model's toast value. This runs before the SILENT check, so silent calls show it too.
        if (e instanceof ApiException
                && ((ApiException) e).getErrorCode() == 2004) {
            ToastUtils.showCenterToast("用户不存在");
            return;
        }
        // Codes 3040 and 2013 post no toast; 2013 has already raised the device-change signal in
        // processServiceErrorCode.
        if (e instanceof ApiException
                && ((ApiException) e).getErrorCode() == 3040) {
            return;
        }
        if (e instanceof ApiException
                && ((ApiException) e).getErrorCode() == 2013) {
            return;
        }
        // Transport failures replace the raw message: an HTTP status goes through
        // processHttpException, and timeouts and unknown hosts get fixed texts.
        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            msg = processHttpException(exception.code());
        } else if (e instanceof SocketTimeoutException) {
            msg = "连接超时";
        } else if (e instanceof UnknownHostException) {
            msg = "网络出错，请稍后重试";
        }
        //silent
        if (serviceType == SILENT) {
            // SILENT calls stop here and never reach the view model's toast value.
            return;
        }
        if (e instanceof ApiException) {
            ApiException error = (ApiException) e;
            int errorCode = error.getErrorCode();
            // For server errors the manager's text overrides the raw message; for example, code
            // 2018 always yields its fixed text.
            msg = NetworkErrorMsgManager.getErrorMsg(error);
        }
        // Other exception types post their own getMessage(), which Throwable allows to be null.
        viewModel.getToastMessage().setValue(msg);
    }

    private String processHttpException(int code) {
        String msg = "";
        // Maps status ranges to text: 404 gives the 4xx message and 503 the 5xx message. Anything
        // below 400, such as 304, leaves the empty string.
        if (code >= 400 && code < 500) {
            msg = "请求路径错误";
        } else if (code >= 500) {
            msg = "服务器异常，请稍后重试";
        }
        return msg;
    }

}

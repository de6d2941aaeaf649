/*
 * Holds the app's Xiaomi push state. It registers with the push service and keeps the registration
 * id that MiPushReceiver reports back. It exposes two LiveData channels: one signals whether a
 * first id arrived, and the other carries parsed push messages. The static codes are the message
 * types that NewMsgModel compares against.
 */
package com.quariria.trialdrive.push;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.library.permission.PermissionManager;
import com.quariria.library.permission.Permissions;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class PushManager {

    private String regId;
    /**
     * Receives true when a first non-empty registration id is stored and false on every other
     * setRegId call.
     */
    private MutableLiveData<Boolean> getRegIdData = new MutableLiveData<>();

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * lazily without locking.
     */
    private static class Holder {
        private static PushManager holder = new PushManager();
    }

    /**
     * Replaced by init and resetData; observers attached to the old instance receive nothing
     * posted to the new one and must re-subscribe through getMessageLiveData.
     */
    private MutableLiveData<NewMsgModel> messageLiveData = new MutableLiveData<>();

    private static String AppId = "YOUR_MIPUSH_APP_ID";
    private static String AppKey = "YOUR_MIPUSH_APP_KEY";



    public MutableLiveData<Boolean> getGetRegIdData() {
        return getRegIdData;
    }


    public static PushManager getInstance() {
        return Holder.holder;
    }

    public String getRegId() {
        return regId;
    }

    private boolean hasPermission(Application context) {
        String[] perms = Permissions.getBasePermission();
        return PermissionManager.getInstance().hasPermission(context, perms);
    }

    /**
     * True only when a running process has this process's pid and the application's main process
     * name, so it tells the main process apart from secondary ones.
     */
    private boolean shouldInit(Application mApplication) {
        ActivityManager am = ((ActivityManager) mApplication.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = mApplication.getApplicationInfo().processName;
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public String getAppId() {
        return AppId;
    }

    public static int MESSAGE_RECEIVE_CAR = 1;//成功领车

    public static int MESSAGE_WILL_INVALID = 2;//key将要过期

    public static int MESSAGE_SINGLE_LOGIN = 3;//单设备登录
    public static int MESSAGE_REVOKED = 4;//key已撤销

    public static int MESSAGE_FREEZE = 5;//key已冻结

    public static int MESSAGE_UNFREEZE = 6;//解冻

    public static int MESSAGE_WILL_OUT = 7;//将要离开电子围栏

    public static int MESSAGE_IN = 8;//进入电子围栏

    public static int MESSAGE_OUT = 9;//离开电子围栏

    public static final int USER_NOT_EXIST = 12;
    public static final int KEY_INVALID = 11;
    public static final int ORDER_EXPIRE = 13;
    public static final int ORDER_CANCEL = 14;
    public static final int ORDER_BACK = 15;
    public static int ORDER_STATUS = 16;

    /**
     * Swaps in a fresh LiveData, so any earlier observers stop receiving messages.
     */
    public void init() {
        messageLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<NewMsgModel> getMessageLiveData() {
        return messageLiveData;
    }

    public void pushInit(Application context) {
        LogUtils.e(PushManager.class,"判断是否符合条件注册小米推送");
        LogUtils.e(PushManager.class,"已符合注册小米推送的条件，开始注册小米推送");
        // Registration finishes asynchronously; the id arrives through MiPushReceiver, which calls
        // setRegId.
        MiPushClient.registerPush(context, AppId, AppKey);
    }

    public void resetData() {
        messageLiveData = new MutableLiveData<>();
    }

    public void setRegId(String regId) {
        // With no stored id, setRegId("a") posts true; a later setRegId("a") or setRegId("") posts
        // false.
        if (TextUtils.isEmpty(getRegId()) && !TextUtils.isEmpty(regId)) {
            getInstance().getGetRegIdData().postValue(true);
        } else {
            getInstance().getGetRegIdData().postValue(false);
        }
        // Stored after the check, so the comparison above sees the previous id.
        this.regId = regId;
    }
}

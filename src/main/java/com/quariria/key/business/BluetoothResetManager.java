/*
 * Clears the pairing of one bonded Bluetooth device and power-cycles the adapter, reporting the
 * outcome to the caller's callback. resetBluetooth validates, stores the callback and a weak
 * reference to the context, removes the bond reflectively and turns the adapter off. The Handler
 * then runs two delayed steps, 2 seconds apart, that turn the adapter back on and then call
 * onSuccess. The single instance shares its callback and context between calls, so a later call
 * replaces the callback an earlier one is waiting on.
 */
package com.quariria.key.business;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.compat.stone.business.check.rule.ConnectionPrecheck;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class BluetoothResetManager {

    /**
     * Starts empty, so getBluetoothAdapter returns null until resetBluetooth has stored a context;
     * being weak, it does not keep that context from being garbage-collected.
     */
    private WeakReference<Context> contextRef = new WeakReference<Context>(null);
    private Handler handler;
    /**
     * Created when the class is initialized, so its Handler binds to that thread's Looper; if that
     * thread has no Looper, the Handler constructor throws.
     */
    private static BluetoothResetManager instance = new BluetoothResetManager();
    private QuaririaCallback callback;

    private BluetoothResetManager(){
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 0x120 arrives 2 seconds after the adapter was turned off; enabling is skipped if
                // no adapter can be found by then, but 0x121 is still scheduled, so the callback
                // fires either way.
                if(msg.what == 0x120){
                    BluetoothAdapter adapter = getBluetoothAdapter();
                    if(adapter != null)
                        adapter.enable();
                    handler.sendEmptyMessageDelayed(0x121, 2000);
                    return true;
                }else if(msg.what == 0x121){
                    // Success is reported about 4 seconds after resetBluetooth returns, whether or
                    // not the bond removal or adapter toggling took effect.
                    if(callback != null){
                        callback.onSuccess();
                    }

                    return true;
                }else{
                    return false;
                }
            }
        });
    }

    /**
     * A null callback fails at once with IllegalArgumentException; every other failure goes to
     * callback.onError instead.
     */
    public void resetBluetooth(Context context, String mac, QuaririaCallback callback){
        if(callback == null){
            throw new IllegalArgumentException("you must set callback");
        }

        // The precheck runs on the SDK's own context before the arguments are checked, so its
        // error is reported even when context or mac is also invalid.
        QuaririaException e = new ConnectionPrecheck().prepare().check(SdkContext.getContext());
        if(e != null){
            callback.onError(e);

            return;
        }

        if(context == null || TextUtils.isEmpty(mac)){
            LogUtils.d(BluetoothResetManager.class, "清除配对记录失败，context == " + (context == null) + ", mac === " + mac);
            callback.onError(new QuaririaException(3000, "重置蓝牙失败，参数错误"));
            return;
        }

        this.callback = callback;
        // The application context is preferred, falling back to the given context when it returns
        // null.
        Context appContext = context.getApplicationContext();
        contextRef = new WeakReference<Context>(appContext != null ? appContext : context);

        BluetoothAdapter adapter = getBluetoothAdapter();
        if(adapter != null){

            BluetoothDevice found = null;
            for(BluetoothDevice device : adapter.getBondedDevices()){
                // Both addresses drop colons and are upper-cased, so "aa:bb:cc:dd:ee:ff" matches
                // "AABBCCDDEEFF"; the first bonded match ends the search.
                String bluetoothMac = device.getAddress().replace(":", "").toUpperCase();
                mac = mac.replace(":", "").toUpperCase();
                if(!TextUtils.isEmpty(bluetoothMac) && bluetoothMac.equals(mac)){
                    found = device;
                    break;
                }
            }

            //start removing pairing
            if(found != null){
                try {
                    LogUtils.d(BluetoothResetManager.class, "找到设备，开始清除配对");
                    // removeBond is looked up reflectively; any failure is only logged, and the
                    // adapter is still cycled.
                    Method m = found.getClass().getMethod("removeBond", (Class[]) null);
                    m.invoke(found, (Object[]) null);
                } catch (Exception err) {
                    LogUtils.e(BluetoothResetManager.class, "清除配对记录失败，原因是：" + err.getMessage());
                }
            }

            // The adapter is turned off even when no bonded device matched the address.
            if(adapter.isEnabled())
                adapter.disable();

            handler.sendEmptyMessageDelayed(0x120, 2000);

        }else{
            LogUtils.d(BluetoothResetManager.class, "清除配对记录失败，BluetoothAdapter  == null ");
            callback.onError(new QuaririaException(9999, "重置蓝牙失败，获取蓝牙适配器失败"));
        }
    }

    public static BluetoothResetManager getInstance(){
        return instance;
    }

    private BluetoothAdapter getBluetoothAdapter(){
        if(contextRef.get() == null)
            return null;

        BluetoothManager bluetoothManager = (BluetoothManager) contextRef.get().getSystemService(Context.BLUETOOTH_SERVICE);
        if(bluetoothManager == null)
            return null;

        return bluetoothManager.getAdapter();
    }
}

/*
 * Keeps one Link per device address. connect() replaces any earlier link for that address, starts
 * connectGatt and a connect timer, and the link counts as connected only after service discovery
 * succeeds. The public operations find a connected link and a characteristic, park their callback
 * in a field or map of the Link, and then start the GATT request. The Link is itself the
 * BluetoothGattCallback: it reposts each system callback to the main-looper handler and completes
 * the matching parked callback there. On a drop after connection it tears itself down and fails
 * any write in progress.
 */
package com.quariria.key.components.dependence.ble.core;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.quariria.key.components.dependence.ble.core.callback.BleConnectCallback;
import com.quariria.key.components.dependence.ble.core.callback.BleIndicateCallback;
import com.quariria.key.components.dependence.ble.core.callback.BleNotifyCallback;
import com.quariria.key.components.dependence.ble.core.callback.BleReadCallback;
import com.quariria.key.components.dependence.ble.core.callback.MtuChangedCallback;
import com.quariria.key.components.dependence.ble.core.callback.WriteCallback;
import com.quariria.key.components.dependence.ble.core.device.BleDevice;
import com.quariria.key.components.dependence.ble.exception.BleException;
import com.quariria.key.components.dependence.ble.exception.BleTimeoutException;
import com.quariria.key.components.dependence.ble.exception.BleUnknownException;
import com.quariria.key.components.dependence.ble.exception.GattConnectException;
import com.quariria.key.components.dependence.ble.exception.GattStatusException;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's GATT client: one link per device address over android.bluetooth. Every callback is
 * delivered on the main thread.
 */
@SuppressLint("MissingPermission")
public final class BleConnectionManager {
    /**
     * Descriptor that openNotifyAndIndicate and stopNotify write to switch a subscription on or
     * off; onDescriptorWrite ignores every other descriptor.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Time limit for setMtu and read before their callbacks get a BleTimeoutException; writes and
     * subscriptions have no timer.
     */
    private static final long OPERATION_TIMEOUT_MS = 5000L;

    /**
     * GATT callbacks and all timers, connect, MTU and read, are handled on the main looper through
     * this handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by BleDevice.getAddress(). A Link leaves the map when its connect fails, when it drops
     * after connection, or when a new connect() for the same address replaces it.
     */
    private final Map<String, Link> links = new ConcurrentHashMap<>();
    /**
     * connectGatt receives this context, so init() is expected to run before connect().
     */
    private Context context;
    /**
     * Read when connect() arms a link's timer, so a change applies only to later connects. The
     * timer runs from connect() until service discovery succeeds.
     */
    private long connectTimeoutMs = 10000L;

    private BleConnectionManager() {
    }

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance() call.
     */
    private static final class Holder {
        private static final BleConnectionManager INSTANCE = new BleConnectionManager();
    }

    public static BleConnectionManager getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setConnectTimeout(long timeoutMs) {
        this.connectTimeoutMs = timeoutMs;
    }

    public void connect(BleDevice bleDevice, final BleConnectCallback callback) {
        // A null device fails at once, on the caller's thread, without creating a link.
        if (bleDevice == null || bleDevice.getDevice() == null) {
            callback.onConnectFailure(new BleUnknownException("device is null"));
            return;
        }
        // The earlier link is closed before the new one is registered. Its finished flag turns its
        // remaining connection-state and discovery callbacks into no-ops, and its two-argument
        // links.remove(address, this) cannot evict the new link.
        Link old = links.remove(bleDevice.getAddress());
        if (old != null) {
            old.close();
        }
        final Link link = new Link(bleDevice, callback);
        links.put(bleDevice.getAddress(), link);
        callback.onStartConnect();
        // The timer is armed before connectGatt, so a link that never reports back still fails
        // with BleTimeoutException; close() withdraws it on every other outcome.
        handler.postDelayed(link.connectTimeout, connectTimeoutMs);
        try {
            // From API 23 the LE transport is requested explicitly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                link.gatt = bleDevice.getDevice().connectGatt(context, false, link, BluetoothDevice.TRANSPORT_LE);
            } else {
                link.gatt = bleDevice.getDevice().connectGatt(context, false, link);
            }
        } catch (RuntimeException e) {
            link.gatt = null;
        }
        if (link.gatt == null) {
            link.failConnect(new BleUnknownException("connectGatt failed"));
        }
    }

    public void disconnect(BleDevice bleDevice) {
        // Only the flag is set and a disconnect requested here. The link is torn down, and
        // onDisconnect(true, status) is delivered, when the stack reports the state change. Before
        // discovery has finished, the same request ends as onConnectFailure instead.
        Link link = bleDevice == null ? null : links.get(bleDevice.getAddress());
        if (link != null && link.gatt != null) {
            link.activeDisconnect = true;
            link.gatt.disconnect();
        }
    }

    public boolean isConnected(BleDevice bleDevice) {
        Link link = bleDevice == null ? null : links.get(bleDevice.getAddress());
        // True only from successful service discovery until the drop, not while connecting.
        return link != null && link.connected;
    }

    public void setMtu(BleDevice bleDevice, int mtu, final MtuChangedCallback callback) {
        final Link link = connectedLink(bleDevice);
        if (link == null) {
            callback.onFailure(new BleUnknownException("device not connected"));
            return;
        }
        link.mtuCallback = callback;
        // The timeout is armed before requestMtu and withdrawn if the request cannot start;
        // onMtuChanged also removes it.
        handler.postDelayed(link.mtuTimeout, OPERATION_TIMEOUT_MS);
        if (!link.gatt.requestMtu(mtu)) {
            handler.removeCallbacks(link.mtuTimeout);
            link.mtuCallback = null;
            callback.onFailure(new BleUnknownException("requestMtu failed"));
        }
    }

    public void read(BleDevice bleDevice, String serviceUuid, String characteristicUuid, final BleReadCallback callback) {
        final Link link = connectedLink(bleDevice);
        // characteristic() also returns null when there is no connected link, so a device that is
        // not connected ends in the same "characteristic not found" failure here and in write.
        BluetoothGattCharacteristic characteristic = characteristic(link, serviceUuid, characteristicUuid);
        if (characteristic == null) {
            callback.onReadFailure(new BleUnknownException("characteristic not found"));
            return;
        }
        final UUID key = characteristic.getUuid();
        // One outstanding read per characteristic UUID: putIfAbsent refuses a second read until
        // onRead or the timeout removes the entry.
        if (link.readCallbacks.putIfAbsent(key, callback) != null) {
            callback.onReadFailure(new BleUnknownException("a read is in progress"));
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This timer is never withdrawn. The two-argument remove makes it a no-op once
                // onRead has taken the entry, or once a later read has registered a different
                // callback object under the same key.
                if (link.readCallbacks.remove(key, callback)) {
                    callback.onReadFailure(new BleTimeoutException());
                }
            }
        }, OPERATION_TIMEOUT_MS);
        // If the read cannot start, the entry is freed so the next read is not refused; the timer
        // later finds nothing to remove.
        if (!link.gatt.readCharacteristic(characteristic)) {
            link.readCallbacks.remove(key);
            callback.onReadFailure(new BleUnknownException("readCharacteristic failed"));
        }
    }

    /**
     * Writes data in packets of the negotiated MTU less 3, one after another; each written packet is
     * reported to the callback, the first failure ends the write.
     */
    public void write(BleDevice bleDevice, String serviceUuid, String characteristicUuid, byte[] data,
                      WriteCallback callback) {
        Link link = connectedLink(bleDevice);
        BluetoothGattCharacteristic characteristic = characteristic(link, serviceUuid, characteristicUuid);
        // A device that is not connected, an unknown service or characteristic, or null data all
        // fail here.
        if (characteristic == null || data == null) {
            callback.onWriteFailure(new BleUnknownException("characteristic not found or no data"));
            return;
        }
        // Only one write per link, across all characteristics. pendingWrite is cleared only on
        // completion, on the first failure or on a drop.
        if (link.pendingWrite != null) {
            callback.onWriteFailure(new BleUnknownException("a write is in progress"));
            return;
        }
        // Packet size is the MTU less the 3-byte ATT write header, but at least 1. With the
        // default mtu of 23, 45 bytes give size 20 and total (45+19)/20 = 3 packets of 20, 20 and
        // 5 bytes.
        int size = Math.max(1, link.mtu - 3);
        // Empty data still makes one packet: total is raised to 1, and copyOfRange(data, 0, 0)
        // yields an empty array, which is sent as the only packet.
        int total = Math.max(1, (data.length + size - 1) / size);
        byte[][] packets = new byte[total][];
        for (int i = 0; i < total; i++) {
            packets[i] = Arrays.copyOfRange(data, i * size, Math.min(data.length, (i + 1) * size));
        }
        link.pendingWrite = new PendingWrite(characteristic, packets, callback);
        // Sends packet 0. Each later packet is sent from onCharacteristicWrite once the previous
        // one is acknowledged; a packet that cannot start fails the write synchronously, inside
        // this call.
        link.writeNext();
    }

    /**
     * Subscribes to the characteristic: by notification when it supports it, otherwise by
     * indication. Changed values then go to the callback that was used.
     */
    public void openNotifyAndIndicate(BleDevice bleDevice, String serviceUuid, String characteristicUuid,
                                      BleNotifyCallback notifyCallback, BleIndicateCallback indicateCallback) {
        Link link = connectedLink(bleDevice);
        BluetoothGattCharacteristic characteristic = characteristic(link, serviceUuid, characteristicUuid);
        // Notification wins when the characteristic has the notify property and a notify callback
        // was given; indication is tried only otherwise.
        boolean notify = characteristic != null && notifyCallback != null
                && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
        boolean indicate = !notify && characteristic != null && indicateCallback != null
                && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
        Object callback = notify ? notifyCallback : indicate ? indicateCallback : null;
        if (callback == null) {
            // When neither mode is possible, the failure goes to the notify callback if one was
            // given, else to the indicate one; if both are null, nobody is told.
            subscribeResult(notifyCallback != null ? notifyCallback : indicateCallback,
                    new BleUnknownException("characteristic not found or not notifiable"));
            return;
        }
        UUID key = characteristic.getUuid();
        // The change callback is registered before local enabling and removed again if enabling
        // fails. It then stays until stopNotify, or until another subscription to the same
        // characteristic replaces it.
        link.changeCallbacks.put(key, callback);
        if (!link.gatt.setCharacteristicNotification(characteristic, true)) {
            link.changeCallbacks.remove(key);
            subscribeResult(callback, new BleUnknownException("setCharacteristicNotification failed"));
            return;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
        // Without the descriptor only local enabling is possible, and success is reported
        // immediately.
        if (descriptor == null) {
            subscribeResult(callback, null);
            return;
        }
        // subscribeCallbacks holds the callback until onDescriptorWrite reports the status of the
        // descriptor write.
        link.subscribeCallbacks.put(key, callback);
        byte[] value = notify ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
        // If the descriptor write cannot start, both map entries are removed, so neither values
        // nor a late result reach the callback.
        if (!writeDescriptor(link.gatt, descriptor, value)) {
            link.subscribeCallbacks.remove(key);
            link.changeCallbacks.remove(key);
            subscribeResult(callback, new BleUnknownException("writeDescriptor failed"));
        }
    }

    public void stopNotify(BleDevice bleDevice, String serviceUuid, String characteristicUuid) {
        Link link = connectedLink(bleDevice);
        BluetoothGattCharacteristic characteristic = characteristic(link, serviceUuid, characteristicUuid);
        if (characteristic == null) {
            return;
        }
        // Callbacks are dropped first, so values still in flight and the result of the disabling
        // descriptor write reach nobody; subscribeResult ignores the null it then gets.
        link.changeCallbacks.remove(characteristic.getUuid());
        link.subscribeCallbacks.remove(characteristic.getUuid());
        link.gatt.setCharacteristicNotification(characteristic, false);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
        if (descriptor != null) {
            writeDescriptor(link.gatt, descriptor, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }
    }

    /**
     * Null unless the device maps to a link that has finished service discovery and holds a gatt.
     * Every operation goes through this, so all of them fail, or for stopNotify do nothing, while
     * a link is still connecting.
     */
    private Link connectedLink(BleDevice bleDevice) {
        Link link = bleDevice == null ? null : links.get(bleDevice.getAddress());
        return link != null && link.connected && link.gatt != null ? link : null;
    }

    private static BluetoothGattCharacteristic characteristic(Link link, String serviceUuid, String characteristicUuid) {
        if (link == null || serviceUuid == null || characteristicUuid == null) {
            return null;
        }
        try {
            BluetoothGattService service = link.gatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    private static boolean writeDescriptor(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, byte[] value) {
        // API 33 added a writeDescriptor that takes the value and returns a status code. Earlier
        // versions store the value on the descriptor first and return a boolean.
        if (Build.VERSION.SDK_INT >= 33) {
            return gatt.writeDescriptor(descriptor, value) == BluetoothGatt.GATT_SUCCESS;
        }
        descriptor.setValue(value);
        return gatt.writeDescriptor(descriptor);
    }

    /**
     * Dispatches on the callback's runtime type. A null failure means success; a null callback or
     * any other object is ignored.
     */
    private static void subscribeResult(Object callback, BleException failure) {
        if (callback instanceof BleNotifyCallback) {
            if (failure == null) {
                ((BleNotifyCallback) callback).onNotifySuccess();
            } else {
                ((BleNotifyCallback) callback).onNotifyFailure(failure);
            }
        } else if (callback instanceof BleIndicateCallback) {
            if (failure == null) {
                ((BleIndicateCallback) callback).onIndicateSuccess();
            } else {
                ((BleIndicateCallback) callback).onIndicateFailure(failure);
            }
        }
    }

    /**
     * One GATT link and its pending operations.
     */
    private final class Link extends BluetoothGattCallback {
        final BleDevice device;
        final BleConnectCallback connectCallback;
        /**
         * Keyed by characteristic UUID; each entry is a read still waiting for onRead or its
         * timeout.
         */
        final Map<UUID, BleReadCallback> readCallbacks = new ConcurrentHashMap<>();
        /**
         * Subscriptions whose descriptor write is still waiting for onDescriptorWrite.
         */
        final Map<UUID, Object> subscribeCallbacks = new ConcurrentHashMap<>();
        /**
         * Active subscriptions; onChanged forwards their changed values.
         */
        final Map<UUID, Object> changeCallbacks = new ConcurrentHashMap<>();
        /**
         * Null until connectGatt returns; connectedLink requires it.
         */
        volatile BluetoothGatt gatt;
        volatile boolean connected;
        volatile boolean activeDisconnect;
        /**
         * Set by close(). After that, connection-state callbacks, discovery callbacks and
         * failConnect do nothing.
         */
        volatile boolean finished;
        MtuChangedCallback mtuCallback;
        /**
         * Starts at 23, the BLE default ATT MTU, and changes only when an MTU request succeeds.
         */
        volatile int mtu = 23;
        /**
         * The single packetised write in progress; while it is non-null, write() refuses new data.
         */
        PendingWrite pendingWrite;

        final Runnable connectTimeout = new Runnable() {
            @Override
            public void run() {
                // Has no effect once the link has connected or finished, through failConnect's
                // guard.
                failConnect(new BleTimeoutException());
            }
        };

        final Runnable mtuTimeout = new Runnable() {
            @Override
            public void run() {
                // The callback is taken and cleared first, so an onMtuChanged arriving after this
                // timeout reports nothing.
                MtuChangedCallback callback = mtuCallback;
                mtuCallback = null;
                if (callback != null) {
                    callback.onFailure(new BleTimeoutException());
                }
            }
        };

        @SuppressWarnings("deprecation")
        void writeNext() {
            PendingWrite write = pendingWrite;
            // write.next indexes the packet now being sent; it advances only in
            // onCharacteristicWrite.
            byte[] packet = write.packets[write.next];
            boolean started;
            // API 33 offers a writeCharacteristic that takes the value and write type and returns
            // a status. Older versions set both on the shared characteristic object before writing
            // it.
            if (Build.VERSION.SDK_INT >= 33) {
                started = gatt.writeCharacteristic(write.characteristic, packet,
                        BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) == BluetoothGatt.GATT_SUCCESS;
            } else {
                write.characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                write.characteristic.setValue(packet);
                started = gatt.writeCharacteristic(write.characteristic);
            }
            // A packet that cannot be queued ends the whole write; clearing pendingWrite lets a
            // new write begin.
            if (!started) {
                pendingWrite = null;
                write.callback.onWriteFailure(new BleUnknownException("writeCharacteristic failed"));
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, final BluetoothGattCharacteristic characteristic, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PendingWrite write = pendingWrite;
                    // Acknowledgements for another characteristic, or arriving when no write is
                    // pending, are not counted.
                    if (write == null || !write.characteristic.getUuid().equals(characteristic.getUuid())) {
                        return;
                    }
                    // A failed status ends the write with the stack's status code, and the
                    // remaining packets are never sent.
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        pendingWrite = null;
                        write.callback.onWriteFailure(new GattStatusException(status));
                        return;
                    }
                    byte[] packet = write.packets[write.next];
                    // After the increment, next is the 1-based number of the packet just
                    // acknowledged, for example 1 of 3 after the first.
                    write.next++;
                    boolean done = write.next >= write.packets.length;
                    // pendingWrite is cleared before the last onWriteSuccess, so that callback may
                    // already start a new write.
                    if (done) {
                        pendingWrite = null;
                    }
                    write.callback.onWriteSuccess(write.next, write.packets.length, packet);
                    // Continues only if this write is still the current one and the link has not
                    // dropped in the meantime.
                    if (!done && pendingWrite == write && connected) {
                        writeNext();
                    }
                }
            });
        }

        Link(BleDevice device, BleConnectCallback connectCallback) {
            this.device = device;
            this.connectCallback = connectCallback;
        }

        /**
         * Called on replacement, on connect failure and on a drop after connection. It cancels the
         * connect and MTU timers but not the read timers, which expire on their own.
         */
        void close() {
            finished = true;
            handler.removeCallbacks(connectTimeout);
            handler.removeCallbacks(mtuTimeout);
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }

        void failConnect(BleException exception) {
            // Reports at most once, and never after connection, so a timeout racing with
            // discovery, or a second failure, is dropped.
            if (finished || connected) {
                return;
            }
            close();
            // The two-argument remove leaves the map alone if a newer link has already taken the
            // address.
            links.remove(device.getAddress(), this);
            connectCallback.onConnectFailure(exception);
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (finished) {
                        return;
                    }
                    // STATE_CONNECTED alone is not enough; the link becomes usable only when
                    // onServicesDiscovered succeeds. Other states with a success status, such as
                    // connecting, are ignored.
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        if (!g.discoverServices()) {
                            failConnect(new GattConnectException(g, status));
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                        // A drop after connection is a disconnect, while one before it is a
                        // connect failure, for example a GATT error status during connecting.
                        if (connected) {
                            connected = false;
                            // Teardown comes before the callbacks, so the link is finished and out
                            // of the map when client code sees onWriteFailure or onDisconnect.
                            // Pending reads are not failed here; they end by their own timeout.
                            close();
                            links.remove(device.getAddress(), Link.this);
                            PendingWrite write = pendingWrite;
                            pendingWrite = null;
                            if (write != null) {
                                write.callback.onWriteFailure(new BleUnknownException("device disconnected"));
                            }
                            connectCallback.onDisconnect(activeDisconnect, status);
                        } else {
                            failConnect(new GattConnectException(g, status));
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A repeated discovery after connection is ignored rather than reported twice.
                    if (finished || connected) {
                        return;
                    }
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        failConnect(new GattConnectException(g, status));
                        return;
                    }
                    // Success disarms the connect timer before the link is marked connected.
                    handler.removeCallbacks(connectTimeout);
                    connected = true;
                    connectCallback.onConnectSuccess(device);
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, final int mtu, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // An MTU change with no request waiting, such as one arriving after the
                    // timeout, is dropped and does not update mtu.
                    handler.removeCallbacks(mtuTimeout);
                    MtuChangedCallback callback = mtuCallback;
                    mtuCallback = null;
                    if (callback == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        // The stored MTU sizes the packets of later write() calls, not of one
                        // already in progress.
                        Link.this.mtu = mtu;
                        callback.onSuccess(mtu);
                    } else {
                        callback.onFailure(new GattStatusException(status));
                    }
                }
            });
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // Each Android version delivers reads through one of these two overloads, and both
            // feed into onRead.
            onRead(characteristic.getUuid(), characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            onRead(characteristic.getUuid(), value, status);
        }

        private void onRead(final UUID key, final byte[] value, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Removing the entry frees the characteristic for the next read and keeps the
                    // timeout from reporting as well.
                    BleReadCallback callback = readCallbacks.remove(key);
                    if (callback == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        callback.onReadSuccess(value);
                    } else {
                        callback.onReadFailure(new GattStatusException(status));
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, final BluetoothGattDescriptor descriptor, final int status) {
            // Only the subscription descriptor matters; other descriptor writes are ignored before
            // anything is posted.
            if (!CCCD.equals(descriptor.getUuid())) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Null after stopNotify or a failed start; subscribeResult then ignores it.
                    Object callback = subscribeCallbacks.remove(descriptor.getCharacteristic().getUuid());
                    subscribeResult(callback, status == BluetoothGatt.GATT_SUCCESS ? null : new GattStatusException(status));
                }
            });
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            onChanged(characteristic.getUuid(), characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            onChanged(characteristic.getUuid(), value);
        }

        private void onChanged(final UUID key, final byte[] value) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // get rather than remove, so every change goes to the subscriber until
                    // stopNotify; values for characteristics with no subscriber are dropped.
                    Object callback = changeCallbacks.get(key);
                    if (callback instanceof BleNotifyCallback) {
                        ((BleNotifyCallback) callback).onCharacteristicChanged(value);
                    } else if (callback instanceof BleIndicateCallback) {
                        ((BleIndicateCallback) callback).onCharacteristicChanged(value);
                    }
                }
            });
        }
    }

    /**
     * The packets of one write() call and the position reached; the Link's pendingWrite owns it.
     */
    private static final class PendingWrite {
        final BluetoothGattCharacteristic characteristic;
        final byte[][] packets;
        final WriteCallback callback;
        /**
         * Index of the packet in flight, counting from 0 up to packets.length.
         */
        int next;

        PendingWrite(BluetoothGattCharacteristic characteristic, byte[][] packets, WriteCallback callback) {
            this.characteristic = characteristic;
            this.packets = packets;
            this.callback = callback;
        }
    }
}

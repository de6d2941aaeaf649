/*
 * Drives one vehicle's Bluetooth LE link from scan to a ready session. startScan either connects
 * straight to a device already connected to the phone or starts a scan, and the scan callback
 * picks the device, derives the pairing PIN and then either opens GATT or asks the system to bond
 * first. Broadcast hooks (handleFoundDevice, onPairingBroadcast, notifyDisconnected) feed system
 * events back in, while a chain of callbacks runs GATT connect, bond-state check, notification
 * enable and MTU negotiation before the listener gets onHandshakeRequest. Every step shares the
 * mutable bleState, bleDevice, scanConfig and pairingPin, and most entry points check bleState
 * first so that late or duplicate events are ignored. Failures go through notifyConnectError or
 * failConnect, which tear the link down and report an error code to the listener.
 */
package com.quariria.key.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;

import com.quariria.key.ble.controller.BleDeviceController;
import com.quariria.key.ble.pair.PairingRecordStore;
import com.quariria.key.ble.bond.BleBondStateChecker;
import com.quariria.key.ble.bond.BondResult;
import com.quariria.key.ble.mtu.MtuSetter;
import com.quariria.key.ble.mtu.MtuCallback;
import com.quariria.key.ble.mtu.MtuSetterSingleton;
import com.quariria.key.ble.scan.BleScanner;
import com.quariria.key.ble.scan.ScanTarget;
import com.quariria.key.ble.scan.ScanTarget.ScanTargetBuilder;
import com.quariria.key.ble.locator.BleServiceLocator;
import com.quariria.key.business.ReconnectTask;
import com.quariria.key.business.SdkContext;
import com.quariria.key.business.support.BusinessTracker;
import com.quariria.key.compat.stone.business.StoneManager;
import com.quariria.key.compat.stone.business.connect.listener.StoneConnectListener;
import com.quariria.key.compat.stone.business.connect.NotifyCallback;
import com.quariria.key.compat.stone.business.connect.StoneConnector;
import com.quariria.key.compat.stone.business.callback.StoneScanCallback;
import com.quariria.key.components.dependence.ble.core.BleConnectionManager;
import com.quariria.key.components.dependence.ble.core.callback.BleConnectCallback;
import com.quariria.key.components.dependence.ble.core.device.BleDevice;
import com.quariria.key.components.dependence.ble.exception.BleException;
import com.quariria.key.components.dependence.analytics.AnalyticsReporter;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.QuaririaSdkConfig;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.ble2.BleDeviceHelper;
import com.quariria.key.ble.pair.PinGenerator;
import com.quariria.key.agent.AgentLocator;
import com.quariria.key.multi.MultiConnect;
import com.quariria.key.multi.MultiConnectManger;
import com.quariria.key.tools.DKString;

/**
 * 蓝牙业务连接器
 */

public final class BleBizConnector {
	
	/**
	 * Receiver of every outcome; when it is null, each call site builds a fresh
	 * StoneConnectListener so the callback still has a target.
	 */
	private StoneConnectListener stoneConnectListener;
	/**
	 * Built by startScan; its code keys every registry lookup (connector, controller, MTU setter,
	 * multi-connect), and "" is used while it is still null.
	 */
	private ScanTarget scanConfig;
	/**
	 * Replaced on each scan hit or direct connect, then read by pairing, cleanup and the MTU step.
	 */
	private BleDevice bleDevice;
	private PairingRecordStore pairingRecordStore = new PairingRecordStore();
	/**
	 * Derived from the scanned device and code in onScanResult. Zero means there is no PIN
	 * (connectDevice sets it), which makes a pairing request get a deliberately wrong PIN and
	 * makes a bonded broadcast be ignored.
	 */
	private int pairingPin;
	/**
	 * Created only after GATT succeeds; cleanupConnection stops it if present.
	 */
	private BleBondStateChecker pairingChecker;
	/**
	 * Non-null while a delayed failure report is pending; failConnect does nothing more while it
	 * exists, and the task's onRetryFailed sets it back to null.
	 */
	private ReconnectTask reconnectTask;
	
	/**
	 * 标记是否尝试过自动配对
	 */
	private boolean isAutoPairAttempted = false;
	/**
	 * Set true only in onConnectSuccess, and reset before every connect call and in
	 * onDisconnected.
	 */
	private boolean gattConnected = false;
	private ConnectState bleState = ConnectState.DISCONNECTED;
	/**
	 * True when startScan connected to an already-connected device; a connect failure with code
	 * 100 then falls back to a scan once.
	 */
	private boolean directConnect = false;
	/**
	 * True when the scan hit still had to bond, so the BOND_BONDED broadcast must open GATT
	 * itself; false means any bonding was started by the board after GATT was up.
	 */
	private boolean needPairing = false;
	/**
	 * Set once a system pairing request arrives; a 1032 failure after that is never retried in
	 * failConnect.
	 */
	private boolean afterPairing = false;
	/**
	 * Counts 1032 retries since the last startScan; failConnect allows only one.
	 */
	private int retryTime = 0;
	
	/**
	 * 封装了组件的回调，作为执行入口，接收到回调会继续往下执行
	 */
	private StoneScanCallback scanCallback = new StoneScanCallback() {
		
		@Override
		public void onScanResult(ScanResult result, String code) {
			// Only the first result while scanning is used: moving to CONNECTING at once makes any
			// later result fall through.
			if (bleState == ConnectState.SCANNING) {
				// 扫描成功，将成功的目标，设置为连接目标，进行连接，如果没有配对则开始配对等待
				bleState = ConnectState.CONNECTING;
				
				AnalyticsReporter.getInstance().finishScan(scanConfig != null ? scanConfig.getCode() : "",
						result.getDevice().getName());
				
				ScanRecord scanRecord = result.getScanRecord();
				// A missing scan record becomes an empty byte array, so BleDevice always gets raw
				// advertising data.
				byte[] bytes = scanRecord == null ? new byte[0] : scanRecord.getBytes();
				bleDevice = new BleDevice(result.getDevice(), result.getRssi(), bytes, System.currentTimeMillis());
				// 配对码一并生成
				pairingPin = PinGenerator.generate(bleDevice, code);
				
				// 初始化连接记录
				BleSessionManager.getInstance().reset();
				afterPairing = false;
				
				// 如果配对则进行连接操作，如果没配对则发起配对等待
				if (BleDeviceFinder.isTarget(bleDevice)) {
					// The device passed the target check, so GATT opens right away and
					// onConnectSuccess checks the bond state later.
					needPairing = false;
					BusinessTracker.trackStep("开始连接蓝牙");
					gattConnected = false;
					BleConnectionManager.getInstance().connect(bleDevice, connectCallback);
				} else {
					// Otherwise bonding comes first, and GATT is opened from the BOND_BONDED
					// branch of onPairingBroadcast.
					needPairing = true;
					BusinessTracker.trackStep("开始配对蓝牙");
					// 如果没有配对，首先触发Android系统的配对操作
					LogUtils.d("BleBizConnector", "开始配对");
					bleState = ConnectState.PAIRING;
					boolean success = bleDevice.getDevice().createBond();
					LogUtils.d("BleBizConnector", "创建配对申请结果为:" + success + " 配对码是:" + pairingPin);
					if (!success) {
						// The state goes back to DISCONNECTED before reporting, because
						// notifyConnectError ignores calls made in PAIRING.
						bleState = ConnectState.DISCONNECTED;
						notifyConnectError(1032);
					}
				}
			}
		}
		
		@Override
		public void onScanFailed(int status) {
			// Each scanner status maps to one connect error code; any other status shares 4010.
			switch (status) {
				case 101:
					notifyConnectError(3000);
					break;
				case 102:
					notifyConnectError(4001);
					break;
				case 103:
					notifyConnectError(6002);
					break;
				default:
					notifyConnectError(4010);
			}
		}
	};
	
	private void notifyConnectError(int errorCode) {
		// Reports only in DISCONNECTED or SCANNING; in later states the error is dropped and
		// failures are left to failConnect and onDisconnected. When it does report, it disconnects
		// before the listener sees the code.
		if (bleState != ConnectState.DISCONNECTED && bleState != ConnectState.SCANNING) {
			return;
		}
		disconnect();
		StoneConnectListener listener = stoneConnectListener == null ? new StoneConnectListener() : stoneConnectListener;
		listener.onConnectFailed(errorCode);
	}
	
	/**
	 * 使用配对码自动完成配对
	 */
	private boolean isAutoPairAttempted() {
		// Hands the stored PIN to the system as its decimal text, e.g. 123456 becomes the bytes of
		// "123456"; the returned boolean is the platform's answer to setPin.
		return bleDevice.getDevice().setPin(String.valueOf(pairingPin).getBytes());
	}
	
	/**
	 * 清理所有蓝牙相关的连接。
	 */
	private void cleanupConnection() {
		// 删除蓝牙记录
		pairingRecordStore.clear();
		// 移除目标设备
		BleScanner.getInstance().removeTarget(scanConfig);
		// 清理GATT
		StoneConnector stoneConnector = BleServiceLocator.getDeviceRegistry().get(scanConfig == null ? "" : scanConfig.getCode());
		stoneConnector.release(bleDevice);
		// 清理配对流程处理组件
		if (pairingChecker != null) {
			pairingChecker.stopListening();
		}
	}
	
	/**
	 * 供广播接收器调用，广播接收器负责发现广播并接收，connector内部决定接下来的动作
	 */
	final void handleFoundDevice(BluetoothDevice device) {
		// Uses the same state guard as notifyConnectError, so a device event during connecting,
		// pairing or an open link does not start a second connection.
		LogUtils.i(this, "收到蓝牙连接上的通知，当前bleState状态是" + bleState);
		// 只有在断开或扫描状态下才发起连接
		if (bleState != ConnectState.DISCONNECTED && bleState != ConnectState.SCANNING) {
			return;
		}
		connectDevice(device);
	}
	
	public final void setStoneConnectListener(StoneConnectListener listener) {
		stoneConnectListener = listener;
	}
	
	/**
	 * 按非主动断开处理GATT断开
	 */
	final void notifyDisconnected() {
		// Passes fromConnection false and status 0; onDisconnected still ignores it unless the
		// state is PAIRING, PAIR_FAILED or GATT_CONNECTED.
		onDisconnected(false, 0);
	}
	
	public final boolean isGattConnected() {
		return gattConnected;
	}
	
	/**
	 * 清除该车辆尚未得到应答的蓝牙请求
	 */
	public final void clearTasks() {
		// Releases the controller registered under the current code, or under "" before any scan
		// has run.
		AgentLocator.getRegistry().get(scanConfig == null ? "" : scanConfig.getCode()).release();
	}
	
	public final BleDevice getBleDevice() {
		return bleDevice;
	}
	
	/**
	 * 发送扫描请求
	 */
	public final void startScan(String bleAddr, String code) {
		// A new scan is refused while a connection is in progress or open; from DISCONNECTED,
		// SCANNING or PAIR_FAILED the whole flow restarts.
		if (bleState == ConnectState.CONNECTING || bleState == ConnectState.PAIRING || bleState == ConnectState.GATT_CONNECTED) {
			LogUtils.i(this, "连接请求被中止，当前bleState = " + bleState.getLabel());
			return;
		}
		
		BusinessTracker.trackStep("开始扫描蓝牙");
		LogUtils.d("BleBizConnector", "startScanBle() vin:" + DKString.captchaString(code) + " ble:" + bleAddr);
		
		AnalyticsReporter.getInstance().startScan(code);
		
		// 扫描前初始化扫描组件
		StoneManager.getInstance().init(SdkContext.getAppContext());
		
		// The tag is set only when bleAddr looks like a MAC address, otherwise it is empty;
		// results are delivered to scanCallback.
		scanConfig = new ScanTargetBuilder()
				.setBrand(SDKConfigManager.getBlePeripheralPrefix())
				.setCode(code)
				.setVehicle()
				.setTimeout()
				.setTag(DKString.isMacAddress(bleAddr) ? bleAddr : "")
				.setListener(scanCallback).build();
		
		// The state must be SCANNING before either path, since scan results are accepted only in
		// that state; resetting retryTime gives this attempt its one pairing retry.
		bleState = ConnectState.SCANNING;
		retryTime = 0;
		BusinessTracker.traceEvent("准备连接车辆");
		
		// 是否支持直接连接已连接设备
		if (QuaririaSdkConfig.supportDirectConnect()) {
			// When supported, a device already connected to the phone that matches code and model
			// skips scanning; directConnect lets a failed connect fall back to a scan.
			BluetoothDevice bluetoothDevice = BleDeviceFinder.findConnectedDevice(SdkContext.getAppContext(), scanConfig.getCode(), scanConfig.getModel());
			if (bluetoothDevice != null) {
				LogUtils.d("BleBizConnector", "发现已连接设备，直接连接！！" + bluetoothDevice);
				directConnect = true;
				connectDevice(bluetoothDevice);
				return;
			}
		}
		
		LogUtils.d("BleBizConnector", "执行扫描连接！！");
		directConnect = false;
		BleScanner.getInstance().startScan(scanConfig);
	}
	
	/**
	 * 断开蓝牙连接
	 */
	public final void disconnect() {
		// Cleanup always runs, even with no link; a GATT disconnect is requested only if the
		// manager reports bleDevice as connected. bleState is left unchanged here.
		LogUtils.d("BleBizConnector", "收到断开蓝牙请求");
		cleanupConnection();
		if (BleConnectionManager.getInstance().isConnected(bleDevice)) {
			LogUtils.d("BleBizConnector", "调用BleManager断开连接设备");
			BleConnectionManager.getInstance().disconnect(bleDevice);
		}
	}
	
	/**
	 * BLEConnector内部也负责配对流程的执行
	 */
	final void onPairingBroadcast(BroadcastReceiver abortReceiver, BluetoothDevice device, String action) {
		LogUtils.d("BleBizConnector", "发现蓝牙配对的广播:" + action + ", 设备名称:" + device.getName());
		
		// Broadcasts for any other device are dropped, using the same target test as
		// isDeviceMatch.
		if (!BleDeviceHelper.isTargetDevice(scanConfig != null ? scanConfig.getCode() : "", scanConfig == null ? "" : scanConfig.getModel(), device)) {
			return;
		}
		
		// 处理配对状态的变化
		if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
			LogUtils.d("BleBizConnector", "配对状态变化，状态:" + device.getBondState());
			switch (device.getBondState()) {
				case BluetoothDevice.BOND_BONDED://设备配对成功
					LogUtils.d("BleBizConnector", "完成配对");
					// A zero PIN means the link came from connectDevice, so the bond is only
					// logged and is not reported as a pairing success.
					if (pairingPin != 0) {
						AnalyticsReporter.getInstance().recordStateEvent("001014004", scanConfig != null ? scanConfig.getCode() : "", "1", "", "蓝牙链路连接成功，且配对成功");
						AnalyticsReporter.getInstance().reportPairing(scanConfig != null ? scanConfig.getCode() : "");
						LogUtils.d("BleBizConnector", "蓝牙配对成功");
						
						StoneConnectListener listener = stoneConnectListener == null ? new StoneConnectListener() : stoneConnectListener;
						listener.onPairFinished(scanConfig != null ? scanConfig.getCode() : "");
						
						if (needPairing) {
							// 扫描后需要配对的情况下，配对完成后发起GATT连接
							bleDevice.bindDevice(device);
							BusinessTracker.trackStep("开始连接蓝牙");
							gattConnected = false;
							BleConnectionManager.getInstance().connect(bleDevice, connectCallback);
						} else {
							LogUtils.i(this, "GATT连接成功之后板子端建立加密连接触发了配对，因为GATT已经连接成功不需要再次调用startConnect");
						}
					} else {
						LogUtils.i(this, "当前配对码是空的");
					}
					break;
				
				case BluetoothDevice.BOND_BONDING://设备正在配对
					LogUtils.d("BleBizConnector", "正在配对");
					break;
				
				case BluetoothDevice.BOND_NONE://设备未配对
					// 以此表示配对失败
					failConnect(1032);
					break;
				default:
					break;
			}
		} else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
			LogUtils.d("BleBizConnector", "配对请求, 当前配对状态：" + device.getBondState());
			// Marks that a pairing request was seen, so a later 1032 failure skips the retry in
			// failConnect.
			afterPairing = true;
			// Only requests that arrive while bonding is in progress are answered.
			if (BluetoothDevice.BOND_BONDING == device.getBondState()) {
				if (this.pairingPin == 0) {
					LogUtils.i(this, "没有配对记录的时候，通过设置一个错误的配对码，触发配对失败");
					// With no PIN, six zero bytes are sent so the bond fails, and the ordered
					// broadcast is aborted so no later receiver handles it.
					bleDevice.getDevice().setPin(new byte[] { 0, 0, 0, 0, 0, 0 });
					abortReceiver.abortBroadcast();
				} else {
					// Without auto-pair, the PIN is handed to the listener so it can be entered by
					// hand.
					if (!QuaririaSdkConfig.supportAutoPair()) {
						// 不支持自动配对时，交由上层输入配对码
						StoneConnectListener listener = stoneConnectListener == null ? new StoneConnectListener() : stoneConnectListener;
						listener.onPairCode(scanConfig != null ? scanConfig.getCode() : "", String.valueOf(pairingPin));
					} else {
						// Auto-pair is tried at most once: the flag is set before the attempt and
						// is never cleared in this class, so a later request, like a rejected
						// attempt, falls back to onPairCode.
						if (!isAutoPairAttempted2()) {
							isAutoPairAttempted = true;
							boolean result = isAutoPairAttempted();
							LogUtils.d("BleBizConnector", "自动配对结果为：" + result);
							if (result) {
								// 模拟了手动输入配对码的广播，需要拦截这个广播
								abortReceiver.abortBroadcast();
							} else {
								StoneConnectListener listener = stoneConnectListener == null ? new StoneConnectListener() : stoneConnectListener;
								listener.onPairCode(scanConfig != null ? scanConfig.getCode() : "", String.valueOf(pairingPin));
							}
						} else {
							StoneConnectListener listener = stoneConnectListener == null ? new StoneConnectListener() : stoneConnectListener;
							listener.onPairCode(scanConfig != null ? scanConfig.getCode() : "", String.valueOf(pairingPin));
						}
					}
				}
			}
		}
	}
	
	/**
	 * 处理GATT连接断开
	 */
	private void onDisconnected(boolean fromConnection, int status) {
		// Disconnects while CONNECTING, DISCONNECTED or SCANNING are ignored. Otherwise the
		// teardown order is: state, cleanup, multi-connect, controller release, retry record, and
		// the listener last.
		if (bleState == ConnectState.CONNECTING || bleState == ConnectState.DISCONNECTED || bleState == ConnectState.SCANNING) {
			LogUtils.i(this, "收到GATT断开的消息，此消息为不合理消息，此处不执行后续流程，当前状态是：" + bleState);
			return;
		}
		bleState = ConnectState.DISCONNECTED;
		gattConnected = false;
		cleanupConnection();
		if (SDKConfigManager.isMultiPeripheralMultiConnect()) {
			MultiConnect multiConnect = MultiConnectManger.getInstance().get(scanConfig == null ? "" : scanConfig.getCode());
			multiConnect.disConnect();
		}
		
		BleDeviceController controller = AgentLocator.getRegistry().get(scanConfig == null ? "" : scanConfig.getCode());
		controller.release();
		
		// Clears the retry record kept under this code, so the next connection starts fresh.
		BleRetryRecorder.clearRetry(scanConfig != null ? scanConfig.getCode() : "");
		
		StoneConnectListener listener = stoneConnectListener == null ? new StoneConnectListener() : stoneConnectListener;
		listener.onBleDisconnected(scanConfig != null ? scanConfig.getCode() : "", fromConnection, status);
	}
	
	/**
	 * 判断设备是否为当前连接目标
	 */
	public final boolean isDeviceMatch(BluetoothDevice device) {
		// With no scanConfig, both code and model are passed as "".
		return BleDeviceHelper.isTargetDevice(scanConfig != null ? scanConfig.getCode() : "", scanConfig == null ? "" : scanConfig.getModel(), device);
	}
	
	/**
	 * 取消待执行的重连任务
	 */
	public final void cancelReconnect() {
		// The field keeps its value after cancel, so failConnect keeps returning early while it
		// stays non-null.
		if (reconnectTask != null) {
			// 提前中止后续流程
			reconnectTask.cancel();
		}
	}
	
	/**
	 * 直接连接指定设备
	 */
	private void connectDevice(BluetoothDevice device) {
		// This path has no scan data: RSSI 0, an empty record and PIN 0, so pairing requests for
		// this link get the wrong-PIN handling in onPairingBroadcast.
		BleSessionManager.getInstance().reset();
		pairingPin = 0;
		bleState = ConnectState.CONNECTING;
		bleDevice = new BleDevice(device, 0, new byte[0], System.currentTimeMillis());
		gattConnected = false;
		BleConnectionManager.getInstance().connect(bleDevice, connectCallback);
	}
	
	/**
	 * 断开连接并回调错误码
	 */
	private void failConnect(int errorCode) {
		// 先disconnect，然后回调给外面的监听器
		LogUtils.e(this, "disconnect and then callback with code:" + errorCode + ", isAfterPairing:" + afterPairing + ", bleState:" + bleState + ", retryTime:" + retryTime);
		// Example: the first BOND_NONE after a scan hit, in PAIRING with no pairing request seen
		// and retryTime 0, sets retryTime to 1 and the state to SCANNING with no disconnect or
		// report, so the next scan result or found device is accepted. A second such failure takes
		// the else branch.
		if (errorCode == 1032 && !afterPairing && (bleState == ConnectState.PAIRING || bleState == ConnectState.GATT_CONNECTED) && retryTime <= 0) {
			retryTime += 1;
			bleState = ConnectState.SCANNING;
		} else {
			if (errorCode == 1032) {
				// PAIR_FAILED lets startScan run again and makes onDisconnected process a link
				// drop.
				bleState = ConnectState.PAIR_FAILED;
			}
			// Only one report is pending at a time; failures while a task exists are dropped.
			if (reconnectTask != null) {
				return;
			}
			// The link is torn down first. The listener hears the outcome only when the task calls
			// onRetryFailed, which sends onPairFinished and then onConnectFailed with the error
			// code captured here.
			disconnect();
			
			reconnectTask = new ReconnectTask();
			reconnectTask.setCallback(new ReconnectTask.ReconnectTaskCallback() {
				@Override
				public void onRetryFailed() {
					StoneConnectListener listener = stoneConnectListener == null ? new StoneConnectListener() : stoneConnectListener;
					listener.onPairFinished(scanConfig != null ? scanConfig.getCode() : "");
					
					StoneConnectListener listener2 = stoneConnectListener == null ? new StoneConnectListener() : stoneConnectListener;
					listener2.onConnectFailed(errorCode);
					
					reconnectTask = null;
				}
			});
			reconnectTask.start();
		}
	}
	
	/**
	 * 连接状态枚举
	 */
	enum ConnectState {
		/**
		 * The labels appear only in the startScan refusal log.
		 */
		DISCONNECTED("disconnected"), SCANNING("scanning"), CONNECTING("connecting"), PAIRING("pairing") // 扫描到设备后如果设备没有配对，则进行配对等待
		, PAIR_FAILED("pair_failed"), GATT_CONNECTED("gatt_connected");
		
		private String label;
		
		ConnectState(String label) {
			this.label = label;
		}
		
		public final String getLabel() {
			return label;
		}
	}
	
	/**
	 * Shared by every connect call, so all GATT results re-enter this connector's state machine.
	 */
	private BleConnectCallback connectCallback = new BleConnectCallback() {
		@Override
		public void onStartConnect() {
			LogUtils.d("BleBizConnector", "开始连接蓝牙设备");
			
		}
		
		@Override
		public void onDisconnect(boolean fromConnection, int status) {
			LogUtils.d("BleBizConnector", "蓝牙链路层连接被断开 : " + fromConnection + "，status = " + status + "，bleState = " + bleState);
			onDisconnected(fromConnection, status);
		}
		
		@Override
		public void onConnectFailure(BleException exception) {
			LogUtils.d("BleBizConnector", "GATT层连接失败" + exception.toString());
			
			// A code 100 failure on the direct path falls back to a normal scan; directConnect is
			// cleared first, so a second failure is reported.
			if (exception.getCode() == 100 && directConnect) {
				directConnect = false;
				bleState = ConnectState.SCANNING;
				BleScanner.getInstance().startScan(scanConfig);
				return;
			}
			
			// Analytics records 4006 with the exception text, while the listener is given 4009
			// through failConnect, which takes its else branch because the code is not 1032.
			bleState = ConnectState.DISCONNECTED;
			QuaririaException quaririaException = new QuaririaException(4006, exception.toString());
			AnalyticsReporter.getInstance().recordStateEvent("001014004", scanConfig != null ? scanConfig.getCode() : "",
					"0", String.valueOf(quaririaException.getErrorCode()), quaririaException.getErrorMsg());
			
			// 如果GATT层连接失败，移除扫描中存有的临时记录
			BleScanner.getInstance().removeTarget(scanConfig);
			failConnect(4009);
		}
		
		@Override
		public void onConnectSuccess(BleDevice bleDevice) {
			LogUtils.d("BleBizConnector", "GATT层连接成功，是否已配对：" + bleDevice.isPaired());
			
			// GATT is up; reading the bond state next hands control to pairingListener.
			bleState = ConnectState.GATT_CONNECTED;
			gattConnected = true;
			AnalyticsReporter.getInstance().reportConnect(scanConfig != null ? scanConfig.getCode() : "");
			
			LogUtils.d("BleBizConnector", "蓝牙GATT连接成功，开始检测配对状态");
			
			// 检测配对状态
			pairingChecker = new BleBondStateChecker(bleDevice, pairingListener);
			pairingChecker.startReadBondState();
		}
	};
	
	private BondResult pairingListener = new BondResult() {
		@Override
		public void onResult(int state) {
			// States 129 and 0 both go on to open notifications; any other value does nothing
			// here.
			if (state == 129 || state == 0) {
				if (state == 129) {
					LogUtils.i(this, "已经配对完成，可以执行需要建立加密连接之后的操作");
				} else {
					LogUtils.i(this, "未定义状态，不知道有没有配对，执行配对成功之后的流程，如果确实未配对会通过其他异常触发连接失败");
				}
				BleScanner.getInstance().removeTarget(scanConfig);
				LogUtils.d("BleBizConnector", "蓝牙连接成功，准备打开通知");
				
				AnalyticsReporter.getInstance().recordStateEvent("001014004", scanConfig != null ? scanConfig.getCode() : "",
						"1", "", "蓝牙链路连接成功，且配对成功");
				AnalyticsReporter.getInstance().reportPairing(scanConfig != null ? scanConfig.getCode() : "");
				
				// Opens notifications through the connector registered for this code;
				// notifyCallback receives the result.
				StoneConnector stoneConnector = BleServiceLocator.getDeviceRegistry().get(scanConfig == null ? "" : scanConfig.getCode());
				stoneConnector.connect(bleDevice, scanConfig != null ? scanConfig.getCode() : "", notifyCallback);
			}
		}
	};
	
	/**
	 * 打开通知之后的回调，成功后进行MTU协商
	 */
	private NotifyCallback notifyCallback = new NotifyCallback() {
		@Override
		public void onNotifyResult(boolean isSuccess, QuaririaException exception) {
			LogUtils.d("BleBizConnector", "openNotify:" + isSuccess + (isSuccess ? "" : exception.toString()));
			// On success the MTU setter for this code negotiates and answers through mtuCallback;
			// on failure the exception's code goes to failConnect.
			if (isSuccess) {
				
				// 发起MTU协商，协商完成之后开始组装连接并回调给业务层
				BusinessTracker.trackStep("开始协商MTU");
				
				MtuSetter mtuSetter = MtuSetterSingleton.getInstance().get(scanConfig == null ? "" : scanConfig.getCode());
				mtuSetter.setMtu(getBleDevice(), mtuCallback);
			} else {
				failConnect(exception.getErrorCode());
			}
		}
	};
	
	/**
	 * MTU协商完成之后的回调
	 */
	private MtuCallback mtuCallback = new MtuCallback() {
		@Override
		public void onResult(boolean isSuccess, QuaririaException exception) {
			LogUtils.d("BleBizConnector", "MTU协商成功，蓝牙准备完毕");
			if (isSuccess) {
				
				// 记录本次连接的设备
				if (SDKConfigManager.isEnableReadBleDevice()) {
					pairingRecordStore.record(scanConfig == null ? "" : scanConfig.getCode(), bleDevice);
				}
				
				// 回调出去
				StoneConnectListener listener = stoneConnectListener == null ? new StoneConnectListener() : stoneConnectListener;
				// onHandshakeRequest is the hand-off to the business layer, and only after it does
				// multi-connect start when that mode is on.
				if (bleDevice != null) {
					bleDevice.onConnected();
				}
				listener.onHandshakeRequest(bleDevice, scanConfig == null ? "" : scanConfig.getCode());
				
				if (SDKConfigManager.isMultiPeripheralMultiConnect()) {
					MultiConnect multiConnect = MultiConnectManger.getInstance().get(scanConfig == null ? "" : scanConfig.getCode());
					multiConnect.startConnect(SdkContext.getAppContext(), scanConfig == null ? "" : scanConfig.getCode());
				}
			} else {
				failConnect(exception.getErrorCode());
				
			}
		}
	};
	
	private boolean isAutoPairAttempted2() {
		return isAutoPairAttempted;
	}
	
	/**
	 * Never returns null: when no listener is set, a new default instance is returned on each
	 * call.
	 */
	public final StoneConnectListener getStoneConnectListener() {
		if (stoneConnectListener != null) {
			return stoneConnectListener;
		} else {
			return new StoneConnectListener();
		}
	}
	
	/**
	 * 蓝牙模块初始化
	 */
	public static void bleInit2(Context context) {
		// Gives the scanner the context and initializes the connection manager with the
		// application context.
		LogUtils.d("BleBizConnector", "bleInit()");
		BleScanner.getInstance().setContext(context);
		BleConnectionManager.getInstance().init(context.getApplicationContext());
		// Connect timeout is 10000 ms: a link often takes more than one second to come up.
		BleConnectionManager.getInstance().setConnectTimeout(10000L);
	}
}

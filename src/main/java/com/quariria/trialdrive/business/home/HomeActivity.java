/*
 * Runs the app's main screen, which has a car-control tab and a mine tab, and connects it to the
 * car-connection, car-control, push-message and agreement-version sources. onCreate builds the
 * binding and the view model and requests both agreement versions. It then calls init, which
 * starts each manager before attaching its observer. Push messages and connection events become
 * dialogs whose buttons post codes to the main-thread handler, and the handler then reloads or
 * refreshes the control tab, stops alerts or logs the user out. Control hints drive a top status
 * bar whose progress animation is an Rx interval held in a shared disposable, and a broadcast
 * receiver shows or hides a network banner.
 */
package com.quariria.trialdrive.business.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quariria.key.QuaririaSecureKeyManager;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.log.QuaririaLogListener;
import com.quariria.library.dialog.CustomSpannableSpan;
import com.quariria.library.dialog.DialogInfo;
import com.quariria.library.dialog.DialogOps;
import com.quariria.library.dialog.DialogType;
import com.quariria.library.dialog.ExecuteDialogFragmentCallBack;
import com.quariria.library.dialog.SingleDialogFragmentCallBack;
import com.quariria.library.impl.BaseObserver;
import com.quariria.library.permission.PermissionManager;
import com.quariria.library.permission.Permissions;
import com.quariria.library.saver.SaverOps;
import com.quariria.library.utils.DeviceUtil;
import com.quariria.library.utils.StringUtil;
import com.quariria.library.widget.FragmentTabHost;
import com.quariria.trialdrive.FunDriveApplication;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.widget.UpdateDialog;
import com.quariria.trialdrive.business.car.ui.CarMainFragment;
import com.quariria.trialdrive.business.car.ui.ControlFragment;
import com.quariria.trialdrive.business.h5.H5Activity;
import com.quariria.trialdrive.business.home.viewmodel.HomeActivityViewModel;
import com.quariria.trialdrive.business.mine.ui.MineFragment;
import com.quariria.trialdrive.business.sdkbusiness.ControlManager;
import com.quariria.trialdrive.business.sdkbusiness.connect.ConnectManager;
import com.quariria.trialdrive.business.sdkbusiness.connect.ConnectModel;
import com.quariria.trialdrive.business.splash.CustomUrlSpan;
import com.quariria.trialdrive.common.AlertPlayer;
import com.quariria.trialdrive.common.ToastUtils;
import com.quariria.trialdrive.common.VersionChecker;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.databinding.MainTabBinding2;
import com.quariria.trialdrive.datasource.db.DBRepository;
import com.quariria.trialdrive.datasource.memory.CarCache;
import com.quariria.trialdrive.datasource.network.entity.CheckPrivacyAgreementEntity;
import com.quariria.trialdrive.datasource.network.entity.VersionEntity;
import com.quariria.trialdrive.datasource.network.ip.HttpConfig;
import com.quariria.trialdrive.lock.UserSessionHelper;
import com.quariria.trialdrive.push.NewMsgModel;
import com.quariria.trialdrive.push.PushManager;
import com.quariria.vck.alive.AliveKeeper;
import com.tencent.mars.xlog.Log;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener,
    OnIndexClickListener {


  /**
   * Data binding for activity_home. It is set in onCreate before init runs, because the observers,
   * the receiver and the progress bar all write through it.
   */
  private MainTabBinding2 binding;
  /**
   * Kept so onDestroy can unregister it. It stays null below Lollipop, where no receiver is
   * registered.
   */
  private NetWorkChangReceiver netWorkChangReceiver;

  private HomeActivityViewModel mHomeViewModel;

  /**
   * Hold the fragments returned by DialogOps so each confirm button can dismiss its own dialog.
   * Each is reset to null after dismissal.
   */
  private DialogFragment mPrivacyDialog;
  private DialogFragment mUserDialog;

  /**
   * Bound to the main looper, so dialog callbacks post plain codes here and the work runs on the
   * UI thread. Code 1 reloads the car list with popups closed and silences the alert sound and
   * vibration. Code 2 refreshes the control tab page, code 3 shows a key-download failure toast,
   * and code 4 logs the user out.
   */
  Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 1) {
        refreshCar(true);
        AlertPlayer.getInstance().stopAlert();
        AlertPlayer.getInstance().stopVibrate();
      } else if (msg.what == 2) {
        // The lookup returns null until the control tab fragment exists, and the instanceof check
        // also covers that null.
        Fragment fragment = getSupportFragmentManager()
            .findFragmentByTag("TAB_CONTROL_TAG");
        if (fragment instanceof CarMainFragment) {
          ((CarMainFragment) fragment).refreshPage();
        }
      } else if (msg.what == 3) {
        ToastUtils.showCenterToast("下载钥匙失败");
      } else if(msg.what == 4){
        userLogout(HomeActivity.this,true);
      }
    }
  };

  /**
   * Shows a prompt with the push description that back and outside taps cannot close. Confirming
   * posts code 1. The freeze and unfreeze branches both use it.
   */
  private void Freeze(NewMsgModel model) {
    DialogInfo dialogInfo = new DialogInfo.Builder(DialogType.SINGLE, "dialog")
        .setDialogContext(model.getDescription()).setTitleText(getString(R.string.prompt))
        .setSingleText(getString(R.string.confirm))
        .setSingleDialogFragmentCallBack(text -> handler.sendEmptyMessage(1))
        .setBackAble(false)
        .setSpaceAble(false)
        .create();
    DialogOps.showDialogFragment(
        getSupportFragmentManager(),
        dialogInfo);
  }

  /**
   * Shows the prompt for a revoked key. The car is not removed until the user acknowledges; then
   * both stores are cleared and code 2 refreshes the control page.
   */
  private void RevokeKey(NewMsgModel model) {
    DialogInfo dialogInfo =
        new DialogInfo.Builder(DialogType.SINGLE, "revokekey")
            .setDialogContext(model.getDescription())
            .setTitleText(getString(R.string.cancel_share))
            .setSingleText(getString(R.string.know)).setSingleDialogFragmentCallBack(
            new SingleDialogFragmentCallBack() {
              @Override
              public void onSingleBtnClick(String tagName) {
                // The in-memory cache and the database copy are both removed, using the same VIN.
                CarCache.getInstance().deleteCar(model.getVin());
                DBRepository.getInstance().deleteCar(model.getVin());
                handler.sendEmptyMessage(2);
              }
            })
            .setBackAble(false)
            .setSpaceAble(false).create();
    DialogOps.showDialogFragment(
        getSupportFragmentManager(),
        dialogInfo);
  }

  private boolean StopWindowVisible(String commandMsg) {
    boolean b = false;
    if (commandMsg.contains("关闭天窗")) {
    } else if (commandMsg.contains("打开天窗")) {
    } else if (commandMsg.contains("升起车窗")) {
    } else if (commandMsg.contains("降下车窗")) {
    }
    return b;
  }

  /**
   * Does nothing when no heartbeat has started or it was already disposed, so startHeartbeat,
   * showProgressView and onDestroy can all call it repeatedly.
   */
  private void cancelHeartbeat() {
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
  }

  /**
   * Only the upgrade callback acts: it opens UpdateDialog with the entity's download URL. An equal
   * version leaves the screen unchanged.
   */
  private void checkAppUpdate() {
    VersionChecker.checkVersion(mHomeViewModel,
        new VersionChecker.UpgradeCallback() {
          @Override
          public void upgrade(VersionEntity entity) {

            UpdateDialog updateDialog = new UpdateDialog(HomeActivity.this, entity.getDownloadUrl());
            updateDialog.show();
          }

          @Override
          public void equalCurrentVersion() {

          }
        });
  }

  /**
   * Decides whether to reshow an agreement. Tag 1 selects the privacy keys and any other value
   * selects the user-agreement keys. The dialog appears when the stored read flag is false, or
   * when StringUtil.isBigThan reports the server version above the stored one. Example: read flag
   * true, nothing stored (compared as "0.0.0."), server "1.0" reported bigger, so "1.0" is saved,
   * the flag is cleared and the dialog opens. With the flag true and the server version not
   * bigger, nothing happens.
   */
  private void compareVersion(int tag, CheckPrivacyAgreementEntity entity) {
    String key;
    String read;
    if (tag == 1) {
      key = "privacy_protocol_version";
      read = "read_privacy_protocol";
    } else {
      key = "user_protocol_version";
      read = "read_user_protocol";
    }
    String currentVersion = SaverOps.getInstance().getString(key);
    boolean hasRead = SaverOps.getInstance().getBoolean(read);
    // Starting from hasRead means an agreement the user never confirmed is shown again even when
    // the versions match.
    boolean update = hasRead;
    if (entity != null) {
      if (TextUtils.isEmpty(currentVersion)) {
        currentVersion = "0.0.0.";
      }
      if (StringUtil.isBigThan(entity.getVersion(), currentVersion)) {
        update = false;
      }
    } else {
      // A null entity stores nothing and shows no dialog.
      return;
    }
    if (!update) {
      // The version is saved and the read flag is cleared before the dialog opens. The flag only
      // turns true again when the dialog's confirm button is pressed.
      SaverOps.getInstance().commitString(key, entity.getVersion());
      SaverOps.getInstance().applyBoolean(read, false);
      if (tag == 1) {
        privacyAgreementUpdateDia();
      } else {
        userAgreementUpdateDia();
      }
    }
  }

  /**
   * Order matters here. Each manager is initialised before its observer attaches, and the
   * agreement observers and checkAppUpdate use mHomeViewModel, which onCreate sets before calling
   * this method.
   */
  private void init() {
    //初始化Car
    CarCache.getInstance().init();
    // 初始化连接管理
    ConnectManager.getInstance().init();
    // 观察者车连接状态变化
    observeCarConnect();
    // 初始化控制管理
    ControlManager.getInstance().init();
    // 观察车控提示内容变化
    observeControl();
    // 推送初始化
    PushManager.getInstance().pushInit(FunDriveApplication.getInstance());
    PushManager.getInstance().init();
    // 观察推送消息
    observeNewMessage();
    //监听隐私协议是否有更新
    observerPrivacyProtocolUpdate();
    //监听用户协议是否有更新
    observerUserProtocolUpdate();
    //初始化日志收集
    initLog();

    initAliveConfig();
    checkAppUpdate();
  }

  /**
   * Reads the "notification_action" meta-data from this activity's manifest entry and passes it,
   * together with the notification icon, to AliveKeeper. If the component lookup throws
   * NameNotFoundException, the action stays an empty string.
   */
  private void initAliveConfig() {
    //notification_pendingIntent
    String action = "";
    try {
      action =
          getPackageManager()
              .getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData
              .getString("notification_action");
    } catch (PackageManager.NameNotFoundException e) {
    }

    //kept alive 配置项
    AliveKeeper
        .configAliveNotificationIconResId(this, R.drawable.icon_notification);//kept alive 配置项
    AliveKeeper.configAliveNotificationAction(this, action);
  }

  //初始化日志收集
  private void initLog() {
    //设置日志调试开关，保证SDK内部的日志可以采集
    QuaririaSecureKeyManager.enableLog(true);

    //设置日志回调监听
    QuaririaSecureKeyManager.setLogListener(new QuaririaLogListener() {
      // Each level override keeps the base behaviour through super and then writes the same tag
      // and message to the xlog logger at the matching level. This routes the key manager's log
      // output into the app's log.
      @Override
      public void d(String tag, String msg) {
        super.d(tag, msg);
        com.tencent.mars.xlog.Log.d(tag,msg);
      }

      @Override
      public void e(String tag, String msg) {
        super.e(tag, msg);
        com.tencent.mars.xlog.Log.e(tag,msg);
      }

      @Override
      public void f(String tag, String msg) {
        super.f(tag, msg);
        com.tencent.mars.xlog.Log.f(tag,msg);
      }

      @Override
      public void i(String tag, String msg) {
        super.i(tag, msg);
        com.tencent.mars.xlog.Log.i(tag,msg);
      }

      @Override
      public void v(String tag, String msg) {
        super.v(tag, msg);
        com.tencent.mars.xlog.Log.v(tag,msg);
      }

      @Override
      public void w(String tag, String msg) {
        super.w(tag, msg);
        com.tencent.mars.xlog.Log.w(tag,msg);
      }
    });
  }

  /**
   * Kept as a field so onDestroy can pass the same instance to deleteObserver.
   */
  private java.util.Observer connectObserver;

  /**
   * 观察者车连接状态变化
   */
  private void observeCarConnect() {
    // This observer is not tied to the activity lifecycle and is removed only in onDestroy, so it
    // checks isFinishing before touching the binding.
    ConnectManager.getInstance().getConnectModel().addObserver(connectObserver = (o, arg) -> {
      if (isFinishing()) {
        return;
      }
      if (arg instanceof ConnectModel) {
        ConnectModel connectModel = (ConnectModel) arg;
        // Type 2 shows success text. Type 3 shows failure text with the reason. Type 5 shows the
        // pair code as the subtitle, enables the right frame and raises it. Type 6 disables the
        // frame. Other types are ignored. All status text here is shown with the progress
        // animation off.
        switch (connectModel.getType()) {
          case 2:
            showProgressView("车辆连接成功", false, Color.BLACK);
            break;
          case 3:
            showProgressView("车辆连接失败，" + connectModel.getReason(), false, Color.BLACK);
            // The failure dialog appears only when the connect error code is not 2015 and the
            // current order status is 4. In every other case only the status text changes.
            if (ConnectManager.getInstance().getConnectErrorCode() == 2015) {
            } else if (CarCache.getInstance().getCurrentOrderStatusEntity() != null
                && CarCache.getInstance().getCurrentOrderStatusEntity().getOrderStatus() == 4) {
              showFailDialog(connectModel.getReason());
            }
            break;
          case 5:
            LogUtils.e(HomeActivity.class, "收到配对码");
            binding.setSubtitle(connectModel.getPairCode());
            binding.setEnabled(true);
            // Brings the pair-code frame in front of its siblings so it draws on top.
            binding.rightFrame.bringToFront();
            break;
          case 6:
            binding.setEnabled(false);
            break;
          default:
            break;
        }

      }
    });
  }

  /**
   * 观察车控提示内容变化
   */
  private void observeControl() {
    // Because the observer is bound to this activity's lifecycle, updates stop once the activity
    // is destroyed.
    ControlManager.getInstance().getControlLiveData().observe(this, s -> {
      if (isFinishing()) {
        return;
      }
      if (!TextUtils.isEmpty(s)) { // 车控提示不为空的情况下显示数据
        // Remembers the latest non-empty hint, which onClick(int) later maps to a stop command.
        commandMsg = s;
        binding.setConnected(StopWindowVisible(s));
        // A hint starting with "正在" starts the progress animation. Any other hint completes the
        // bar and hides it after two seconds. A hint starting with "未能" is drawn in #ff4a00; all
        // others are black.
        showProgressView(s, s.startsWith("正在"),
            s.startsWith("未能") ? Color.parseColor("#ff4a00") : Color.BLACK);
      }
    });
  }

  /**
   * 观察推送消息
   */
  private void observeNewMessage() {
    // The predicates are tested in this order and only the first match runs, so a model matching
    // several of them is handled by the earliest branch.
    PushManager.getInstance().getMessageLiveData().observe(this, model -> {
      //收到新消息
      String descr = model != null ? model.getDescription() : null;
      LogUtils.e(HomeActivity.class, "收到推送：" + descr);
      if (isFinishing()) {
        return;
      }

      if (model != null) {
        try {
          if (model.isReceiveCar()) {   //收到车辆
            LogUtils.e(HomeActivity.class, "收到车辆推送");
            processReceiveCar(model);
          } else if (model.isSingleLogin()) {  //设备重新登录
            LogUtils.e(HomeActivity.class, "设备变更推送");
            QuaririaSecureKeyManager.logout();
            changeDevice();
          } else if (model.isWillInvalid()) {   //钥匙将要失效
            // Without a VIN the push only shows a toast, using the description or a default text,
            // and returns without the expiry dialog.
            if (TextUtils.isEmpty(model.getVin())) {
              if (TextUtils.isEmpty(model.getDescription())) {
                ToastUtils
                    .showCenterToast("您借来的车，钥匙使用期限已过期");
              } else {
                ToastUtils.showCenterToast(model.getDescription());
              }
              return;
            } else {
              if (CarCache.getInstance().getNowCar() != null) {
                // Disconnecting and deleting happen only when the expiring key is for the current
                // car and that car is connected. Any other car keeps its cache and database
                // entries.
                if (model.getVin()
                    .equals(CarCache.getInstance().getNowCar().getVinNo())
                    && ConnectManager.getInstance().getVehicleConnectionStatus(model.getVin())) {
                  ConnectManager.getInstance().disConnect(model.getVin());
                  CarCache.getInstance().deleteCar(model.getVin());
                  DBRepository.getInstance().deleteCar(model.getVin());
                }
              }
            }
            timeOutKey(model);
          } else if (model.isRevoked()) {  //钥匙撤销
            LogUtils.e(HomeActivity.class, "收到钥匙撤销推送");
            // Here only the connection is dropped. The cache and database removal waits for the
            // RevokeKey dialog's button.
            if (CarCache.getInstance().getNowCar() != null
                && model.getVin().equals(CarCache.getInstance().getNowCar().getVinNo())
                && ConnectManager.getInstance().getVehicleConnectionStatus(model.getVin())) {
              ConnectManager.getInstance().disConnect(model.getVin());
            }
            RevokeKey(model);
          } else if (model.isFreeze()) {  //车辆冻结推送
            LogUtils.e(HomeActivity.class, "收到钥匙冻结推送");
            // The frozen car leaves the database at once while the memory cache keeps it. The
            // dialog's confirm then posts code 1, which reloads the list.
            DBRepository.getInstance().deleteCar(model.getVin());
            Freeze(model);
            Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag("TAB_CONTROL_TAG");
            if (fragment instanceof CarMainFragment) {
              // The frozen state is only marked while the control tab is visible.
              runOnUiThread(() -> {
                if (!fragment.isHidden()) {
                  ((CarMainFragment) fragment).setFrozenStatus(model.getVin());
                }
              });
            }
          } else if (model.isUnFreeze()) {
            // Unfreeze reuses the freeze prompt; only the fragment call differs.
            Freeze(model);
            Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag("TAB_CONTROL_TAG");
            if (fragment instanceof CarMainFragment) {
              runOnUiThread(() -> {
                if (!fragment.isHidden()) {
                  ((CarMainFragment) fragment).setUnFrozenStatus(model.getVin());
                }
              });
            }
          } else if (model.isOutOfArea()) {  //车辆驶出电子围栏推送
            // Leaving the fence sets the connect warning, stores the description as the car's
            // fence text and plays the alert. Confirming the dialog posts code 1, which stops the
            // alert and the vibration.
            ConnectManager.getInstance().setOutAreaWarning(model.getDescription());
            CarCache.getInstance().setEleFence(model.getVin(), model.getDescription());
            showOtherPushMsg(model);
            AlertPlayer.getInstance().playAlert();
          } else if (model.isWillOutOfArea()) { //车辆即将驶出电子围栏推送
            CarCache.getInstance().setEleFence(model.getVin(), model.getDescription());
            showOtherPushMsg(model);
            AlertPlayer.getInstance().playAlert();
          } else if (model.isEnterArea() || model.isBackArea()) {  // 车辆进入电子围栏推送
            // Entering or returning clears the fence text and posts code 1 directly, with no
            // dialog.
            ConnectManager.getInstance().setEnterAreaWarning();
            CarCache.getInstance().setEleFence(model.getVin(), "");
            handler.sendEmptyMessage(1);
          } else if (model.isKeyValid() || model.isOrderExpire() || model.isOrderCancel()) {  //车辆钥匙生效推送 // 订单到期
            Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag("TAB_CONTROL_TAG");
            if (fragment instanceof CarMainFragment) {
              runOnUiThread(() -> {
                if (!fragment.isHidden()) {
                  ((CarMainFragment) fragment).refreshPage();
                }
              });
            }
            showOtherPushMsg(model);
          } else if (model.isUserExist()) {
            // Confirming this prompt posts code 4, which logs the user out.
            showUnRegisterUser(model);
          }
        } catch (NullPointerException e) {
          e.printStackTrace();
        }
      }
    });
  }

  private void observerPrivacyProtocolUpdate() {
    mHomeViewModel.getPrivacyAgreementLiveData().observe(this, privacyAgreementEntity -> {
      if (isFinishing()) {
        return;
      }
      compareVersion(1, privacyAgreementEntity);
    });
  }

  private void observerUserProtocolUpdate() {
    mHomeViewModel.getUserAgreementLiveData().observe(this, privacyAgreementEntity -> {
      if (isFinishing()) {
        return;
      }
      compareVersion(2, privacyAgreementEntity);
    });

  }

  /**
   * Builds the privacy-update dialog. Every span covers the six characters of "《隐私政策》", starting
   * at the last "《隐" in the resource text. The resource must contain it: otherwise lastIndexOf
   * returns -1 and setSpan receives an invalid range. The link span opens H5Activity with the
   * privacy URL.
   */
  private void privacyAgreementUpdateDia() {
    String spanString = getString(R.string.privacy_agreement_content);

    CustomSpannableSpan spannable = new CustomSpannableSpan(spanString);

    int indexs = spanString.lastIndexOf("《隐");
    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    spannable.setSpan(boldSpan, indexs, indexs + "《隐私政策》".length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    spannable.setSpan(new StyleSpan(Typeface.BOLD), indexs, indexs + "《隐私政策》".length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    UnderlineSpan underlineSpan = new UnderlineSpan();
    spannable.setSpan(underlineSpan, indexs, indexs + "《隐私政策》".length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    // The URL is read once, when the dialog is built, and the click lambda captures it.
    String privacy_url=HttpConfig.getH5ParvateProtocol();
    spannable.setSpan(new CustomUrlSpan(widget ->
            H5Activity.startH5Activity(
                this,
                privacy_url,
                "隐私政策")),
        indexs, indexs + "《隐私政策》".length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannable.setSpan(
        new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black)),
        indexs, indexs + "《隐私政策》".length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    View view = LayoutInflater.from(this).inflate(R.layout.view_agreement_dialog, null);
    TextView textView = view.findViewById(R.id.agreement_title);
    textView.setText(getString(R.string.privacy_agreement));

    TextView contentView = view.findViewById(R.id.agreement_content);
    // LinkMovementMethod lets the URL span receive taps, and the transparent highlight removes the
    // pressed background from the link.
    contentView.setMovementMethod(LinkMovementMethod.getInstance());
    contentView.setText(spannable);
    contentView.setHighlightColor(getResources().getColor(R.color.transparent));

    // With the left button area hidden and back and outside taps disabled, confirm is the only way
    // out.
    view.findViewById(R.id.agreement_left_button_area).setVisibility(View.GONE);
    TextView cancel = view.findViewById(R.id.agreement_lef_btn);
    cancel.setText("拒绝并退出");

    TextView confirm = view.findViewById(R.id.agreement_right_btn);
    confirm.setText("确定");
    confirm.setOnClickListener(v -> {
      // This is the only place the privacy read flag becomes true, so compareVersion keeps
      // reshowing the dialog until it runs.
      SaverOps.getInstance().applyBoolean("read_privacy_protocol", true);
      if (mPrivacyDialog != null) {
        mPrivacyDialog.dismiss();
        mPrivacyDialog = null;
      }
    });

    DialogInfo dialogInfo = new DialogInfo.Builder(DialogType.CUSTOMER,
        "newest_privacy_agreement")
        .setBackAble(false).setSpaceAble(false)
        .setCustomerFragmentCallBack(new HomeCustomerTitleCallBack(view))
        .create();
    mPrivacyDialog = DialogOps.showDialogFragment(getSupportFragmentManager(), dialogInfo);
  }

  /**
   * Acknowledging a received car posts code 2 to refresh the control page.
   */
  private void processReceiveCar(NewMsgModel model) {
    DialogInfo dialogInfo = new DialogInfo.Builder(DialogType.SINGLE, "processReceiveCar")
        .setDialogContext(model.getDescription())
        .setTitleText(getString(R.string.prompt))
        .setSingleText(getString(R.string.know))
        .setSingleDialogFragmentCallBack(text -> handler.sendEmptyMessage(2))
        .setBackAble(false)
        .setSpaceAble(false)
        .create();
    DialogOps.showDialogFragment(
        getSupportFragmentManager(),
        dialogInfo);
  }

  /**
   * Does nothing until the control tab fragment exists. The flag is passed on to reloadCarList.
   */
  private void refreshCar(boolean bClosePup) {
    Fragment fragment = getSupportFragmentManager()
        .findFragmentByTag("TAB_CONTROL_TAG");
    if (fragment instanceof CarMainFragment) {
      ((CarMainFragment) fragment).reloadCarList(bClosePup);
    }
  }

  /**
   * The banner starts hidden. Three actions are registered, but the receiver only reacts to
   * CONNECTIVITY_ACTION.
   */
  private void registerNetReceive() {
    binding.setVisible(false);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    netWorkChangReceiver = new NetWorkChangReceiver(
        binding);
    registerReceiver(netWorkChangReceiver, intentFilter);
  }

  /**
   * Binds this activity as the layout's view model. The pair-code frame starts disabled until a
   * type 5 connect event enables it.
   */
  private void setDefaultData() {
    binding.setViewModel(this);
    binding.setEnabled(false);
  }

  /**
   * Two tabs are added and the control tab is selected first. Whenever index 0 becomes current,
   * the listener refreshes the control page.
   */
  private void setupNavigationView() {
    binding.toolbar.left.setOnClickListener(this);
    binding.toolbar.right.setOnClickListener(this);

    binding.tabHost
        .setUp(this, getSupportFragmentManager(), R.id.tab_index, R.id.tab_content);
    binding.tabHost
        .addTab("TAB_CONTROL_TAG", CarMainFragment.class, null,
            R.id.tab_car_control);// 车辆控制
    binding.tabHost
        .addTab("TAB_MINE_TAG", MineFragment.class, null, R.id.tab_mine); // 我的

    binding.tabHost.setCurrentTabByTag("TAB_CONTROL_TAG");

    binding.tabHost.setTabHostListener(new FragmentTabHost.TabHostListener() {
      @Override
      public void onTabClick(int index, String tag) {

      }

      @Override
      public void onTabChange(int index, String tag) {
        if (index == 0) {
          Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
          if (fragment instanceof CarMainFragment) {
            runOnUiThread(((CarMainFragment) fragment)::refreshPage);
          }
        }
      }
    });
  }

  /**
   * A null or empty reason shows nothing.
   */
  private void showFailDialog(String msg) {
    if (TextUtils.isEmpty(msg)) {
      return;
    }
    DialogInfo dialogInfo = new DialogInfo.Builder(DialogType.SINGLE, "share")
        .setSingleText("知道了").setDialogContext(msg)
        .setTitleText("提示").setSpaceAble(false)
        .create();
    DialogOps.showDialogFragment(
        getSupportFragmentManager(), dialogInfo);
  }

  /**
   * Same layout as the freeze prompt; confirming posts code 1, which reloads the car list and
   * stops alerts.
   */
  private void showOtherPushMsg(NewMsgModel model) {
    DialogInfo dialogInfo = new DialogInfo.Builder(DialogType.SINGLE, "dialog")
        .setDialogContext(model.getDescription()).setTitleText(getString(R.string.prompt))
        .setSingleText(getString(R.string.confirm))
        .setSingleDialogFragmentCallBack(text -> handler.sendEmptyMessage(1))
        .setBackAble(false)
        .setSpaceAble(false)
        .create();
    DialogOps.showDialogFragment(
        getSupportFragmentManager(),
        dialogInfo);
  }

  /**
   * Shown from onResume while base permissions are missing. The positive button calls
   * applyBasePermission and the negative button does nothing, so the dialog returns on the next
   * resume.
   */
  private void showPermissionCheckDialog() {
    DialogInfo dialogInfo = new DialogInfo.Builder(DialogType.EXECUTE
        , "confirm_share")
        .setDialogContext("需要开启定位权限才能使用数字钥匙功能，是否去设置？")
        .setPositiveTextStyle(R.style.text_17_0ebeff)
        .setTitleText(getString(R.string.confirm_share))
        .setPositiveText("权限设置").setNegativeText("取消")
        .setExecuteDialogFragmentCallBack(
            new ExecuteDialogFragmentCallBack() {
              @Override
              public void onPositiveBtnClick(String tagName) {
                applyBasePermission();
              }

              @Override
              public void onNegativeBtnClick(String tagName) {

              }
            }).create();
    DialogOps.showDialogFragment(
        getSupportFragmentManager(), dialogInfo);
  }

  /**
   * Confirming posts code 4, which logs the user out.
   */
  private void showUnRegisterUser(NewMsgModel model) {
    DialogInfo dialogInfo = new DialogInfo.Builder(DialogType.SINGLE, "dialog")
        .setDialogContext(model.getDescription()).setTitleText(getString(R.string.prompt))
        .setSingleText(getString(R.string.confirm))
        .setSingleDialogFragmentCallBack(text -> handler.sendEmptyMessage(4))
        .setBackAble(false)
        .setSpaceAble(false)
        .create();
    DialogOps.showDialogFragment(
        getSupportFragmentManager(),
        dialogInfo);
  }

  /**
   * Expiry prompt titled "钥匙过期". Acknowledging posts code 2 to refresh the control page.
   */
  private void timeOutKey(NewMsgModel model) {
    DialogInfo dialogInfo =
        new DialogInfo.Builder(DialogType.SINGLE, "revokekey")
            .setDialogContext(model.getDescription())
            .setTitleText("钥匙过期")
            .setSingleText(getString(R.string.know))
            .setSingleDialogFragmentCallBack(text -> handler.sendEmptyMessage(2))
            .setBackAble(false)
            .setSpaceAble(false)
            .create();
    DialogOps.showDialogFragment(
        getSupportFragmentManager(),
        dialogInfo);
  }

  /**
   * Mirrors privacyAgreementUpdateDia for the user agreement. The spans cover "《用户协议》" from the
   * last "《用", and the link opens the user protocol URL. Confirming sets read_user_protocol, and
   * the content goes through HomeCustomerViewCallBack.
   */
  private void userAgreementUpdateDia() {
    String spanString = getString(R.string.user_agreement_content);
    CustomSpannableSpan spannable = new CustomSpannableSpan(spanString);
    int indexs = spanString.lastIndexOf("《用");
    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    spannable.setSpan(boldSpan, indexs, indexs + "《用户协议》".length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    spannable.setSpan(new StyleSpan(Typeface.BOLD), indexs, indexs + "《用户协议》".length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    UnderlineSpan underlineSpan = new UnderlineSpan();
    spannable.setSpan(underlineSpan, indexs, indexs + "《用户协议》".length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    String protocol_url=HttpConfig.getH5Protocol();
    spannable.setSpan(new CustomUrlSpan(widget ->
            H5Activity.startH5Activity(
                this,
                protocol_url, "用户协议")),
        indexs, indexs + "《用户协议》".length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannable.setSpan(
        new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black)),
        indexs, indexs + "《用户协议》".length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    View view = LayoutInflater.from(this).inflate(R.layout.view_agreement_dialog, null);
    TextView textView = view.findViewById(R.id.agreement_title);
    textView.setText(getString(R.string.user_agreement));

    TextView tv_content = view.findViewById(R.id.agreement_content);
    tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    tv_content.setText(spannable);
    tv_content.setHighlightColor(getResources().getColor(R.color.transparent));

    view.findViewById(R.id.agreement_left_button_area).setVisibility(View.GONE);
    TextView cancel = view.findViewById(R.id.agreement_lef_btn);
    cancel.setText("拒绝并退出");

    TextView confirm = view.findViewById(R.id.agreement_right_btn);
    confirm.setText("确定");
    confirm.setOnClickListener(v -> {
      SaverOps.getInstance().applyBoolean("read_user_protocol", true);
      if (mUserDialog != null) {
        mUserDialog.dismiss();
        mUserDialog = null;
      }
    });

    DialogInfo dialogInfo = new DialogInfo.Builder(DialogType.CUSTOMER,
        "newest_user_agreement")
        .setBackAble(false).setSpaceAble(false)
        .setCustomerFragmentCallBack(new HomeCustomerViewCallBack(view))
        .create();
    mUserDialog = DialogOps.showDialogFragment(getSupportFragmentManager(), dialogInfo);
  }

  /**
   * Content of the privacy-update dialog. The dialog can build its content more than once (for
   * example after a configuration change), so the prepared view leaves any earlier parent first.
   */
  public static void prepareCustomerTitleView(View view, String tag) {
    detachFromParent(view);
  }

  /**
   * Content of the user-agreement update dialog; see prepareCustomerTitleView.
   */
  public static void prepareCustomerView(View view, String tag) {
    detachFromParent(view);
  }

  /**
   * A null view, or a parent that is not a ViewGroup, leaves the view untouched.
   */
  private static void detachFromParent(View view) {
    if (view != null && view.getParent() instanceof ViewGroup) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
  }

  /**
   * True when every fragment in the manager carries a first-level tag. With no fragments at all it
   * also returns true.
   */
  public boolean allFragmentIsFirstLevel() {
    for (Fragment item : getSupportFragmentManager().getFragments()) {
      if (!currentIsFirstLevel(item.getTag())) {
        return false;
      }
    }
    return true;
  }

  /**
   * The tag is matched against the two tab tags and ControlFragment.TAG. A null tag never matches,
   * so an untagged fragment counts as not first level.
   */
  public boolean currentIsFirstLevel(String tag) {
    String[] array = new String[]{"TAB_CONTROL_TAG", "TAB_MINE_TAG", ControlFragment.TAG};
    boolean isFirst = false;
    for (int i = 0; i < array.length; i++) {
      if (array[i].equals(tag)) {
        isFirst = true;
        break;
      }
    }
    return isFirst;
  }

  /**
   * Starts at 0, so the first back press always shows the toast.
   */
  private long lastBackTime = 0L;

  /**
   * Example: a press at a clock time of 10000 ms shows the toast and stores 10000. A press at
   * 11500 differs by 1500, which is at most 2500, so the activity closes. A press at 13000 would
   * toast again. When any fragment is not first level, back goes straight to super.
   */
  @Override
  public void onBackPressed() {
    if (allFragmentIsFirstLevel()) {
      if (System.currentTimeMillis() - lastBackTime > 2500) {
        lastBackTime = System.currentTimeMillis();
        ToastUtils.showCenterToast("再点一次退出应用");
      } else {
        super.onBackPressed();
      }
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onClick(View view) {
    // Only the two tab ids switch tabs. Any other id, including the toolbar buttons registered
    // below, is ignored.
    if (view.getId() == R.id.tab_car_control) {
      binding.tabHost.setCurrentTabByTag("TAB_CONTROL_TAG");
    } else if (view.getId() == R.id.tab_mine) {
      binding.tabHost.setCurrentTabByTag("TAB_MINE_TAG");
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = (MainTabBinding2) DataBindingUtil
        .setContentView(this, R.layout.activity_home);
    mHomeViewModel = new ViewModelProvider(this).get(HomeActivityViewModel.class);
    // Both agreement versions are requested up front. The results come back through the view-model
    // data that init observes.
    String currentVersion = SaverOps.getInstance().getString("privacy_protocol_version");
    mHomeViewModel.checkPrivacyUpdate(1, currentVersion);
    currentVersion = SaverOps.getInstance().getString("user_protocol_version");
    mHomeViewModel.checkPrivacyUpdate(2, currentVersion);

    init();
    setupNavigationView();
    // Below Lollipop no receiver is registered and the banner stays hidden.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      registerNetReceive();
    } else {
      binding.setVisible(false);
    }
    setDefaultData();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (netWorkChangReceiver != null) {
      unregisterReceiver(netWorkChangReceiver);
    }
    if (connectObserver != null) {
      // The connect model is reached through a shared instance and keeps its observers until they
      // are removed, so this call stops callbacks to a destroyed activity.
      ConnectManager.getInstance().getConnectModel().deleteObserver(connectObserver);
    }
    // Stops the interval so it no longer writes to the progress bar after destroy.
    cancelHeartbeat();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The push alias is the user id followed by the device id, and it is set again on every
    // resume.
    MiPushClient.setAlias(FunDriveApplication.getInstance(),
        UserSessionHelper.getUserId() + DeviceUtil
            .getDeviceId(FunDriveApplication.getInstance()), null);
    // The check runs on every resume, so the dialog comes back until the base permissions are
    // granted.
    if (!PermissionManager.getInstance().hasPermission(HomeActivity.this, Permissions.getBasePermission())) {
      showPermissionCheckDialog();
    }
  }

  /**
   * Current bar value, kept between 0 and 102 and reset to 0 whenever the animation starts.
   * Interval ticks update it on the main thread.
   */
  int progress = 0;

  public void showProgressView(String info, boolean visible, int color) {
    if (visible) {
      binding.divider.setVisibility(View.VISIBLE);
      binding.leftFrame.setVisibility(View.VISIBLE);
      progress = 0;
      startHeartbeat();
    } else {
      // On completion the bar is stopped, filled to 100, and the frame is hidden 2 s later unless
      // a new command has started the bar again by then.
      cancelHeartbeat();
      binding.progressBar.setProgress(100);
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        @Override
        public void run() {
          // Hides the frame only if no newer heartbeat is running, so a command that starts within
          // the two seconds keeps the bar visible.
          if (disposable == null || disposable.isDisposed()) {
            binding.leftFrame.setVisibility(View.GONE);
          }
        }
      }, 2000);
    }
    binding.titleView.setTextColor(color);
    binding.setTitle(info);
  }

  /**
   * Null until the first heartbeat. It is replaced each time startHeartbeat subscribes.
   */
  private Disposable disposable;

  /**
   * Cancels any running interval first, so only one animation runs at a time. Ticks start
   * immediately and repeat every 100 ms, and they are delivered on the main thread.
   */
  public void startHeartbeat() {
    cancelHeartbeat();
    Observable.interval(0, 100, TimeUnit.MILLISECONDS).subscribeOn(
        Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<Long>() {
          @Override
          public void onSubscribe(Disposable d) {
            disposable = d;
          }

          @Override
          public void onNext(Long aLong) {
            // Example: the values run 3, 6, …, 99; the next tick gives 102, which wraps to 0, so
            // one sweep takes 34 ticks, or 3.4 s.
            progress += 3;
            if (progress > 100) {
              progress = 0;
            }
            binding.progressBar.setProgress(progress);
          }
        });
  }

  /**
   * Last non-empty control hint, set by observeControl.
   */
  String commandMsg = "";

  @Override
  public void onClick(int id) {
    if (id == R.id.txt_ignore) {
      // Stores the show_net_status preference as false and hides the banner.
      SaverOps.getInstance().applyBoolean("show_net_status", false);
      binding.setVisible(false);
    } else if (id == R.id.txt_stop_window) {
      Log.i("stopclick", "停窗");
      // Window hints send command id 4 and sunroof hints send 3. Any other hint sends nothing.
      if (commandMsg.contains("升起车窗") || commandMsg.contains("降下车窗")) {
        ControlManager.getInstance().getCommandId()
            .setValue(4);
      } else if (commandMsg.contains("关闭天窗") || commandMsg.contains("打开天窗")) {
        ControlManager.getInstance().getCommandId()
            .setValue(3);
      }
    }
  }

  /**
   * A static nested class, so it keeps only the binding and not the activity.
   */
  public static class NetWorkChangReceiver extends BroadcastReceiver {

    protected MainTabBinding2 mBinding;

    NetWorkChangReceiver(
        MainTabBinding2 dataBinding) {
      mBinding = dataBinding;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // The Wi-Fi state actions it is also registered for fall through here with no effect.
      if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
        NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        // Without a NetworkInfo extra the banner is left as it is.
        if (networkInfo != null) {
          // Example: a connected, available Wi-Fi or mobile network hides the banner. A connected
          // network of another type, or a network that is not connected or not available, shows
          // it.
          if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
              mBinding.setVisible(false);
            } else {
              mBinding.setVisible(true);
            }
          } else {
            mBinding.setVisible(true);
          }
        }
      }
    }
  }

}

/*
 * Maps this module's layout resources to the data-binding classes that wrap them, and answers the
 * reverse lookups the data-binding runtime asks of a mapper. getDataBinder turns an R.layout id
 * into a small local id through INTERNAL_LAYOUT_ID_LOOKUP and reads the root view's tag. It passes
 * both to one of two switch helpers, chosen by the local id, which checks the tag and constructs
 * the binding. getLayoutId and convertBrIdToString read tables kept in two nested holder classes,
 * and collectDependencies names the two other mappers this one builds on. All tables are static
 * and filled once, so every instance shares them.
 */
package com.quariria.trialdrive;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.databinding.ActiveStatusBinding;
import com.quariria.trialdrive.databinding.ActiveTextBinding;
import com.quariria.trialdrive.databinding.AddCarBinding;
import com.quariria.trialdrive.databinding.BleRepairBindingImpl;
import com.quariria.trialdrive.databinding.CancelAuthBindingImpl;
import com.quariria.trialdrive.databinding.CaptchaBinding;
import com.quariria.trialdrive.databinding.CaptchaBinding2;
import com.quariria.trialdrive.databinding.CaptchaFrameBinding;
import com.quariria.trialdrive.databinding.CarDetailBindingImpl;
import com.quariria.trialdrive.databinding.MineBindingImpl;
import com.quariria.trialdrive.databinding.CarInfoItemBinding;
import com.quariria.trialdrive.databinding.CarItemBinding;
import com.quariria.trialdrive.databinding.CarOwnerBinding;
import com.quariria.trialdrive.databinding.CaptchaLoadingBinding;
import com.quariria.trialdrive.databinding.ChangePhoneBinding;
import com.quariria.trialdrive.databinding.ControlPanelBinding;
import com.quariria.trialdrive.databinding.ControlPanelBinding2;
import com.quariria.trialdrive.databinding.FeedBackFragBinding;
import com.quariria.trialdrive.databinding.FieldInputBinding;
import com.quariria.trialdrive.databinding.FormActivityBinding;
import com.quariria.trialdrive.databinding.FormInputBinding;
import com.quariria.trialdrive.databinding.H5WebViewBinding;
import com.quariria.trialdrive.databinding.HintEditBinding;
import com.quariria.trialdrive.databinding.HomeActivityBinding;
import com.quariria.trialdrive.databinding.IdCardInfoBinding;
import com.quariria.trialdrive.databinding.ImageTextBinding2;
import com.quariria.trialdrive.databinding.InputBarBinding;
import com.quariria.trialdrive.databinding.InputFieldBinding;
import com.quariria.trialdrive.databinding.InputFieldBinding2;
import com.quariria.trialdrive.databinding.LeftTextRightImageBindingImpl;
import com.quariria.trialdrive.databinding.LicenseBinding;
import com.quariria.trialdrive.databinding.ListDialogBindingImpl;
import com.quariria.trialdrive.databinding.LoadingCaptchaBinding;
import com.quariria.trialdrive.databinding.LoadingEditBinding;
import com.quariria.trialdrive.databinding.LoadingFrameBinding;
import com.quariria.trialdrive.databinding.LoginBinding;
import com.quariria.trialdrive.databinding.LoginFormBindingImpl;
import com.quariria.trialdrive.databinding.LoginSmsBinding;
import com.quariria.trialdrive.databinding.MainTabBinding;
import com.quariria.trialdrive.databinding.MessageItemBindingImpl;
import com.quariria.trialdrive.databinding.MobileRegisterBinding;
import com.quariria.trialdrive.databinding.HtmlTextBinding;
import com.quariria.trialdrive.databinding.ModifyMobileBindingImpl;
import com.quariria.trialdrive.databinding.NumberStatusBinding;
import com.quariria.trialdrive.databinding.PagedViewBinding;
import com.quariria.trialdrive.databinding.PasswordEditViewBinding;
import com.quariria.trialdrive.databinding.PasswordSetBinding;
import com.quariria.trialdrive.databinding.PatternIndicatorBindingImpl;
import com.quariria.trialdrive.databinding.PatternLockBindingImpl;
import com.quariria.trialdrive.databinding.PatternLockBinding3;
import com.quariria.trialdrive.databinding.PatternLockBinding5;
import com.quariria.trialdrive.databinding.PatternSkipBinding;
import com.quariria.trialdrive.databinding.PersonalInfoBinding;
import com.quariria.trialdrive.databinding.PhoneInputBinding;
import com.quariria.trialdrive.databinding.ProjectDetailBinding;
import com.quariria.trialdrive.databinding.QuickActionsBinding;
import com.quariria.trialdrive.databinding.RecyclerPageBinding;
import com.quariria.trialdrive.databinding.RecyclerShareBinding;
import com.quariria.trialdrive.databinding.RegisterFragBinding;
import com.quariria.trialdrive.databinding.RemindBinding;
import com.quariria.trialdrive.databinding.SafeSettingActivityBinding;
import com.quariria.trialdrive.databinding.SettingBinding;
import com.quariria.trialdrive.databinding.SharedKeyBindingImpl;
import com.quariria.trialdrive.databinding.SimpleLinearBinding;
import com.quariria.trialdrive.databinding.SingleTextBinding;
import com.quariria.trialdrive.databinding.SmsVerifyBinding;
import com.quariria.trialdrive.databinding.TextFieldBinding;
import com.quariria.trialdrive.databinding.UserAgreementFragBinding;
import com.quariria.trialdrive.databinding.UserInfoBindingImpl;
import com.quariria.trialdrive.databinding.InputOkBindingImpl;
import com.quariria.trialdrive.databinding.WebViewBinding2;
import com.quariria.trialdrive.databinding.WebViewBindingImpl;
import com.quariria.trialdrive.databinding.WheelPickerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Three tables must stay in step: the local-id constants with their puts in the static block, the
 * switch cases that pair each local id with one expected tag string, and the tag keys in
 * InnerLayoutIdLookup. Adding a layout means adding a constant, a put, a case in the helper picked
 * by (id - 1) / 50, and a tag entry. If one of these is left out, that layout returns null or
 * throws instead of binding. The class has no instance fields, so separate instances behave
 * identically.
 */
public class TrialDriveDataBinderMapper extends DataBinderMapper {

  /**
   * Local ids run from 1 to 73 without gaps, and 0 is never used. SparseIntArray.get returns 0 for
   * a key it lacks, and getDataBinder relies on that to tell an unmapped layout apart from a real
   * one. Starting at 0 would make the first layout look unmapped.
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  private static final int LAYOUT_ACTIVITYCHECKPATTERNLOCK = 2;

  private static final int LAYOUT_ACTIVITYH5 = 3;

  private static final int LAYOUT_ACTIVITYHELP = 4;

  private static final int LAYOUT_ACTIVITYHOME = 5;

  private static final int LAYOUT_ACTIVITYSAFESETTING = 6;

  private static final int LAYOUT_ACTIVITYSMSVERIFY = 7;

  private static final int LAYOUT_ACTIVITYVERSION = 8;

  private static final int LAYOUT_DIALOGBOTTOMMENU = 9;

  private static final int LAYOUT_DIALOGCAPTCHA = 10;

  private static final int LAYOUT_DIALOGCMDFAILED = 11;

  private static final int LAYOUT_DIALOGCMDSUCCEED = 12;

  private static final int LAYOUT_DIALOGGLOBALLOADING = 13;

  private static final int LAYOUT_DIALOGREMIND = 14;

  private static final int LAYOUT_DIALOGSAFEINIT = 15;

  private static final int LAYOUT_FRAGACTIVE = 16;

  private static final int LAYOUT_FRAGBLEREPAIR = 17;

  private static final int LAYOUT_FRAGBLESETTING = 18;

  private static final int LAYOUT_FRAGCARDETAIL = 19;

  private static final int LAYOUT_FRAGCARGARAGE = 20;

  private static final int LAYOUT_FRAGCARMAIN = 21;

  private static final int LAYOUT_FRAGCARSTATE = 22;

  private static final int LAYOUT_FRAGCERTIFICATION = 23;

  private static final int LAYOUT_FRAGCHANGEPHONE = 24;

  private static final int LAYOUT_FRAGCHECKLOGINMOBILE = 25;

  private static final int LAYOUT_FRAGCONTROL = 26;

  private static final int LAYOUT_FRAGCONTROLONE = 27;

  private static final int LAYOUT_FRAGCONTROLTWO = 28;

  private static final int LAYOUT_FRAGCREATEPWD = 29;

  private static final int LAYOUT_FRAGCURRENTMOBILE = 30;

  private static final int LAYOUT_FRAGFEEDBACK = 31;

  private static final int LAYOUT_FRAGFORGETPWD = 32;

  private static final int LAYOUT_FRAGHOMEACTIVE = 33;

  private static final int LAYOUT_FRAGLOGINBYPWD = 34;

  private static final int LAYOUT_FRAGLOGINBYSMS = 35;

  private static final int LAYOUT_FRAGMESSAGE = 36;

  private static final int LAYOUT_FRAGMINE = 37;

  private static final int LAYOUT_FRAGMODIFYEMAIL = 38;

  private static final int LAYOUT_FRAGMODIFYID = 39;

  private static final int LAYOUT_FRAGMODIFYLICENSE = 40;

  private static final int LAYOUT_FRAGMODIFYMOBILE = 41;

  private static final int LAYOUT_FRAGMODIFYVEN = 42;

  private static final int LAYOUT_FRAGPERFECTINFO = 43;

  private static final int LAYOUT_FRAGREGISTER = 44;

  private static final int LAYOUT_FRAGREGISTERCAR = 45;

  private static final int LAYOUT_FRAGRESETLOCK = 46;

  private static final int LAYOUT_FRAGRESETLOCKAGAIN = 47;

  private static final int LAYOUT_FRAGSETLOCK = 48;

  private static final int LAYOUT_FRAGSETLOCKAGAIN = 49;

  /**
   * Id 50 is the highest local id sent to internalGetViewDataBinding0, because (50 - 1) / 50 is 0.
   */
  private static final int LAYOUT_FRAGSETTING = 50;

  /**
   * Id 51 is the lowest local id sent to internalGetViewDataBinding1, because (51 - 1) / 50 is 1.
   */
  private static final int LAYOUT_FRAGSHARELIST = 51;

  private static final int LAYOUT_FRAGSHAREDCONTROLSETTING = 52;

  private static final int LAYOUT_FRAGSHAREDKEY = 53;

  private static final int LAYOUT_FRAGSHAREDKEYDETAIL = 54;

  private static final int LAYOUT_FRAGSHAREDSETTING = 55;

  private static final int LAYOUT_FRAGSWITCHCAR = 56;

  private static final int LAYOUT_FRAGUSERAGREEMENT = 57;

  private static final int LAYOUT_FRAGUSERINFO = 58;

  private static final int LAYOUT_FRAGUSERPRIVATEAGREEMENT = 59;

  /**
   * This layout's resource name starts with fragment_ rather than frag_, and its constant and tag
   * are built from that full name.
   */
  private static final int LAYOUT_FRAGMENTUSERNAME = 60;

  private static final int LAYOUT_VIEWCARCARD = 61;

  private static final int LAYOUT_VIEWCARINFOCARD = 62;

  private static final int LAYOUT_VIEWCARDCARREGISTER = 63;

  private static final int LAYOUT_VIEWCHANGEPHONEEDIT = 64;

  private static final int LAYOUT_VIEWCODEMOBILEEDIT = 65;

  private static final int LAYOUT_VIEWHOMEACTIVITYTABHOST = 66;

  private static final int LAYOUT_VIEWMESSAGEITEM = 67;

  private static final int LAYOUT_VIEWMOBILEEDIT = 68;

  private static final int LAYOUT_VIEWMODIFYMOBILEHEADER = 69;

  private static final int LAYOUT_VIEWPASSWORDEDIT = 70;

  private static final int LAYOUT_VIEWSHAREDBLANK = 71;

  private static final int LAYOUT_VIEWSHAREDKEYCARD = 72;

  /**
   * The largest local id is 73, and (73 - 1) / 50 is 1, so the two helpers between them cover
   * every id defined here. An id of 101 or more would give index 2, for which getDataBinder has no
   * branch.
   */
  private static final int LAYOUT_VIEWTEXTIMAGE = 73;

  /**
   * Keys are resource ids from R.layout and values are the local constants above. The 73 is only
   * an initial capacity, since SparseIntArray grows on demand. Lookups are binary searches over
   * the keys kept in sorted order, so the order of the puts below does not matter.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(73);

  static {
    // Each put pairs one R.layout id with its local id. The static initializer runs once, when the
    // class is first initialized, before any getDataBinder call can read the table. A layout
    // missing from these puts is reported as 0 and never reaches a switch, even if a case for it
    // exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about__us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check_pattern_lock, LAYOUT_ACTIVITYCHECKPATTERNLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_h5, LAYOUT_ACTIVITYH5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help, LAYOUT_ACTIVITYHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_safe_setting, LAYOUT_ACTIVITYSAFESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sms_verify, LAYOUT_ACTIVITYSMSVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_version, LAYOUT_ACTIVITYVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_menu, LAYOUT_DIALOGBOTTOMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_captcha, LAYOUT_DIALOGCAPTCHA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cmd_failed, LAYOUT_DIALOGCMDFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cmd_succeed, LAYOUT_DIALOGCMDSUCCEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_global_loading, LAYOUT_DIALOGGLOBALLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_remind, LAYOUT_DIALOGREMIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_safe_init, LAYOUT_DIALOGSAFEINIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_active, LAYOUT_FRAGACTIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_ble_repair, LAYOUT_FRAGBLEREPAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_ble_setting, LAYOUT_FRAGBLESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_car_detail, LAYOUT_FRAGCARDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_car_garage, LAYOUT_FRAGCARGARAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_car_main, LAYOUT_FRAGCARMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_car_state, LAYOUT_FRAGCARSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_certification, LAYOUT_FRAGCERTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_change_phone, LAYOUT_FRAGCHANGEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_check_login_mobile, LAYOUT_FRAGCHECKLOGINMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_control, LAYOUT_FRAGCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_control_one, LAYOUT_FRAGCONTROLONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_control_two, LAYOUT_FRAGCONTROLTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_create_pwd, LAYOUT_FRAGCREATEPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_current_mobile, LAYOUT_FRAGCURRENTMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_feed_back, LAYOUT_FRAGFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_forget_pwd, LAYOUT_FRAGFORGETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_home_active, LAYOUT_FRAGHOMEACTIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_login_by_pwd, LAYOUT_FRAGLOGINBYPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_login_by_sms, LAYOUT_FRAGLOGINBYSMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_message, LAYOUT_FRAGMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_mine, LAYOUT_FRAGMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_modify_email, LAYOUT_FRAGMODIFYEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_modify_id, LAYOUT_FRAGMODIFYID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_modify_license, LAYOUT_FRAGMODIFYLICENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_modify_mobile, LAYOUT_FRAGMODIFYMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_modify_ven, LAYOUT_FRAGMODIFYVEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_perfect_info, LAYOUT_FRAGPERFECTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_register, LAYOUT_FRAGREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_register_car, LAYOUT_FRAGREGISTERCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_reset_lock, LAYOUT_FRAGRESETLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_reset_lock_again, LAYOUT_FRAGRESETLOCKAGAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_set_lock, LAYOUT_FRAGSETLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_set_lock_again, LAYOUT_FRAGSETLOCKAGAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_setting, LAYOUT_FRAGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_share_list, LAYOUT_FRAGSHARELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_shared_control_setting, LAYOUT_FRAGSHAREDCONTROLSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_shared_key, LAYOUT_FRAGSHAREDKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_shared_key_detail, LAYOUT_FRAGSHAREDKEYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_shared_setting, LAYOUT_FRAGSHAREDSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_switch_car, LAYOUT_FRAGSWITCHCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_user_agreement, LAYOUT_FRAGUSERAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_user_info, LAYOUT_FRAGUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_user_private_agreement, LAYOUT_FRAGUSERPRIVATEAGREEMENT);
    // The full resource name, including its fragment_ prefix, is what must match R.layout here and
    // in the tag strings elsewhere in the class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_name, LAYOUT_FRAGMENTUSERNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_car_card, LAYOUT_VIEWCARCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_car_info_card, LAYOUT_VIEWCARINFOCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_card_car_register, LAYOUT_VIEWCARDCARREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_change_phone_edit, LAYOUT_VIEWCHANGEPHONEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_code_mobile_edit, LAYOUT_VIEWCODEMOBILEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_home_activity_tab_host, LAYOUT_VIEWHOMEACTIVITYTABHOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_message_item, LAYOUT_VIEWMESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_mobile_edit, LAYOUT_VIEWMOBILEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_modify_mobile_header, LAYOUT_VIEWMODIFYMOBILEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_password_edit, LAYOUT_VIEWPASSWORDEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_shared_blank, LAYOUT_VIEWSHAREDBLANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_shared_key_card, LAYOUT_VIEWSHAREDKEYCARD);
    // This is the last of 73 puts, matching the 73 constants and the 73 switch cases across both
    // helpers. Each R.layout name appears only once, so no later put overwrites an earlier one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_text_image, LAYOUT_VIEWTEXTIMAGE);
  }

  /**
   * Builds the binding for local ids 1 through 50. The caller has already made sure the tag is
   * non-null. The method compares the tag with the one string each layout expects, then either
   * constructs that layout's binding class from the component and root view or throws. The
   * parameter named binding is the DataBindingComponent handed on from getDataBinder, not a
   * binding.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent binding, View view, int localizedLayoutId, Object tag) {
      // Every case either returns or throws, so no case falls through into the next one. Only an
      // id with no case here, such as 51 to 73, leaves the switch and reaches return null.
      switch(localizedLayoutId) {
        // For example, a root view inflated from activity_about__us carries the tag
        // "layout/activity_about__us_0". The comparison succeeds, and a SimpleLinearBinding is
        // built around that view.
        case  LAYOUT_ACTIVITYABOUTUS: {
          // The string literal is the receiver of equals, so a tag of any type gives false rather
          // than an exception. A non-String tag, such as an Integer, never matches and falls
          // through to the throw.
          if ("layout/activity_about__us_0".equals(tag)) {
            return new SimpleLinearBinding(binding, view);
          }
          // A tag that is present but different ends here, for instance "layout/frag_mine_0"
          // arriving for a request for activity_about__us. The message names the requested layout
          // and appends the received tag through its toString.
          throw new IllegalArgumentException("The tag for activity_about__us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHECKPATTERNLOCK: {
          if ("layout/activity_check_pattern_lock_0".equals(tag)) {
            return new PatternLockBindingImpl(binding, view);
          }
          throw new IllegalArgumentException("The tag for activity_check_pattern_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYH5: {
          if ("layout/activity_h5_0".equals(tag)) {
            return new H5WebViewBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for activity_h5 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHELP: {
          if ("layout/activity_help_0".equals(tag)) {
            return new WebViewBindingImpl(binding, view);
          }
          throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new HomeActivityBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSAFESETTING: {
          if ("layout/activity_safe_setting_0".equals(tag)) {
            return new SafeSettingActivityBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for activity_safe_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSMSVERIFY: {
          if ("layout/activity_sms_verify_0".equals(tag)) {
            return new SmsVerifyBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for activity_sms_verify is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERSION: {
          if ("layout/activity_version_0".equals(tag)) {
            return new SingleTextBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for activity_version is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOTTOMMENU: {
          if ("layout/dialog_bottom_menu_0".equals(tag)) {
            return new ListDialogBindingImpl(binding, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCAPTCHA: {
          if ("layout/dialog_captcha_0".equals(tag)) {
            return new CaptchaBinding2(binding, view);
          }
          throw new IllegalArgumentException("The tag for dialog_captcha is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCMDFAILED: {
          if ("layout/dialog_cmd_failed_0".equals(tag)) {
            return new LoadingCaptchaBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cmd_failed is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCMDSUCCEED: {
          if ("layout/dialog_cmd_succeed_0".equals(tag)) {
            return new CaptchaLoadingBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cmd_succeed is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGLOBALLOADING: {
          if ("layout/dialog_global_loading_0".equals(tag)) {
            return new LoadingFrameBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for dialog_global_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREMIND: {
          if ("layout/dialog_remind_0".equals(tag)) {
            return new RemindBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for dialog_remind is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSAFEINIT: {
          if ("layout/dialog_safe_init_0".equals(tag)) {
            return new CaptchaBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for dialog_safe_init is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGACTIVE: {
          if ("layout/frag_active_0".equals(tag)) {
            return new ActiveStatusBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_active is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGBLEREPAIR: {
          if ("layout/frag_ble_repair_0".equals(tag)) {
            return new BleRepairBindingImpl(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_ble_repair is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGBLESETTING: {
          if ("layout/frag_ble_setting_0".equals(tag)) {
            return new QuickActionsBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_ble_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCARDETAIL: {
          if ("layout/frag_car_detail_0".equals(tag)) {
            return new CarDetailBindingImpl(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_car_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCARGARAGE: {
          if ("layout/frag_car_garage_0".equals(tag)) {
            return new RecyclerShareBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_car_garage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCARMAIN: {
          if ("layout/frag_car_main_0".equals(tag)) {
            return new ProjectDetailBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_car_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCARSTATE: {
          if ("layout/frag_car_state_0".equals(tag)) {
            return new NumberStatusBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_car_state is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCERTIFICATION: {
          if ("layout/frag_certification_0".equals(tag)) {
            return new IdCardInfoBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_certification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCHANGEPHONE: {
          if ("layout/frag_change_phone_0".equals(tag)) {
            return new ChangePhoneBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_change_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCHECKLOGINMOBILE: {
          if ("layout/frag_check_login_mobile_0".equals(tag)) {
            return new LoginSmsBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_check_login_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCONTROL: {
          if ("layout/frag_control_0".equals(tag)) {
            return new PagedViewBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_control is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCONTROLONE: {
          if ("layout/frag_control_one_0".equals(tag)) {
            return new ControlPanelBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_control_one is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCONTROLTWO: {
          if ("layout/frag_control_two_0".equals(tag)) {
            return new CaptchaFrameBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_control_two is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCREATEPWD: {
          if ("layout/frag_create_pwd_0".equals(tag)) {
            return new PasswordSetBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_create_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCURRENTMOBILE: {
          if ("layout/frag_current_mobile_0".equals(tag)) {
            return new ModifyMobileBindingImpl(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_current_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGFEEDBACK: {
          if ("layout/frag_feed_back_0".equals(tag)) {
            return new FeedBackFragBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_feed_back is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGFORGETPWD: {
          if ("layout/frag_forget_pwd_0".equals(tag)) {
            return new PhoneInputBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_forget_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGHOMEACTIVE: {
          if ("layout/frag_home_active_0".equals(tag)) {
            return new ActiveTextBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_home_active is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGLOGINBYPWD: {
          if ("layout/frag_login_by_pwd_0".equals(tag)) {
            return new LoginFormBindingImpl(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_login_by_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGLOGINBYSMS: {
          if ("layout/frag_login_by_sms_0".equals(tag)) {
            return new LoginBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_login_by_sms is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMESSAGE: {
          if ("layout/frag_message_0".equals(tag)) {
            return new LoadingEditBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_message is invalid. Received: " + tag);
        }
        // Trace: getDataBinder with R.layout.frag_mine finds local id 37, and (37 - 1) / 50 = 0
        // routes it to this helper. A root view tagged "layout/frag_mine_0" then becomes a
        // MineBindingImpl.
        case  LAYOUT_FRAGMINE: {
          if ("layout/frag_mine_0".equals(tag)) {
            return new MineBindingImpl(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMODIFYEMAIL: {
          if ("layout/frag_modify_email_0".equals(tag)) {
            return new InputFieldBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_modify_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMODIFYID: {
          if ("layout/frag_modify_id_0".equals(tag)) {
            return new TextFieldBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_modify_id is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMODIFYLICENSE: {
          if ("layout/frag_modify_license_0".equals(tag)) {
            return new LicenseBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_modify_license is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMODIFYMOBILE: {
          if ("layout/frag_modify_mobile_0".equals(tag)) {
            return new MobileRegisterBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_modify_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMODIFYVEN: {
          if ("layout/frag_modify_ven_0".equals(tag)) {
            return new InputBarBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_modify_ven is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGPERFECTINFO: {
          if ("layout/frag_perfect_info_0".equals(tag)) {
            return new UserInfoBindingImpl(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_perfect_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGREGISTER: {
          if ("layout/frag_register_0".equals(tag)) {
            return new RegisterFragBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGREGISTERCAR: {
          if ("layout/frag_register_car_0".equals(tag)) {
            return new AddCarBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_register_car is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGRESETLOCK: {
          if ("layout/frag_reset_lock_0".equals(tag)) {
            return new PatternIndicatorBindingImpl(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_reset_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGRESETLOCKAGAIN: {
          if ("layout/frag_reset_lock_again_0".equals(tag)) {
            return new PatternLockBinding3(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_reset_lock_again is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSETLOCK: {
          if ("layout/frag_set_lock_0".equals(tag)) {
            return new PatternSkipBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_set_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSETLOCKAGAIN: {
          if ("layout/frag_set_lock_again_0".equals(tag)) {
            return new PatternLockBinding5(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_set_lock_again is invalid. Received: " + tag);
        }
        // This is the last case in this helper. Across both helpers, each of the 73 layouts gets
        // its own binding class and no two cases construct the same type. Within this mapper, the
        // type of a returned binding therefore identifies the layout it came from.
        case  LAYOUT_FRAGSETTING: {
          if ("layout/frag_setting_0".equals(tag)) {
            return new SettingBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_setting is invalid. Received: " + tag);
        }
      }
    // This line is reached only for local ids that have no case above. getDataBinder never passes
    // such ids here, because ids above 50 go to the other helper.
    return null;
  }

  /**
   * Follows the same contract as internalGetViewDataBinding0, but for local ids 51 through 73.
   * Each id has one expected tag, a match yields a new binding, and a present but different tag
   * throws IllegalArgumentException with the layout name and the tag received.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent binding, View view, int localizedLayoutId, Object tag) {
      switch(localizedLayoutId) {
        // Trace: R.layout.frag_share_list maps to local id 51, and (51 - 1) / 50 = 1 sends it
        // here. A root view tagged "layout/frag_share_list_0" then gets a RecyclerPageBinding.
        case  LAYOUT_FRAGSHARELIST: {
          if ("layout/frag_share_list_0".equals(tag)) {
            return new RecyclerPageBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_share_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSHAREDCONTROLSETTING: {
          if ("layout/frag_shared_control_setting_0".equals(tag)) {
            return new FormActivityBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_shared_control_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSHAREDKEY: {
          if ("layout/frag_shared_key_0".equals(tag)) {
            return new FormInputBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_shared_key is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSHAREDKEYDETAIL: {
          if ("layout/frag_shared_key_detail_0".equals(tag)) {
            return new SharedKeyBindingImpl(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_shared_key_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSHAREDSETTING: {
          if ("layout/frag_shared_setting_0".equals(tag)) {
            return new ControlPanelBinding2(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_shared_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSWITCHCAR: {
          if ("layout/frag_switch_car_0".equals(tag)) {
            return new WheelPickerBindingImpl(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_switch_car is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGUSERAGREEMENT: {
          if ("layout/frag_user_agreement_0".equals(tag)) {
            return new UserAgreementFragBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_user_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGUSERINFO: {
          if ("layout/frag_user_info_0".equals(tag)) {
            return new PersonalInfoBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGUSERPRIVATEAGREEMENT: {
          if ("layout/frag_user_private_agreement_0".equals(tag)) {
            return new WebViewBinding2(binding, view);
          }
          throw new IllegalArgumentException("The tag for frag_user_private_agreement is invalid. Received: " + tag);
        }
        // The tag compared here keeps the full resource name, "layout/fragment_user_name_0", not
        // the shorter frag_ form used by the neighbouring cases.
        case  LAYOUT_FRAGMENTUSERNAME: {
          if ("layout/fragment_user_name_0".equals(tag)) {
            return new InputOkBindingImpl(binding, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_name is invalid. Received: " + tag);
        }
        // The view_ layouts start at local id 61 and all live in this helper, because (61 - 1) /
        // 50 and every larger quotient up to 73 equal 1.
        case  LAYOUT_VIEWCARCARD: {
          if ("layout/view_car_card_0".equals(tag)) {
            return new CarItemBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for view_car_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCARINFOCARD: {
          if ("layout/view_car_info_card_0".equals(tag)) {
            return new ImageTextBinding2(binding, view);
          }
          throw new IllegalArgumentException("The tag for view_car_info_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCARDCARREGISTER: {
          if ("layout/view_card_car_register_0".equals(tag)) {
            return new CarInfoItemBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for view_card_car_register is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHANGEPHONEEDIT: {
          if ("layout/view_change_phone_edit_0".equals(tag)) {
            return new HintEditBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for view_change_phone_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCODEMOBILEEDIT: {
          if ("layout/view_code_mobile_edit_0".equals(tag)) {
            return new InputFieldBinding2(binding, view);
          }
          throw new IllegalArgumentException("The tag for view_code_mobile_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOMEACTIVITYTABHOST: {
          if ("layout/view_home_activity_tab_host_0".equals(tag)) {
            return new MainTabBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for view_home_activity_tab_host is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMESSAGEITEM: {
          if ("layout/view_message_item_0".equals(tag)) {
            return new MessageItemBindingImpl(binding, view);
          }
          throw new IllegalArgumentException("The tag for view_message_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMOBILEEDIT: {
          if ("layout/view_mobile_edit_0".equals(tag)) {
            return new FieldInputBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for view_mobile_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMODIFYMOBILEHEADER: {
          if ("layout/view_modify_mobile_header_0".equals(tag)) {
            return new CancelAuthBindingImpl(binding, view);
          }
          throw new IllegalArgumentException("The tag for view_modify_mobile_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPASSWORDEDIT: {
          if ("layout/view_password_edit_0".equals(tag)) {
            return new PasswordEditViewBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for view_password_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSHAREDBLANK: {
          if ("layout/view_shared_blank_0".equals(tag)) {
            return new HtmlTextBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for view_shared_blank is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSHAREDKEYCARD: {
          if ("layout/view_shared_key_card_0".equals(tag)) {
            return new CarOwnerBinding(binding, view);
          }
          throw new IllegalArgumentException("The tag for view_shared_key_card is invalid. Received: " + tag);
        }
        // Highest local id, 73: a view_text_image root view tagged "layout/view_text_image_0" gets
        // a LeftTextRightImageBindingImpl.
        case  LAYOUT_VIEWTEXTIMAGE: {
          if ("layout/view_text_image_0".equals(tag)) {
            return new LeftTextRightImageBindingImpl(binding, view);
          }
          throw new IllegalArgumentException("The tag for view_text_image is invalid. Received: " + tag);
        }
      }
    // Ids 1 to 50 have no case here and would return null, but getDataBinder routes them to
    // internalGetViewDataBinding0 instead.
    return null;
  }

  /**
   * Entry point for a single root view. It returns null when layoutId is not one of this mapper's
   * layouts, and throws RuntimeException when the view has no tag. It throws
   * IllegalArgumentException when the tag is not the one expected for that layout. Otherwise it
   * returns a new binding, because nothing is cached between calls.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent binding, View view, int layoutId) {
    // An unknown layoutId yields 0 from SparseIntArray.get, and the next test treats 0 as a layout
    // this mapper does not handle.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive local ids belong to this mapper. For 0 the method skips straight to return
    // null without reading the tag, so an untagged view of another mapper's layout does not throw
    // here.
    if(localizedLayoutId > 0) {
      // The tag is read only from the root view passed in, and the helpers compare it with the
      // expected "layout/<name>_0" string for the requested layout.
      final Object tag = view.getTag();
      // A null tag is rejected before dispatch with a plain RuntimeException. This is distinct
      // from the IllegalArgumentException the helpers throw for a tag that is present but wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are handled in groups of 50 per helper method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Example: frag_mine has local id 37, and (37 - 1) / 50 = 0, so the first helper handles it
      // and builds a MineBindingImpl.
      if(methodIndex == 0) {
        return internalGetViewDataBinding0(binding, view, localizedLayoutId, tag);
      }
      // Example: view_car_card has local id 61, and (61 - 1) / 50 = 1, so it goes to the second
      // helper and becomes a CarItemBinding.
      if(methodIndex == 1) {
        return internalGetViewDataBinding1(binding, view, localizedLayoutId, tag);
      }
    }
    // Reached for layout ids this mapper does not know. It would also be reached for a helper
    // index of 2 or more, which no current local id produces.
    return null;
  }

  /**
   * Overload that the runtime calls with several root views for one layout. A null or empty array
   * returns null. For a layout this mapper knows, it only checks that the first view has a tag,
   * throwing if not, and then returns null as well. No path in this overload constructs a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Checking this first keeps views[0] below from failing with a NullPointerException on a null
    // array or an ArrayIndexOutOfBoundsException on an empty one.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same lookup as in the single-view overload, where 0 means the layout is not one
    // of the 73 listed.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and the remaining views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this overload that does not throw ends here, so for all inputs it returns
    // null.
    return null;
  }

  /**
   * Reverses the tag scheme, mapping a tag string such as "layout/frag_mine_0" back to
   * R.layout.frag_mine. A null tag and an unknown tag both return 0, so callers cannot tell them
   * apart. Android resource ids are never 0, so 0 cannot be mistaken for a real layout.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key, so without this check a null tag would simply miss and also give
    // 0. The early return makes the null case explicit and does not touch InnerLayoutIdLookup at
    // all.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static initializer. The map is therefore
    // filled on the first getLayoutId call with a non-null tag, not when this mapper is loaded.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The conditional keeps a null Integer from being unboxed, which would throw
    // NullPointerException for a tag absent from the map.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a numeric binding-variable id back to its name, for example 63 gives "name" and 0 gives
   * "_all". Any id outside 0 to 110 returns null, because SparseArray.get yields null for a
   * missing key. Callers must handle that null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call loads InnerBrLookup and fills its table, and later calls only search the
    // filled table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers whose layouts and variable ids this one builds on, so the runtime can
   * consult them for layouts for which this mapper returns null. Each call builds a new list
   * holding new mapper instances, so nothing is shared between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two entries added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // This is the mapper supplied by the androidx data-binding base adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // This is the mapper of the com.quariria.library package. It is written with its fully
    // qualified name because it shares the simple name DataBinderMapperImpl with the entry above.
    result.add(new com.quariria.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the table that turns binding-variable ids into names. As a nested static class, it is
   * initialized only on first use, which here is the first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    /**
     * Keys run from 0 to 110 without gaps, giving 111 entries to match the initial capacity. The
     * names are in character-code order, so uppercase letters sort before lowercase, and
     * "lockSelect" comes before "locking". An id's position therefore follows its name's position
     * in that ordering.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(111);

    static {
      // Id 0 holds "_all", the name data binding uses for a change notification that covers every
      // property rather than one variable.
      sKeys.put(0, "_all");
      sKeys.put(1, "action_description");
      sKeys.put(2, "active");
      sKeys.put(3, "airConditioningClosed");
      sKeys.put(4, "allSelect");
      sKeys.put(5, "authSetting");
      sKeys.put(6, "autoCloseScuttle");
      sKeys.put(7, "autoCloseWindow");
      sKeys.put(8, "backCarFlashLight");
      sKeys.put(9, "birthday");
      sKeys.put(10, "btnBg");
      sKeys.put(11, "btnText");
      sKeys.put(12, "btnTxt");
      sKeys.put(13, "cacheSize");
      sKeys.put(14, "carEntity");
      sKeys.put(15, "carLicense");
      sKeys.put(16, "carOwner");
      sKeys.put(17, "cards");
      sKeys.put(18, "clickHandler");
      sKeys.put(19, "clickHandlerOther");
      sKeys.put(20, "description");
      sKeys.put(21, "editCount");
      sKeys.put(22, "editText");
      sKeys.put(23, "email");
      sKeys.put(24, "emptyText");
      sKeys.put(25, "enable");
      sKeys.put(26, "enableStopWindow");
      sKeys.put(27, "endTime");
      sKeys.put(28, "expireTime");
      sKeys.put(29, "feedContent");
      sKeys.put(30, "feedType");
      sKeys.put(31, "getSms");
      sKeys.put(32, "getSmsCode");
      sKeys.put(33, "hasClosedSum");
      sKeys.put(34, "hasSelected");
      sKeys.put(35, "hasSendSms");
      sKeys.put(36, "hasShownIcon");
      sKeys.put(37, "hintText");
      sKeys.put(38, "idCard");
      sKeys.put(39, "imagePath");
      sKeys.put(40, "isBleOpen");
      sKeys.put(41, "isNetConnected");
      sKeys.put(42, "isNewEnergy");
      sKeys.put(43, "isOwner");
      sKeys.put(44, "isRegister");
      sKeys.put(45, "itemData");
      sKeys.put(46, "keyEntity");
      sKeys.put(47, "keyNum");
      sKeys.put(48, "labelText");
      sKeys.put(49, "leftText");
      sKeys.put(50, "lengthText");
      sKeys.put(51, "license");
      sKeys.put(52, "licenseNo");
      sKeys.put(53, "loadingStatus");
      sKeys.put(54, "lockClosed");
      sKeys.put(55, "lockRightText");
      sKeys.put(56, "lockSelect");
      sKeys.put(57, "locking");
      sKeys.put(58, "loginMobile");
      sKeys.put(59, "mac");
      sKeys.put(60, "misfireUnlock");
      sKeys.put(61, "mobile");
      sKeys.put(62, "mobileNo");
      sKeys.put(63, "name");
      sKeys.put(64, "newMobile");
      sKeys.put(65, "notCloseSum");
      sKeys.put(66, "oneClickOpenWindow");
      sKeys.put(67, "openDoorFlashLight");
      sKeys.put(68, "owner");
      sKeys.put(69, "pairCode");
      sKeys.put(70, "passiveEntry");
      sKeys.put(71, "password");
      sKeys.put(72, "phone");
      sKeys.put(73, "purchaseDate");
      sKeys.put(74, "pwd");
      sKeys.put(75, "pwdAgain");
      sKeys.put(76, "receiveName");
      sKeys.put(77, "remindMsg");
      sKeys.put(78, "select");
      sKeys.put(79, "sex");
      sKeys.put(80, "shareStatus");
      sKeys.put(81, "showDelete");
      sKeys.put(82, "showDesc");
      sKeys.put(83, "showLoading");
      sKeys.put(84, "showNetStatus");
      sKeys.put(85, "showPairCode");
      sKeys.put(86, "showPassword");
      sKeys.put(87, "showPwd");
      sKeys.put(88, "showType");
      sKeys.put(89, "skylightClosed");
      sKeys.put(90, "sms");
      sKeys.put(91, "smsCode");
      sKeys.put(92, "smsEnable");
      sKeys.put(93, "startTime");
      sKeys.put(94, "succeed");
      sKeys.put(95, "time");
      sKeys.put(96, "timeDown");
      sKeys.put(97, "times");
      sKeys.put(98, "titleName");
      sKeys.put(99, "translationX");
      sKeys.put(100, "trunkSelect");
      sKeys.put(101, "usingState");
      sKeys.put(102, "ven");
      sKeys.put(103, "venClosed");
      sKeys.put(104, "venNo");
      sKeys.put(105, "venText");
      sKeys.put(106, "version");
      sKeys.put(107, "vin");
      sKeys.put(108, "vinNo");
      sKeys.put(109, "warning");
      // The last entry, 110, is the upper bound beyond which convertBrIdToString returns null.
      sKeys.put(110, "windowClosed");
    }
  }

  /**
   * Holds the tag-to-layout table read by getLayoutId, and like InnerBrLookup it is filled on
   * first use. Its keys are the same tag strings the switch helpers compare against. A tag a
   * helper accepts therefore also resolves here to the layout that was requested.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 73 becomes a table of 128 buckets, with a resize threshold of 96 at
     * the default load factor of 0.75. All 73 entries therefore fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(73);

    static {
      // Each value is the same R.layout id that keys INTERNAL_LAYOUT_ID_LOOKUP, written with the
      // fully qualified R class. A tag resolved by getLayoutId and then passed to getDataBinder
      // therefore reaches the same local id and switch case.
      sKeys.put("layout/activity_about__us_0", com.quariria.trialdrive.R.layout.activity_about__us);
      sKeys.put("layout/activity_check_pattern_lock_0", com.quariria.trialdrive.R.layout.activity_check_pattern_lock);
      sKeys.put("layout/activity_h5_0", com.quariria.trialdrive.R.layout.activity_h5);
      sKeys.put("layout/activity_help_0", com.quariria.trialdrive.R.layout.activity_help);
      sKeys.put("layout/activity_home_0", com.quariria.trialdrive.R.layout.activity_home);
      sKeys.put("layout/activity_safe_setting_0", com.quariria.trialdrive.R.layout.activity_safe_setting);
      sKeys.put("layout/activity_sms_verify_0", com.quariria.trialdrive.R.layout.activity_sms_verify);
      sKeys.put("layout/activity_version_0", com.quariria.trialdrive.R.layout.activity_version);
      sKeys.put("layout/dialog_bottom_menu_0", com.quariria.trialdrive.R.layout.dialog_bottom_menu);
      sKeys.put("layout/dialog_captcha_0", com.quariria.trialdrive.R.layout.dialog_captcha);
      sKeys.put("layout/dialog_cmd_failed_0", com.quariria.trialdrive.R.layout.dialog_cmd_failed);
      sKeys.put("layout/dialog_cmd_succeed_0", com.quariria.trialdrive.R.layout.dialog_cmd_succeed);
      sKeys.put("layout/dialog_global_loading_0", com.quariria.trialdrive.R.layout.dialog_global_loading);
      sKeys.put("layout/dialog_remind_0", com.quariria.trialdrive.R.layout.dialog_remind);
      sKeys.put("layout/dialog_safe_init_0", com.quariria.trialdrive.R.layout.dialog_safe_init);
      sKeys.put("layout/frag_active_0", com.quariria.trialdrive.R.layout.frag_active);
      sKeys.put("layout/frag_ble_repair_0", com.quariria.trialdrive.R.layout.frag_ble_repair);
      sKeys.put("layout/frag_ble_setting_0", com.quariria.trialdrive.R.layout.frag_ble_setting);
      sKeys.put("layout/frag_car_detail_0", com.quariria.trialdrive.R.layout.frag_car_detail);
      sKeys.put("layout/frag_car_garage_0", com.quariria.trialdrive.R.layout.frag_car_garage);
      sKeys.put("layout/frag_car_main_0", com.quariria.trialdrive.R.layout.frag_car_main);
      sKeys.put("layout/frag_car_state_0", com.quariria.trialdrive.R.layout.frag_car_state);
      sKeys.put("layout/frag_certification_0", com.quariria.trialdrive.R.layout.frag_certification);
      sKeys.put("layout/frag_change_phone_0", com.quariria.trialdrive.R.layout.frag_change_phone);
      sKeys.put("layout/frag_check_login_mobile_0", com.quariria.trialdrive.R.layout.frag_check_login_mobile);
      sKeys.put("layout/frag_control_0", com.quariria.trialdrive.R.layout.frag_control);
      sKeys.put("layout/frag_control_one_0", com.quariria.trialdrive.R.layout.frag_control_one);
      sKeys.put("layout/frag_control_two_0", com.quariria.trialdrive.R.layout.frag_control_two);
      sKeys.put("layout/frag_create_pwd_0", com.quariria.trialdrive.R.layout.frag_create_pwd);
      sKeys.put("layout/frag_current_mobile_0", com.quariria.trialdrive.R.layout.frag_current_mobile);
      sKeys.put("layout/frag_feed_back_0", com.quariria.trialdrive.R.layout.frag_feed_back);
      sKeys.put("layout/frag_forget_pwd_0", com.quariria.trialdrive.R.layout.frag_forget_pwd);
      sKeys.put("layout/frag_home_active_0", com.quariria.trialdrive.R.layout.frag_home_active);
      sKeys.put("layout/frag_login_by_pwd_0", com.quariria.trialdrive.R.layout.frag_login_by_pwd);
      sKeys.put("layout/frag_login_by_sms_0", com.quariria.trialdrive.R.layout.frag_login_by_sms);
      sKeys.put("layout/frag_message_0", com.quariria.trialdrive.R.layout.frag_message);
      sKeys.put("layout/frag_mine_0", com.quariria.trialdrive.R.layout.frag_mine);
      sKeys.put("layout/frag_modify_email_0", com.quariria.trialdrive.R.layout.frag_modify_email);
      sKeys.put("layout/frag_modify_id_0", com.quariria.trialdrive.R.layout.frag_modify_id);
      sKeys.put("layout/frag_modify_license_0", com.quariria.trialdrive.R.layout.frag_modify_license);
      sKeys.put("layout/frag_modify_mobile_0", com.quariria.trialdrive.R.layout.frag_modify_mobile);
      sKeys.put("layout/frag_modify_ven_0", com.quariria.trialdrive.R.layout.frag_modify_ven);
      sKeys.put("layout/frag_perfect_info_0", com.quariria.trialdrive.R.layout.frag_perfect_info);
      sKeys.put("layout/frag_register_0", com.quariria.trialdrive.R.layout.frag_register);
      sKeys.put("layout/frag_register_car_0", com.quariria.trialdrive.R.layout.frag_register_car);
      sKeys.put("layout/frag_reset_lock_0", com.quariria.trialdrive.R.layout.frag_reset_lock);
      sKeys.put("layout/frag_reset_lock_again_0", com.quariria.trialdrive.R.layout.frag_reset_lock_again);
      sKeys.put("layout/frag_set_lock_0", com.quariria.trialdrive.R.layout.frag_set_lock);
      sKeys.put("layout/frag_set_lock_again_0", com.quariria.trialdrive.R.layout.frag_set_lock_again);
      sKeys.put("layout/frag_setting_0", com.quariria.trialdrive.R.layout.frag_setting);
      sKeys.put("layout/frag_share_list_0", com.quariria.trialdrive.R.layout.frag_share_list);
      sKeys.put("layout/frag_shared_control_setting_0", com.quariria.trialdrive.R.layout.frag_shared_control_setting);
      sKeys.put("layout/frag_shared_key_0", com.quariria.trialdrive.R.layout.frag_shared_key);
      sKeys.put("layout/frag_shared_key_detail_0", com.quariria.trialdrive.R.layout.frag_shared_key_detail);
      sKeys.put("layout/frag_shared_setting_0", com.quariria.trialdrive.R.layout.frag_shared_setting);
      sKeys.put("layout/frag_switch_car_0", com.quariria.trialdrive.R.layout.frag_switch_car);
      sKeys.put("layout/frag_user_agreement_0", com.quariria.trialdrive.R.layout.frag_user_agreement);
      sKeys.put("layout/frag_user_info_0", com.quariria.trialdrive.R.layout.frag_user_info);
      sKeys.put("layout/frag_user_private_agreement_0", com.quariria.trialdrive.R.layout.frag_user_private_agreement);
      sKeys.put("layout/fragment_user_name_0", com.quariria.trialdrive.R.layout.fragment_user_name);
      sKeys.put("layout/view_car_card_0", com.quariria.trialdrive.R.layout.view_car_card);
      sKeys.put("layout/view_car_info_card_0", com.quariria.trialdrive.R.layout.view_car_info_card);
      sKeys.put("layout/view_card_car_register_0", com.quariria.trialdrive.R.layout.view_card_car_register);
      sKeys.put("layout/view_change_phone_edit_0", com.quariria.trialdrive.R.layout.view_change_phone_edit);
      sKeys.put("layout/view_code_mobile_edit_0", com.quariria.trialdrive.R.layout.view_code_mobile_edit);
      sKeys.put("layout/view_home_activity_tab_host_0", com.quariria.trialdrive.R.layout.view_home_activity_tab_host);
      sKeys.put("layout/view_message_item_0", com.quariria.trialdrive.R.layout.view_message_item);
      sKeys.put("layout/view_mobile_edit_0", com.quariria.trialdrive.R.layout.view_mobile_edit);
      sKeys.put("layout/view_modify_mobile_header_0", com.quariria.trialdrive.R.layout.view_modify_mobile_header);
      sKeys.put("layout/view_password_edit_0", com.quariria.trialdrive.R.layout.view_password_edit);
      sKeys.put("layout/view_shared_blank_0", com.quariria.trialdrive.R.layout.view_shared_blank);
      sKeys.put("layout/view_shared_key_card_0", com.quariria.trialdrive.R.layout.view_shared_key_card);
      // This is the last tag, leaving the map with 73 entries, one per layout and one per
      // constant.
      sKeys.put("layout/view_text_image_0", com.quariria.trialdrive.R.layout.view_text_image);
    }
  }
}

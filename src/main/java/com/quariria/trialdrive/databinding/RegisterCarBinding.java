/*
 * Holds the fifteen view references of the car-registration form, plus its bound strings and click
 * handler. The setters are abstract, and plain getters read back whatever was last stored.
 * publishDate works differently: it has no @Bindable mark and its setter is concrete and only
 * stores the value, so setting it notifies no observer and schedules no rebind. setTip has no
 * backing field or getter in this class.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.widget.HeadTailTextView;
import com.quariria.trialdrive.base.widget.TitleBarView;

/**
 * Binding base for frag_register_car. By variable id: vin holds the owner (68), macAddress the
 * VIN (107), venue the VEN (102), plateNumber the scanned MAC/SN (59) and hint the licence
 * plate shown on licenceView (17). publishDate is kept here only, it has no view.
 */
public abstract class RegisterCarBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout takePictureView;

  @NonNull
  public final Button addCarButton;

  @NonNull
  public final HeadTailTextView licenceView;

  @NonNull
  public final ImageView ivLicense;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final LinearLayout venLayout;

  @NonNull
  public final LinearLayout vinLayout;

  @NonNull
  public final RelativeLayout macLayout;

  @NonNull
  public final ImageView scanMacView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout submitLayout;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final TextView backView;

  /**
   * Each of these fields is null until its abstract setter stores a value. The getters below
   * return them unchanged.
   */
  @Bindable
  protected String plateNumber;

  @Bindable
  protected String vin;

  @Bindable
  protected String macAddress;

  @Bindable
  protected String venue;

  @Bindable
  protected String hint;

  @Bindable
  protected OnIndexClickListener clickHandler;

  protected String publishDate;

  /**
   * The fifteen views are assigned by position alone. Swapping two arguments of the same type
   * would compile and silently bind the wrong view.
   */
  protected RegisterCarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, RelativeLayout takePictureView, Button addCarButton,
      HeadTailTextView licenceView, ImageView ivLicense, LinearLayout nameLayout,
      LinearLayout venLayout, LinearLayout vinLayout, RelativeLayout macLayout,
      ImageView scanMacView, ScrollView scrollView, RelativeLayout submitLayout,
      TitleBarView titleBar, TextView noticeText, TextView backView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.takePictureView = takePictureView;
    this.addCarButton = addCarButton;
    this.licenceView = licenceView;
    this.ivLicense = ivLicense;
    this.nameLayout = nameLayout;
    this.venLayout = venLayout;
    this.vinLayout = vinLayout;
    this.macLayout = macLayout;
    this.scanMacView = scanMacView;
    this.scrollView = scrollView;
    this.submitLayout = submitLayout;
    this.titleBar = titleBar;
    this.noticeText = noticeText;
    this.backView = backView;
  }

  public abstract void setHint(@Nullable String hint);

  public abstract void setClickHandler(@Nullable OnIndexClickListener clickHandler);

  /**
   * Unlike the other setters, setTip has no matching field or getter here. Where the value is kept
   * depends entirely on the implementation.
   */
  public abstract void setTip(@Nullable String tip);

  public abstract void setPlateNumber(@Nullable String plateNumber);

  public abstract void setVin(@Nullable String vin);

  public abstract void setVenue(@Nullable String venue);

  public abstract void setMacAddress(@Nullable String macAddress);

  /**
   * These getters read the field directly and return null before any value has been set.
   */
  @Nullable
  public String getHint() {
    return hint;
  }

  @Nullable
  public String getPlateNumber() {
    return plateNumber;
  }

  @Nullable
  public String getVin() {
    return vin;
  }

  @Nullable
  public String getVenue() {
    return venue;
  }

  @Nullable
  public String getMacAddress() {
    return macAddress;
  }

  @Nullable
  public String getPublishDate() {
    return publishDate;
  }

  /**
   * This setter only stores the value. Unlike the abstract setters, it raises no change event and
   * requests no rebind.
   */
  public void setPublishDate(@Nullable String publishDate) {
    this.publishDate = publishDate;
  }
}

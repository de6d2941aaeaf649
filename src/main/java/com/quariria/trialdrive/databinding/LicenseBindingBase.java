/*
 * Abstract base for the license binding. It holds thirteen view references and the three bound
 * values (listener, newEnergy, license) whose setters LicenseBinding implements. The fields are
 * protected so the subclass can write them before scheduling a rebind, and getLicense exposes the
 * current license text.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.widget.TitleBarView;
import com.quariria.trialdrive.base.OnIndexClickListener;

@SuppressWarnings({
        "unchecked",
        "deprecation"
})
public abstract class LicenseBindingBase extends ViewDataBinding {
  @NonNull
  public final EditText edtLicense;

  @NonNull
  public final LinearLayout layoutLicense;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView txtLicenseType;

  @NonNull
  public final TitleBarView viewTitle;

  @NonNull
  public final TextView txtLicense0;

  @NonNull
  public final TextView txtLicense1;

  @NonNull
  public final TextView txtLicense2;

  @NonNull
  public final TextView txtLicense3;

  @NonNull
  public final TextView txtLicense4;

  @NonNull
  public final TextView txtLicense5;

  @NonNull
  public final TextView txtLicense6;

  @NonNull
  public final TextView txtLicense7;

  // The eight txtLicense0–7 views come after the five bound views; LicenseBinding passes them from
  // slots 6–13 in this order.
  protected LicenseBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtLicense, LinearLayout layoutLicense, Button saveButton, TextView txtLicenseType,
      TitleBarView viewTitle, TextView txtLicense0, TextView txtLicense1, TextView txtLicense2,
      TextView txtLicense3, TextView txtLicense4, TextView txtLicense5, TextView txtLicense6,
      TextView txtLicense7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtLicense = edtLicense;
    this.layoutLicense = layoutLicense;
    this.saveButton = saveButton;
    this.txtLicenseType = txtLicenseType;
    this.viewTitle = viewTitle;
    this.txtLicense0 = txtLicense0;
    this.txtLicense1 = txtLicense1;
    this.txtLicense2 = txtLicense2;
    this.txtLicense3 = txtLicense3;
    this.txtLicense4 = txtLicense4;
    this.txtLicense5 = txtLicense5;
    this.txtLicense6 = txtLicense6;
    this.txtLicense7 = txtLicense7;
  }

  @Nullable
  protected OnIndexClickListener listener;

  public abstract void setListener(@Nullable OnIndexClickListener listener);

  // LicenseBinding unboxes a null value here as false.
  protected Boolean newEnergy;

  public abstract void setNewEnergy(@Nullable Boolean newEnergy);

  // Written both by callers of setLicense and by the EditText's inverse binding, so it follows
  // what the user types.
  protected String license;

  public abstract void setLicense(@Nullable String license);

  // Null until the first setLicense, whether that comes from code or from typing.
  @Nullable
  public String getLicense() {
    return license;
  }
}

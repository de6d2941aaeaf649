/*
 * Binds the license-entry screen, keeping an EditText, a save button, a license-type label and the
 * title bar in step with three variables: newEnergy, license and listener. Text typed into the
 * EditText flows through licenseChangeListener back into setLicense, which marks the license bit
 * and schedules a rebind. executeBindings then recomputes the length checks, enables or disables
 * the save button, and passes a length-7 flag to TitleBarView.setRightEnabled. Clicks on three
 * views become positions 1–3 and reach the OnIndexClickListener as view ids.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.widget.TitleBarView;
import com.quariria.trialdrive.listener.PositionClickListener;
import com.quariria.trialdrive.base.OnIndexClickListener;

public class LicenseBinding extends LicenseBindingBase implements PositionClickListener.Callback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds;
  static {
    // Slots 6–13 are the eight txt_license views, found by id. The other slots come from the
    // layout without this table.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.txt_license_0, 6);
    viewsWithIds.put(R.id.txt_license_1, 7);
    viewsWithIds.put(R.id.txt_license_2, 8);
    viewsWithIds.put(R.id.txt_license_3, 9);
    viewsWithIds.put(R.id.txt_license_4, 10);
    viewsWithIds.put(R.id.txt_license_5, 11);
    viewsWithIds.put(R.id.txt_license_6, 12);
    viewsWithIds.put(R.id.txt_license_7, 13);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  // listeners
  private final View.OnClickListener switchBtnandroidViewViewOnClickListener;
  private final View.OnClickListener saveButtonandroidViewViewOnClickListener;
  private final View.OnClickListener layoutLicenseandroidViewViewOnClickListener;
  // Inverse Binding Event Handlers
  private InverseBindingListener licenseChangeListener = new InverseBindingListener() {
        // Inverse binding: it reads the EditText's current text and stores it through setLicense,
        // so typing updates the license field and reruns the length checks in executeBindings.
        @Override
        public void onChange() {
            // Inverse of license
            String text = TextViewBindingAdapter.getTextString(edtLicense);
            // localize variables for thread safety
            // license
            String license = LicenseBinding.this.license;

            if ((LicenseBinding.this) != (null)) {
                LicenseBinding.this.setLicense(text);
            }
        }
    };
  // dirty bits: 0x1 newEnergy, 0x2 listener, 0x4 license, 0x8 invalidate all,
  // 0x10-0x80 branches taken on newEnergy
  private long dirtyFlags = -1L;

  public LicenseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
  }

  /**
   * Slot 0 is the root LinearLayout, which is kept in this class rather than in the base. Slots
   * 1–5 are the bound views and slots 6–13 are the txt_license views.
   */
  private LicenseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (EditText) bindings[2]
        , (LinearLayout) bindings[3]
        , (Button) bindings[5]
        , (TextView) bindings[4]
        , (TitleBarView) bindings[1]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        , (TextView) bindings[13]
        );
    this.edtLicense.setTag(null);
    this.layoutLicense.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.saveButton.setTag(null);
    this.txtLicenseType.setTag(null);
    this.viewTitle.setTag(null);
    setRootTag(root);
    // listeners
    this.switchBtnandroidViewViewOnClickListener = new PositionClickListener(this, 2);
    // Position 1 is the license layout, 2 is the license-type label and 3 is the save button.
    // onPositionClick reports the label's clicks as R.id.switch_btn.
    this.saveButtonandroidViewViewOnClickListener = new PositionClickListener(this, 3);
    this.layoutLicenseandroidViewViewOnClickListener = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x8 replaces every pending bit. Every mask tested in executeBindings includes 0x8 or
      // is set from one that does, so every block runs on this pass.
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids 42, 18 and 51 select newEnergy, listener and license. Any other id returns false and
    // changes nothing.
    if (42 == variableId) {
      setNewEnergy((Boolean) variable);
    }
    else if (18 == variableId) {
      setListener((OnIndexClickListener) variable);
    }
    else if (51 == variableId) {
      setLicense((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setListener(@Nullable OnIndexClickListener listener) {
    // The listener is read at click time, so no block in executeBindings depends on bit 0x2.
    this.listener = listener;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }
  @Override
  public void setNewEnergy(@Nullable Boolean newEnergy) {
    this.newEnergy = newEnergy;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(42);
    super.requestRebind();
  }
  @Override
  public void setLicense(@Nullable String license) {
    // Also reached from licenseChangeListener on every text edit.
    this.license = license;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(51);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Takes and clears the pending bits under the lock. The local copy then gains branch bits
    // 0x10–0x80 that record which way newEnergy went.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Boolean newEnergy = this.newEnergy;
    String license = this.license;
    boolean isNewEnergy;
    String licenseTypeText;

    if ((dirtyFlags & 0xdL) != 0) {
        // A null newEnergy unboxes to false.
        isNewEnergy = safeUnbox(newEnergy);
        // 0x20 marks newEnergy true and 0x10 marks it false; the completeness block below reads
        // these bits.
        if ((dirtyFlags & 0xdL) != 0) {
            if (isNewEnergy) {
                dirtyFlags |= 0x20L;
            } else {
                dirtyFlags |= 0x10L;
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            if (isNewEnergy) {
                dirtyFlags |= 0x80L;
            } else {
                dirtyFlags |= 0x40L;
            }
        }

        // The label text is rebuilt only when newEnergy or invalidate-all is dirty. Otherwise it
        // stays null and the label is not touched.
        if ((dirtyFlags & 0x9L) != 0) {
            // read newEnergy ? @string/normal : @string/new_energy_resources
            licenseTypeText = isNewEnergy ? txtLicenseType.getResources().getString(R.string.normal) : txtLicenseType.getResources().getString(R.string.new_energy_resources);
        } else {
            licenseTypeText = null;
        }
    } else {
        isNewEnergy = false;
        licenseTypeText = null;
    }
    int licenseLength;
    boolean licenseLengthIsSeven;
    // Mask 0xc means license or invalidate-all. A null license counts as length 0, so
    // licenseLengthIsSeven is false.
    if ((dirtyFlags & 0xcL) != 0) {
        // read license != null ? license.length() : 0
        licenseLength = license != null ? license.length() : 0;
        licenseLengthIsSeven = licenseLength == 7;
    } else {
        licenseLengthIsSeven = false;
        licenseLength = 0;
    }
    boolean normalLicenseComplete;
    boolean newEnergyLicenseComplete;
    // Example: newEnergy false with license "ABC1234" (length 7) sets bit 0x10, so
    // normalLicenseComplete is true. With newEnergy true, bit 0x20 is set instead, and
    // newEnergyLicenseComplete is 8 == 7, which is false.
    if ((dirtyFlags & 0x30L) != 0) {
        // The length is read again here because the 0xc block is skipped when only newEnergy
        // changed, and that leaves licenseLength at 0.
        if (license != null) {
            licenseLength = license.length();
        }
        normalLicenseComplete = (dirtyFlags & 0x10L) != 0 && 7 == licenseLength;
        if ((dirtyFlags & 0x20L) != 0) {
            newEnergyLicenseComplete = 8 == licenseLength;
        } else {
            newEnergyLicenseComplete = false;
        }
    } else {
        normalLicenseComplete = false;
        newEnergyLicenseComplete = false;
    }
    boolean isEnable;
    if ((dirtyFlags & 0xdL) != 0) {
        // new energy licenses need 8 characters, normal ones 7
        isEnable = isNewEnergy ? newEnergyLicenseComplete : normalLicenseComplete;
    } else {
        isEnable = false;
    }
    // The title bar's right action is enabled only at length 7.
    if ((dirtyFlags & 0xcL) != 0) {
      TextViewBindingAdapter.setText(this.edtLicense, license);
      TitleBarView.setRightEnabled(viewTitle, licenseLengthIsSeven);
    }
    // The text watcher and the click listeners are attached once per invalidate-all, not on every
    // variable change.
    if ((dirtyFlags & 0x8L) != 0) {
      TextViewBindingAdapter.setTextWatcher(this.edtLicense, null, null, null, licenseChangeListener);
      this.layoutLicense.setOnClickListener(layoutLicenseandroidViewViewOnClickListener);
      this.saveButton.setOnClickListener(saveButtonandroidViewViewOnClickListener);
      this.txtLicenseType.setOnClickListener(switchBtnandroidViewViewOnClickListener);
    }
    // Runs when newEnergy, license or invalidate-all is dirty, so either switching the type or
    // editing the text re-evaluates the button.
    if ((dirtyFlags & 0xdL) != 0) {
      this.saveButton.setEnabled(isEnable);
    }
    if ((dirtyFlags & 0x9L) != 0) {
      TextViewBindingAdapter.setText(this.txtLicenseType, licenseTypeText);
    }
  }

  // Listener Stub Implementations
  @Override
  public final void onPositionClick(int position, View view) {
    // localize variables for thread safety
    // listener != null
    boolean listenerOnClickListenerJavaLangObjectNull = false;
    // listener
    OnIndexClickListener listener = this.listener;

    listenerOnClickListenerJavaLangObjectNull = (listener) != (null);
    if (listenerOnClickListenerJavaLangObjectNull) {
      // A null listener or a position outside 1–3 drops the click.
      switch(position) {
        case 1: {
          listener.onClick(R.id.layout_license);
          break;
        }
        case 2: {
          listener.onClick(R.id.switch_btn);
          break;
        }
        case 3: {
          listener.onClick(R.id.save_button);
          break;
        }
      }
    }
  }
}

/*
 * Abstract binding base holding a loading ImageView and a captcha TextView as public fields.
 * CaptchaBinding supplies both from slots 1 and 2 of its mapped bindings array.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final TextView captchaText;

  protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView loadingImage, TextView captchaText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingImage = loadingImage;
    this.captchaText = captchaText;
  }
}

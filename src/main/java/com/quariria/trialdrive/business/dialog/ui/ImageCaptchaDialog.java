/*
 * Lets the user enter a four-character image captcha tied to a mobile number and an SMS type.
 * showCaptchaDialog packs both into the arguments, and onCreate reads them and asks
 * CaptchaViewModel for an image before the view exists. onViewCreated wires four character boxes
 * to the text field, registers this as the click presenter, observes the image, check-result and
 * toast LiveData and starts a spinning placeholder. An arriving image replaces the spinner, a
 * fourth typed character sends the code for checking, and a passed check dismisses the dialog.
 */
package com.quariria.trialdrive.business.dialog.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.quariria.library.impl.TextWatcherImpl;
import com.quariria.library.utils.SystemOps;
import com.quariria.library.utils.UiOps;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.business.dialog.viewmodel.CaptchaViewModel;
import com.quariria.trialdrive.common.ToastUtils;
import com.quariria.trialdrive.databinding.LoginBindingBase;

/**
 * The type Captcha dialog.
 */
public class ImageCaptchaDialog extends DialogFragment implements OnIndexClickListener {

    public static String TAG = "ImageCaptchaDialog";
    public static String KEY_MOBILE = "KEY_MOBILE";
    public static String SMS_TYPE = "SMS_TYPE";
    private LoginBindingBase binding;
    /**
     * The four boxes that each show one typed character; filled by setCodeTxts once the binding
     * exists.
     */
    private TextView[] codeTxt = new TextView[4];
    private CaptchaViewModel viewModel;
    private String mobile = "";
    /**
     * Non-null only while the placeholder spins; the change-image click uses that to skip reloads
     * while one is pending.
     */
    private ObjectAnimator animator;
    private String type = "";
    /**
     * Show captcha dialog.
     *
     * @param context the context
     * @param mobile  the mobile
     */
    public static void showCaptchaDialog(Context context, String mobile, String type) {
        // Nothing is shown when the context is not an AppCompatActivity, because the fragment
        // manager comes from that cast; the tag used is "dialog", not TAG.
        ImageCaptchaDialog dialog = new ImageCaptchaDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MOBILE, mobile);
        bundle.putString(SMS_TYPE, type);
        dialog.setArguments(bundle);

        if (context instanceof AppCompatActivity) {
            dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "dialog");
        }
    }

    private void setCodeTxts() {
        codeTxt[0] = binding.privacyTextView;
        codeTxt[1] = binding.sendSmsTextView;
        codeTxt[2] = binding.loginTextView;
        codeTxt[3] = binding.codeEditText;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogTheme);

        if (getArguments() != null) {
            // getString returns null for a missing key, so a bundle without these keys replaces
            // the empty-string defaults with null.
            mobile = getArguments().getString(KEY_MOBILE);
            type = getArguments().getString(SMS_TYPE);
        }

        viewModel = ViewModelProviders.of(this).get(CaptchaViewModel.class);
        // Loading starts before any observer exists; LiveData hands its latest value to the
        // observers added in onViewCreated once they become active.
        viewModel.loadImageCaptcha(mobile, type);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (LoginBindingBase) DataBindingUtil.inflate(inflater, R.layout.dialog_captcha, null, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        stopAnimation();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            int width = UiOps.getScreenWidth(getContext());
            // The captcha card takes 75 percent of the screen width, for example 1080 px gives 810
            // px.
            lp.width = (int) (width * 0.75f);
            lp.dimAmount = 0.6f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // Dialog正常比较长按屏幕外部时，Dialog消失
            if (getDialog() != null) {
                getDialog().setCanceledOnTouchOutside(true);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setCodeTxts();
        addEditListener();

        binding.setPresenter(this);

        observeViewModel();

        startAnimation();
    }

    private void addEditListener() {
        binding.phoneEditView.addTextChangedListener(new TextWatcherImpl() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                // All four boxes are redrawn from the whole text on each change, e.g. "7a3" shows
                // 7, a, 3 and one blank box.
                char[] nums = s.toString().toCharArray();

                for (TextView textView : codeTxt) {
                    textView.setText("");
                }

                for (int i = 0; i < nums.length; i++) {
                    codeTxt[i].setText(String.valueOf(nums[i]));
                }

                // Only an exact length of four triggers the check, so each completed entry is sent
                // once.
                if (nums.length == 4) {
                    viewModel.checkCaptcha(mobile, s.toString(), type);
                }
            }
        });
    }

    private void observeViewModel() {
        viewModel.getImageLiveData().observe(this, bitMap -> {
            if (null != bitMap) {
                stopAnimation();
                // The data URI prefix is cut off and the Base64 rest is decoded into a Bitmap for
                // the image view.
                if (bitMap.contains("data:image/png;base64,")) {
                    byte[] bitmapArray = Base64.decode(bitMap.substring("data:image/png;base64,".length()), Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                    binding.clearPhoneButton.setImageBitmap(bitmap);
                }

                if (bitMap.contains("data:image/jpg;base64,")) {
                    // Both prefixes are 22 characters long, so cutting the PNG prefix length also
                    // removes the JPG one.
                    byte[] bitmapArray = Base64.decode(bitMap.substring("data:image/png;base64,".length()), Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                    binding.clearPhoneButton.setImageBitmap(bitmap);
                }

            }
        });
        viewModel.getCheckImageCode().observe(this, checkResult -> {
            if (null != checkResult && checkResult) {
                ToastUtils.showToast(getContext().getString(R.string.check_image_code_success));
                dismiss();
            } else {
                // Clearing the field fires the text watcher with empty text, which blanks all four
                // boxes for a new try.
                binding.phoneEditView.setText("");
            }
        });
        viewModel.getToastMessage().observe(this, message -> {
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showToast(message);
            }
        });
    }

    private void startAnimation() {
        binding.clearPhoneButton.setImageResource(R.drawable.icon_active_ing);
        // Turns the placeholder a full circle every 2000 ms at even speed, repeating until
        // stopAnimation cancels it.
        animator = ObjectAnimator.ofFloat(binding.clearPhoneButton, "rotation", 0, 360);
        animator.setDuration(2000);
        animator.setRepeatCount(-1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.start();

    }

    private void stopAnimation() {
        if (null != animator) {
            animator.cancel();
            // Nulling the animator marks that no load is pending, which re-enables the
            // change-image click.
            animator = null;

            // Cancel leaves the view at whatever angle it reached, so rotation is reset before the
            // image is shown.
            binding.clearPhoneButton.setRotation(0);
        }
    }

    @Override
    public void onClick(int viewId) {
        if (viewId == R.id.img_captcha_close) {
            if (getActivity() != null) {
                SystemOps.hideSoftInput(getActivity());
                dismiss();
            }
        } else if (viewId == R.id.txt_change_captcha) {
            if (null == animator) {
                startAnimation();
                Handler handler = new Handler();
                // The new image is requested 2 s after the spinner starts; taps in between are
                // ignored because the animator is set.
                handler.postDelayed(() -> viewModel.loadImageCaptcha(mobile, type), 2000);
            }
        }
    }
}

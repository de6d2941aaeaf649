/*
 * Shows an image captcha and reads a four-character code for a given phone number and SMS type.
 * showCaptchaDialog packs both values into the arguments; onCreate reads them and asks
 * CaptchaViewModel for the first image. onViewCreated wires the display cells, the text listener,
 * the presenter and the LiveData observers, then starts a spinner on the image view. Each image
 * that arrives stops the spinner and is decoded from a base64 data URI. Typing the fourth
 * character sends the code for checking: a pass dismisses the dialog and a failure clears the
 * input. A non-null imageAnimator marks a refresh as pending.
 */
package com.quariria.trialdrive.common;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.quariria.library.impl.TextWatcherImpl;
import com.quariria.library.utils.SystemOps;
import com.quariria.library.utils.UiOps;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.business.KeyValue;
import com.quariria.trialdrive.business.dialog.viewmodel.CaptchaViewModel;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.databinding.LoginBindingBase;

/**
 * <p>验证弹框</p>
 */
public class CaptchaDialogFragment extends DialogFragment implements OnIndexClickListener {
    /**
     * <p>手机号码key</p>
     */
    public static String ARG_MOBILE = "KEY_MOBILE";

    private LoginBindingBase binding;
    private CaptchaViewModel viewModel;

    private String mobile = "";
    private String smsType = "";
    /**
     * Holds one display cell per captcha character, filled by setCodeTxts; the cells must be set
     * before the text listener first fires.
     */
    private TextView[] codeViews = new TextView[4];
    private ObjectAnimator imageAnimator;

    private void addEditListener() {
        binding.phoneEditView.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Each change redraws all the cells: it clears the four, then writes one character
                // per cell, so deleting a character also empties its cell. Input longer than four
                // characters would index past codeViews.
                char[] chars = s.toString().toCharArray();
                for (TextView tv_ : codeViews) {
                    tv_.setText("");
                }
                for (int i = 0; i < chars.length; i++) {
                    codeViews[i].setText(String.valueOf(chars[i]));
                }

                // The code is sent only once it is complete at four characters, together with the
                // mobile and smsType read from the arguments.
                if (chars.length == 4) {
                    viewModel.checkCaptcha(mobile, s.toString(), smsType);
                }
            }
        });
    }

    private void observeViewModel() {
        viewModel.getImageLiveData().observe(getViewLifecycleOwner(), data -> {
            if (null != data) {
                stopAnimation();
                // The png and jpg prefixes are both 22 characters long, so substring(22) drops the
                // prefix when the string begins with it and leaves the base64 payload.
                if (data.contains("data:image/png;base64,")) {
                    byte[] bytes = Base64.decode(data.substring(22), Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    binding.clearPhoneButton.setImageBitmap(bitmap);
                }
                if (data.contains("data:image/jpg;base64,")) {
                    byte[] bytes = Base64.decode(data.substring(22), Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    binding.clearPhoneButton.setImageBitmap(bitmap);
                }
            }
        });

        viewModel.getCheckImageCode().observe(getViewLifecycleOwner(), passed -> {
            if (null != passed) {
                // A pass closes the dialog. A failure empties the input, which also clears the
                // four cells through the text listener.
                if (passed) {
                    dismiss();
                } else {
                    binding.phoneEditView.setText("");
                }
            }
        });

        viewModel.getToastMessage().observe(getViewLifecycleOwner(), s -> {
            if (!TextUtils.isEmpty(s)) ToastUtils.showToast(s);
        });
    }

    /**
     * Maps the four binding views to cell positions 0 to 3, in the order the characters are typed.
     */
    private void setCodeTxts() {
        codeViews[0] = binding.privacyTextView;
        codeViews[1] = binding.sendSmsTextView;
        codeViews[2] = binding.loginTextView;
        codeViews[3] = binding.codeEditText;
    }

    /**
     * <p>打开弹框</p>
     * <br/> Comments:
     *
     * @param context 上下文
     * @param mobile 手机号码
     * @param smsType 短信发送的类型
     */
    public static void showCaptchaDialog(Context context, String mobile, String smsType) {
        CaptchaDialogFragment dialogFrag = new CaptchaDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CaptchaDialogFragment.ARG_MOBILE, mobile);
        bundle.putString(KeyValue.KEY_SMS_TYPE, smsType);
        dialogFrag.setArguments(bundle);

        // Nothing is shown when the context is not an AppCompatActivity, because the fragment
        // manager comes from that activity.
        if (context instanceof AppCompatActivity) {
            dialogFrag.show(((AppCompatActivity) context).getSupportFragmentManager(), "dialog");
        }
    }

    private void startAnimation() {
        binding.clearPhoneButton.setImageResource(R.drawable.icon_active_ing);
        // Turns the image view one full rotation every 2000 ms at constant speed and repeats until
        // stopAnimation cancels it.
        imageAnimator = ObjectAnimator.ofFloat(binding.clearPhoneButton, "rotation", 0, 360);
        imageAnimator.setDuration(2000);
        imageAnimator.setRepeatCount(ValueAnimator.INFINITE);
        imageAnimator.setInterpolator(new LinearInterpolator());
        imageAnimator.setRepeatMode(ValueAnimator.RESTART);
        imageAnimator.start();
    }

    private void stopAnimation() {
        if (imageAnimator != null) {
            imageAnimator.cancel();
            // Clearing the reference lets a new refresh start, and resetting the rotation leaves
            // the image upright.
            imageAnimator = null;
            binding.clearPhoneButton.setRotation(0);
        }
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.img_captcha_close) {
            // close
            if (getActivity() != null) {
                SystemOps.hideSoftInput(getActivity());
                dismiss();
            }
        } else if (id == R.id.txt_change_captcha) {
            // change captcha
            if (imageAnimator == null) {
                startAnimation();
                new Handler().postDelayed(() -> viewModel.loadImageCaptcha(mobile, smsType), 2000);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogTheme);
        if (getArguments() != null) {
            mobile = getArguments().getString(ARG_MOBILE);
            smsType = getArguments().getString(KeyValue.KEY_SMS_TYPE);
        }
        // The ViewModel is scoped to this fragment. The first image request starts here, before
        // the view exists, and its result reaches the observer that onViewCreated attaches later.
        viewModel = ViewModelProviders.of(this).get(CaptchaViewModel.class);
        viewModel.loadImageCaptcha(mobile, smsType);


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_captcha, null, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Cancels the endlessly repeating rotation so that it does not outlive the dialog.
        stopAnimation();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window == null) return;
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The dialog takes 75% of the screen width (810 px on a 1080 px screen), dims what
            // lies behind it by 60% and cannot be dismissed by touching outside.
            layoutParams.width = (int) (UiOps.getScreenWidth(getContext()) * 0.75f);
            layoutParams.dimAmount = 0.6f;

            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (getDialog() != null) getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cells must be mapped before the listener is added, and the spinner starts here to
        // cover the image request made in onCreate.
        setCodeTxts();
        addEditListener();
        binding.setPresenter(this);
        observeViewModel();
        startAnimation();
    }

}

/*
 * Shows the captcha layout and view-model flow keyed only by a mobile number; the type field stays
 * empty, so loads and checks send "". showCaptchaDialog puts the number in the arguments, and
 * onCreate starts the first image load. onViewCreated binds four character boxes to the text
 * field, observes the image, check-result and toast LiveData and starts the spinning placeholder.
 * A passed four-character check dismisses the dialog, while a failed one leaves the text as typed.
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
public class RemindDialog extends DialogFragment implements OnIndexClickListener {

    public static String TAG = "RemindDialog";
    public static String KEY_MOBILE = "KEY_MOBILE";
    private LoginBindingBase binding;
    private TextView[] codeTxt = new TextView[4];
    private CaptchaViewModel viewModel;
    private String mobile = "";
    private ObjectAnimator animator;
    /**
     * No code in this class assigns it, so every view-model call passes the empty string.
     */
    private String type = "";

    /**
     * Show captcha dialog.
     *
     * @param context the context
     * @param mobile  the mobile
     */
    public static void showCaptchaDialog(Context context, String mobile) {
        // Shown only from an AppCompatActivity context, under the tag "dialog"; any other context
        // shows nothing.
        RemindDialog dialog = new RemindDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MOBILE, mobile);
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
            // A missing key yields null from getString, replacing the empty default.
            mobile = getArguments().getString(KEY_MOBILE);
        }

        viewModel = ViewModelProviders.of(this).get(CaptchaViewModel.class);
        // Requested before the view exists; the observers added in onViewCreated receive the
        // latest image once the fragment is active.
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
        // Cancels the rotation so the endlessly repeating animator does not keep running after the
        // fragment is destroyed.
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
            // 75 percent of the screen width, e.g. 1440 px gives 1080 px.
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

                // Each change clears all four boxes and writes the text one character per box, so
                // "12" shows 1, 2 and two blanks.
                char[] nums = s.toString().toCharArray();

                for (TextView textView : codeTxt) {
                    textView.setText("");
                }

                for (int i = 0; i < nums.length; i++) {
                    codeTxt[i].setText(String.valueOf(nums[i]));
                }

                // At exactly four characters the whole entry goes to checkCaptcha with the empty
                // type.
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
                // The first 22 characters, the length of the PNG data URI prefix, are dropped
                // whatever they hold, and the rest is decoded as Base64.
                byte[] bitmapArray = Base64.decode(bitMap.substring("data:image/png;base64,".length()), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                binding.clearPhoneButton.setImageBitmap(bitmap);
            }
        });
        viewModel.getCheckImageCode().observe(this, checkResult -> {
            // Only a passed check acts; a failed or null result leaves the input and boxes
            // unchanged.
            if (null != checkResult && checkResult) {
                dismiss();
            }
        });
        viewModel.getToastMessage().observe(this, message -> {
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showToast(message);
            }
        });
    }

    private void startAnimation() {
        // Cancels any running animator first so two never spin the same view at once.
        stopAnimation();
        binding.clearPhoneButton.setImageResource(R.drawable.icon_active_ing);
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

            // Rotation goes back to 0 after cancel so the decoded image is drawn upright.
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
            // Every tap restarts the spinner and schedules one more load 2 s later, even while an
            // earlier load is pending.
            startAnimation();
            // A no-argument Handler uses the calling thread's looper, here the main thread that
            // delivers clicks.
            Handler handler = new Handler();
            handler.postDelayed(() -> viewModel.loadImageCaptcha(mobile, type), 2000);
        }
    }
}

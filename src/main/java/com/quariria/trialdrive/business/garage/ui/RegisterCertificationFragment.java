/*
 * Runs the real-name check. The user fills in a name and an ID number by hand, or from a photo of
 * the ID card taken with CameraActivity or picked from the album; the photo goes to the view model
 * as Base64 for recognition. Recognised fields come back through the licence LiveData and fill the
 * form. Pressing certify validates both fields, remembers them and calls certification; when that
 * LiveData reports true, the remembered values are saved to UserSessionHelper and the vehicle
 * registration screen replaces this activity.
 */
package com.quariria.trialdrive.business.garage.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.camera.CameraActivity;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.business.RequestCode;
import com.quariria.trialdrive.business.dialog.ui.BottomMenuDialog;
import com.quariria.trialdrive.business.garage.viewmodel.RegisterCarViewModel;
import com.quariria.trialdrive.common.ToastUtils;
import com.quariria.trialdrive.databinding.IdCardInfoBinding;
import com.quariria.trialdrive.lock.UserSessionHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证：姓名 + 身份证号（可拍身份证识别填充），认证成功后进入车辆登记
 */
public class RegisterCertificationFragment extends BaseBindingFragment<IdCardInfoBinding, RegisterCarViewModel> implements OnIndexClickListener {

    public static String TAG = RegisterCertificationFragment.class.getSimpleName();

    private BottomMenuDialog bottomDialog;
    /**
     * These are kept from the click, so the success handler saves exactly the values that were
     * sent rather than whatever the form holds when the answer arrives.
     */
    private String submittedName;
    private String submittedIdNo;

    /**
     * Menu position 0 opens the camera screen and position 1 the system image picker; both results
     * come back in onActivityResult under their request codes. The dialog is dismissed and dropped
     * whatever the position.
     */
    private BottomMenuDialog.CallBack bottomMenuCallBack = (position) -> {
        if (position == 0) {
            startActivityForResult(new Intent(getActivity(), CameraActivity.class), RequestCode.REQUEST_OPEN_CAMERA);
        } else if (position == 1) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, RequestCode.REQUEST_OPEN_ALBUM);
        }
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }
    };

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_certification;
    }

    @Override
    protected void initViewModel() {
        // Scoped to this fragment, so the view model lives as long as the fragment and is not
        // shared with the activity.
        viewModel = new ViewModelProvider(this).get(RegisterCarViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setPresenter(this);
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        viewModel.getLicenseLiveData().observe(getViewLifecycleOwner(), entity -> {
            // A null entity means recognition failed; the form keeps whatever the user typed.
            if (entity == null) {
                ToastUtils.showToast("身份证识别失败，请手动填写");
                return;
            }
            // 绑定类中 setSmsCode 写姓名框，setPhone 写身份证号框
            binding.setSmsCode(entity.getRealName());
            binding.setPhone(entity.getIdNo());
        });
        viewModel.getCertification().observe(getViewLifecycleOwner(), succeed -> {
            // A null value carries no answer and is ignored.
            if (succeed == null) {
                return;
            }
            if (succeed) {
                UserSessionHelper.setIdCard(submittedIdNo);
                UserSessionHelper.saveUserName(submittedName);
                ToastUtils.showToast("实名认证成功");
                // Guards against a fragment already detached, where getActivity returns null. The
                // current activity is finished so that back does not return to this form.
                if (getActivity() != null) {
                    RegisterCarActivity.startRegisterCarActivity(getActivity());
                    getActivity().finish();
                }
            } else {
                ToastUtils.showToast("实名认证失败，请核对姓名和身份证号");
            }
        });
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.flayout_take_picture) {
            if (getActivity() == null) {
                return;
            }
            // The item order must stay in step with bottomMenuCallBack: index 0 is the camera and
            // index 1 the album.
            List<String> menuList = new ArrayList<>();
            menuList.add("拍摄");
            menuList.add("从相册选择上传");
            bottomDialog = new BottomMenuDialog();
            bottomDialog.setCallBack(bottomMenuCallBack);
            bottomDialog.setListData(menuList);
            bottomDialog.show(getActivity().getSupportFragmentManager(), BottomMenuDialog.TAG);
        } else if (id == R.id.id_certification) {
            // getPhone 读姓名框，getSmsCode 读身份证号框
            String name = binding.getPhone() == null ? "" : binding.getPhone().trim();
            // The ID is upper-cased so that a lower-case x as the last character still passes the
            // pattern.
            String idNo = binding.getSmsCode() == null ? "" : binding.getSmsCode().trim().toUpperCase();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToast("请输入姓名");
                return;
            }
            // Accepts 17 digits followed by a digit or X, or exactly 15 digits; for example
            // 12345678901234567X passes and a 16-digit number fails. Only the form is checked, not
            // the check character.
            if (!idNo.matches("\\d{17}[0-9X]|\\d{15}")) {
                ToastUtils.showToast("请输入正确的身份证号");
                return;
            }
            submittedName = name;
            submittedIdNo = idNo;
            // The ID number goes first and the name second.
            viewModel.certification(idNo, name);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, an empty result or a detached fragment ends here without touching the
        // form.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null || getActivity() == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == RequestCode.REQUEST_OPEN_CAMERA) {
            // The path of the camera result's Uri is read as a file path and decoded by
            // RegisterCarFragment.getSmallBitmap.
            bitmap = RegisterCarFragment.getSmallBitmap(data.getData().getPath());
        } else if (requestCode == RequestCode.REQUEST_OPEN_ALBUM) {
            Uri uri = data.getData();
            // The album Uri is first resolved to a file path. When that yields no path or no
            // bitmap, the image is decoded straight from the content stream instead.
            String path = RegisterCarFragment.getRealPathFromUri(getActivity(), uri);
            if (!TextUtils.isEmpty(path)) {
                bitmap = RegisterCarFragment.getSmallBitmap(path);
            }
            if (bitmap == null) {
                try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    bitmap = null;
                }
            }
        }
        if (bitmap == null) {
            return;
        }
        // Shows the photo and makes the photo area visible before sending it for recognition; the
        // answer arrives through the licence LiveData observer.
        binding.closeButton.setImageBitmap(bitmap);
        binding.setPhotoVisible(true);
        viewModel.getIdentityCard(RegisterCarFragment.bitmapToBase64(bitmap));
    }
}

/*
 * Runs a car registration form held in RegisterCarBinding. Its fields are filled by typing, by a
 * license-editing fragment, by a scanner activity, or by recognising a photographed or picked
 * driving-license image. Clicks arrive through onClick from the binding, and each sub-screen is
 * started with a RequestCode. Results come back to onActivityResult, which either writes into the
 * binding or shrinks, JPEG/Base64-encodes and sends the image through viewModel.getDriversLicense.
 * The view model's LiveData then fills fields or clears the preview, and a successful registerCar
 * closes the screen. openCamera must set cameraSavePath before the camera result arrives. A
 * decor-view layout listener pads the scroll view for the keyboard from onViewCreated until
 * onDestroyView.
 */
package com.quariria.trialdrive.business.garage.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProviders;

import com.quariria.ares.AnalyticsValue;
import com.quariria.key.tools.DKDate;
import com.quariria.library.permission.PermissionManager;
import com.quariria.library.permission.PermissionResultAction;
import com.quariria.library.permission.Permissions;
import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.business.KeyValue;
import com.quariria.trialdrive.business.RequestCode;
import com.quariria.trialdrive.business.dialog.ui.BottomMenuDialog;
import com.quariria.trialdrive.business.garage.ui.cardetail.ModifyLicenseFragment;
import com.quariria.trialdrive.business.garage.viewmodel.RegisterCarViewModel;
import com.quariria.trialdrive.business.scanner.ScannerActivity;
import com.quariria.trialdrive.common.ToastUtils;
import com.quariria.trialdrive.databinding.RegisterCarBinding;
import com.quariria.trialdrive.lock.UserSessionHelper;
import com.quariria.trialdrive.push.BuryingPointUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 车辆登记fragment
 */

@SuppressLint("ValidFragment")
public class RegisterCarFragment extends BaseBindingFragment<RegisterCarBinding, RegisterCarViewModel> implements OnIndexClickListener {

    public static String TAG = RegisterCarFragment.class.getSimpleName();
    /**
     * Written by openCamera just before the capture intent starts, and read back when
     * REQUEST_OPEN_CAMERA returns; on N and above it is the only source of the photo path.
     */
    File cameraSavePath;//拍照照片路径
    /**
     * Non-null only while a menu is showing; the callback dismisses and clears it after any
     * choice.
     */
    BottomMenuDialog bottomDialog;// 展示拍照popwindow
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Positions follow getMenuData's order: 0 is take photo (via permission check), 1 is pick from
     * album; any other position only closes the dialog.
     */
    private BottomMenuDialog.CallBack bottomMenuCallBack = (position) -> {
        if (position == 0) {
            if (getActivity() != null) {
                checkCameraPermission();
            }

        } else if (position == 1) {
            openAlbum();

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
        return R.layout.frag_register_car;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setClickHandler(this);
        // Needs the binding to exist, because the listener it installs writes to
        // binding.scrollView.
        changeScrollView();
    }

    @Override
    public void onDestroyView() {
        // The decor view belongs to the activity window and outlives this view, so the listener,
        // which captures binding, must be detached here or it keeps running on later layouts.
        if (layoutListener != null && getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = null;
        super.onDestroyView();
    }

    /**
     * 弹起键盘时，滑动整个根布局
     */
    private void changeScrollView() {
        if (getActivity() == null || getActivity().getWindow() == null) {
            return;
        }
        final View decorView = getActivity().getWindow().getDecorView();
        // This listener fires on every layout pass and is removed in onDestroyView. The padding
        // and the scroll are re-applied only when the hidden height changes.
        final int[] lastKeypadHeight = {-1};
        // Hidden height is root height minus the visible frame's bottom, e.g. root 2000 and
        // visible bottom 1200 give 800 of padding and an 800 scroll; when the keyboard closes it
        // becomes 0. The one-element array lets the lambda update its last value, and -1 forces
        // the first pass to apply.
        layoutListener = () -> {
            final Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            final int keypadHeight = decorView.getRootView().getHeight() - rect.bottom;
            if (keypadHeight == lastKeypadHeight[0]) {
                return;
            }
            lastKeypadHeight[0] = keypadHeight;
            binding.scrollView.setPadding(0, 0, 0, keypadHeight);
            binding.scrollView.scrollBy(0, keypadHeight);

        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void initViewModel() {
        // Scoped to this fragment, so the view model lives as long as the fragment and not the
        // activity.
        viewModel = ViewModelProviders.of(this).get(RegisterCarViewModel.class);
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        observeRegister();
        observeGetLicenseInfo();

    }

    private void observeRegister() {
        // Null or false values are ignored; only a true value leaves the screen.
        viewModel.getRegisterSucceed().observe(this, succeed -> {
            if (succeed != null && succeed && getActivity() != null) {
                //如果idcard为空，则finish并返回RESULT_OK，否则返回上一页
                if (TextUtils.isEmpty(UserSessionHelper.getIdCard())) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    private void observeGetLicenseInfo() {
        // The binding's vin gets getRealName, macAddress gets getVinNo and venue gets getVenNo; a
        // null result instead clears the license preview.
        viewModel.getDrivingLicenseLiveData().observe(this, s -> {
            if (s != null) {
                binding.setVin(s.getRealName());
                binding.setMacAddress(s.getVinNo());
                binding.setVenue(s.getVenNo());
            } else {
                binding.ivLicense.setImageBitmap(null);
            }
        });
    }

    @Override
    public void onClick(int id) {
        // Every click first hides the soft keyboard; getContext and getView are dereferenced
        // without null checks.
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Opens the license editor with the current hint and macAddress; its answer returns
        // through the target fragment as REQUEST_FILL_LICENSE and becomes the new hint.
        if (id == R.id.id_licence) {
            if (getActivity() != null) {
                ModifyLicenseFragment fragment = new ModifyLicenseFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(ModifyLicenseFragment.KEY_ENTER_FROM, ModifyLicenseFragment.ENTER_FROM_FILL);
                if (binding.getHint() != null) {
                    bundle.putString(ModifyLicenseFragment.LICENSE, binding.getHint());
                }
                if (binding.getMacAddress() != null) {
                    bundle.putString(ModifyLicenseFragment.VIN, binding.getMacAddress());
                }
                fragment.setArguments(bundle);
                fragment.setTargetFragment(this, RequestCode.REQUEST_FILL_LICENSE);
                FragmentOps.addFragment(getActivity().getSupportFragmentManager(), fragment, ModifyLicenseFragment.TAG);
            }
        } else if (id == R.id.id_addCarBtn) {
            // Checks vin, macAddress, venue and hint in that order; the first empty one shows its
            // toast and stops the submit. plateNumber is not checked.
            if (TextUtils.isEmpty(binding.getVin())) {
                ToastUtils.showToast(getString(R.string.empty_owner));
                return;
            }
            if (TextUtils.isEmpty(binding.getMacAddress())) {
                ToastUtils.showToast(getString(R.string.empty_vin));
                return;
            }
            if (TextUtils.isEmpty(binding.getVenue())) {
                ToastUtils.showToast(getString(R.string.empty_ven));
                return;
            }
            if (TextUtils.isEmpty(binding.getHint())) {
                ToastUtils.showToast(getString(R.string.empty_card));
                return;
            }
            BuryingPointUtils.addUserIdClickEvent(BuryingPointUtils.Add_Car_Two_Click_Commit, new AnalyticsValue().
                    put(BuryingPointUtils.Vin, binding.getMacAddress()));
            // Argument order is macAddress, venue, hint, plateNumber, vin.
            viewModel.registerCar(binding.getMacAddress(), binding.getVenue(),
                    TextUtils.isEmpty(binding.getHint()) ? "无" : binding.getHint(),
                    binding.getPlateNumber(), binding.getVin());
        } else if (id == R.id.scannerMacView) {
            // Both branches start ScannerActivity for REQUEST_FILL_SN; without the camera
            // permission it starts only after a grant, and a denial just shows a toast.
            if (!PermissionManager.getInstance().hasPermission(getActivity(), Permissions.getCamera())) {
                applyPermission(getActivity(), Permissions.getCamera(), new PermissionResultAction() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(RegisterCarFragment.this.getActivity(), ScannerActivity.class);
                        Objects.requireNonNull(RegisterCarFragment.this.getActivity()).startActivityFromFragment(RegisterCarFragment.this, intent, RequestCode.REQUEST_FILL_SN);
                    }

                    @Override
                    public void onDenied(ArrayList<String> permissionsDenied) {
                        Toast.makeText(RegisterCarFragment.this.getActivity(), "扫码需要使用相机权限", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Intent intent = new Intent(getActivity(), ScannerActivity.class);
                Objects.requireNonNull(getActivity()).startActivityFromFragment(RegisterCarFragment.this, intent, RequestCode.REQUEST_FILL_SN);
            }
        } else if (id == R.id.tvback) {
            if (getContext() != null) {
                ((Activity) getContext()).onBackPressed();
            }
        } else if (id == R.id.flayout_take_picture) {//拍摄驾驶证照片
            // A fresh dialog is built for each click; the callback releases it.
            bottomDialog = new BottomMenuDialog();
            bottomDialog.setCallBack(bottomMenuCallBack);
            bottomDialog.setListData(getMenuData());
            if (getActivity() != null) {
                bottomDialog.show(getActivity().getSupportFragmentManager(), BottomMenuDialog.TAG);
            }

        }
    }


    /**
     * 获取底部弹出popwindow 列表内容
     *
     * @return 列表内容
     */
    private List<String> getMenuData() {
        // The order here fixes the positions the callback switches on.
        List<String> menuList = new ArrayList<>();
        menuList.add("拍摄");
        menuList.add("从相册选择上传");

        return menuList;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No branch checks resultCode, so a cancelled sub-screen is handled by the same code; a
        // null intent leaves the hint unchanged.
        if (requestCode == RequestCode.REQUEST_FILL_LICENSE) {
            if (data != null) {
                binding.setHint(data.getStringExtra(KeyValue.KEY_LICENSE));
            }
        } else if (requestCode == RequestCode.REQUEST_FILL_SN) {
            // An empty scan result clears macAddress, while a non-empty "mMac" extra is written to
            // plateNumber.
            if (data == null || TextUtils.isEmpty(data.getStringExtra("mMac"))) {
                binding.setMacAddress("");
            } else {
                binding.setPlateNumber(data.getStringExtra("mMac"));
            }
        } else if (requestCode == RequestCode.REQUEST_OPEN_CAMERA) {
            //拍照返回
            String imagePath = "";
            // 7.0及以上系统使用保存的拍照路径
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Captures on N and above write to the FileProvider Uri made from cameraSavePath,
                // so the path comes from that field, and the media scanner is told about the new
                // file.
                imagePath = String.valueOf(cameraSavePath);
                //通知系统相册刷新
                MediaScannerConnection.scanFile(getActivity(), new String[]{imagePath}, null, null);

            } else {
                if (data != null && data.getData() != null) {
                    // Below N the returned intent's Uri path is used if present, else the saved
                    // file path.
                    imagePath = data.getData().getEncodedPath();
                } else if (cameraSavePath != null) {
                    imagePath = cameraSavePath.getPath();
                }
            }
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }
            // Shrinks the image, shows it, then sends its Base64 JPEG for recognition; an
            // undecodable file stops here without changing the preview.
            Bitmap bitmap = getSmallBitmap(imagePath);
            if (bitmap == null) {
                return;
            }
            binding.ivLicense.setImageBitmap(bitmap);
            String imge = bitmapToBase64(bitmap);
            //请求接口
            viewModel.getDriversLicense(imge);
        } else if (requestCode == RequestCode.REQUEST_OPEN_ALBUM && data != null) {
            String imagePath;
            if (data.getData() == null) {
                return;
            }
            // Turns the picked content Uri into a file path so BitmapFactory can decode it; an
            // unresolvable Uri ends processing.
            imagePath = getRealPathFromUri(getActivity(), data.getData());
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }
            Bitmap bitmap = getSmallBitmap(imagePath);
            if (bitmap == null) {
                return;
            }
            //显示照片
            binding.ivLicense.setImageBitmap(bitmap);
            String imge = bitmapToBase64(bitmap);
            //请求接口
            viewModel.getDriversLicense(imge);
        }
    }


    private void checkCameraPermission() {
        // With no activity it still calls openCamera, which then does nothing because it needs an
        // activity too.
        if (getActivity() == null || PermissionManager.getInstance().hasPermission(getActivity(), Permissions.getCamera())) {
            openCamera();
        } else {
            ((BaseActivity) getActivity()).applyPermission(getActivity(), Permissions.getCamera(), new PermissionResultAction() {
                @Override
                public void onGranted() {
                    openCamera();

                }

                @Override
                public void onDenied(ArrayList<String> permissionsDenied) {
                    Toast.makeText(getActivity(), "拍照需要使用相机权限", Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

    /**
     * Delegates to the PermissionManager singleton; results reach it through
     * onRequestPermissionsResult below.
     */
    public void applyPermission(Activity activity, String[] permission, PermissionResultAction permissionResultAction) {
        PermissionManager.getInstance().applyPermission(activity, permission, permissionResultAction);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        if (getActivity() != null) {
            // The photo goes to the public DCIM folder as IMG_ plus the time to the second, so two
            // captures in the same second share one file name.
            String cameraPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
            String fileName = File.separator + "IMG_" + DKDate.formatTime("yyyyMMdd_HHmmss", System.currentTimeMillis()) + ".jpg";
            cameraSavePath = new File(cameraPath + fileName);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//"android.media.action.IMAGE_CAPTURE"
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //通过FileProvider创建一个content类型的Uri
                uri = FileProvider.getUriForFile(getActivity(), "com.quariria.trialdrive.fileprovider", cameraSavePath);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(cameraSavePath);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Read and write grants let the camera app write into the Uri given as EXTRA_OUTPUT.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getActivity().startActivityFromFragment(RegisterCarFragment.this, intent, RequestCode.REQUEST_OPEN_CAMERA);
        }
    }


    /**
     * 从相册选择照片上传
     */
    private void openAlbum() {
        // Any image type is accepted; the chosen Uri returns as REQUEST_OPEN_ALBUM.
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        if (getActivity() != null)
            getActivity().startActivityFromFragment(RegisterCarFragment.this, intent, RequestCode.REQUEST_OPEN_ALBUM);

    }


    /**
     * 根据路径获取图片并压缩，返回bitmap用于显示
     *
     * @param path 图片路径
     * @return 压缩后的bitmap，无法解码时返回null
     */
    public static Bitmap getSmallBitmap(String path) {

        // Decodes the full image once only to read its width, then reads bounds and decodes again
        // with a sample size; null means the file could not be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        //获取压缩后需达到的宽、高
        int targetWidth = bitmap.getWidth();
        int targetHeight = bitmap.getHeight();
        //若原图大于3000像素，压缩为原来的1/3，若大于2000像素压缩为原来的二分之一
        if (targetWidth > 3000) {
            // Width over 3000 targets a third, over 2000 a half, otherwise the original size,
            // which gives inSampleSize 1. Example: 4000x3000 targets 1333x1000, both ratios round
            // to 3, and the decoder may round that down to a power of two, 2, giving 2000x1500.
            targetWidth = targetWidth / 3;
            targetHeight = targetHeight / 3;
        } else if (targetWidth > 2000) {
            targetWidth = targetWidth / 2;
            targetHeight = targetHeight / 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }


    /**
     * 将bitmap转化为base64
     *
     * @param bitmap 压缩图
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 60 JPEG; Base64.DEFAULT adds line breaks to the encoded text. Closing a
                // ByteArrayOutputStream has no effect, so toByteArray still works afterwards. A
                // null bitmap returns null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * 通过Uri获取图片的绝对路径
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // DocumentsContract exists from API 19, so document Uris are only handled on that branch.
        if (sdkVersion >= 19) {
            return getRealPathFromUriAboveApi19(context, uri);
        } else {
            return getRealPathFromUriBelowAPI19(context, uri);
        }
    }

    private static String getRealPathFromUriBelowAPI19(Context context, Uri uri) {
        return getDataColumn(context, uri, null, null);
    }

    /**
     * 适配api19以上,根据uri获取图片的绝对路径
     *
     * @param context 上下文对象
     * @param uri     图片的Uri
     * @return 如果Uri对应的图片存在, 那么返回该图片的绝对路径, 否则返回null
     */
    @SuppressLint("NewApi")
    private static String getRealPathFromUriAboveApi19(Context context, Uri uri) {
        String filePath = null;
        // Media document ids have a type prefix before ':', e.g. "image:42" queries the images
        // table for _ID 42.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的 uri, 则通过document id来进行处理
            String documentId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) { // MediaProvider
                // 使用':'分割
                String id = documentId.split(":")[1];

                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {id};
                filePath = getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) { // DownloadsProvider
                // A non-numeric downloads id gives no path, and no query runs.
                Uri contentUri;
                try {
                    contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                } catch (NumberFormatException e) {
                    return null;
                }
                filePath = getDataColumn(context, contentUri, null, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是 content 类型的 Uri
            filePath = getDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            // 如果是 file 类型的 Uri,直接获取图片对应的路径
            filePath = uri.getPath();
        }
        return filePath;
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }


    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * 获取数据库表中的 _data 列，返回结果
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Returns the _data value of the first row only; a missing row, missing column or any
        // query exception gives null, and the cursor is closed in every case.
        Cursor cursor = null;
        String column = "_data";
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } catch (Exception e) {
            // 查询失败时返回null
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidht, int reqHeight) {
        // Each ratio is rounded and the smaller one is kept, so neither side shrinks more than its
        // rounded ratio allows; an image no larger than the request in both sides keeps 1.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidht) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidht);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }


    /**
     * 展示时间选择器
     */

    private void showTimePicker() {
        // The chosen date is passed to selectDataSucceed.
        new com.bigkoo.pickerview.builder.TimePickerBuilder(getActivity(), (date, v) -> {
            // 选中日期后更新显示
            selectDataSucceed(date);
        })
                .build()
                .show();
    }

    private void selectDataSucceed(Date date) {

        // Formats as four-digit year, two-digit month and two-digit day joined by hyphens and
        // stores it as the binding's publishDate.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
                new Locale(Locale.getISOLanguages()[0]));
        String dateSelec = formatter.format(date);
        binding.setPublishDate(dateSelec);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every result to the same PermissionManager singleton that applyPermission and
        // checkCameraPermission use.
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

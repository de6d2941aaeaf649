/*
 * Full-screen photo screen. Once the camera permission is present or granted, it opens the default
 * camera, stacks a CameraPreview and a FocusView in the preview layout, and wires the exit, shoot
 * and save buttons. Focus starts from a timed centre focus and from screen taps. The focusing flag
 * makes taps ignored while a focus is pending, and a 3-second handler timeout clears the focus
 * state if the autofocus callback has not arrived first. Shooting keeps the picture bytes in
 * memory and stops the preview. Saving writes the bytes to the app's external cache and returns
 * the file path as the result.
 */
package com.quariria.trialdrive.base.camera;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.quariria.library.permission.PermissionManager;
import com.quariria.library.permission.PermissionResultAction;
import com.quariria.library.permission.Permissions;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CameraActivity extends BaseActivity implements View.OnClickListener {
    private ImageView exitButton;
    private ImageView takePhotoButton;
    private ImageView saveButton;

    private Camera camera;
    private byte[] pictureData;
    private boolean takingPicture;
    private FocusView focusView;

    private boolean focusing;
    private Handler handler = new Handler();
    private Runnable focusViewRunnable;
    /**
     * Autofocus has finished: this clears the busy flag and the focus view, and cancels the
     * pending 3-second timeout so its hint toast is not shown.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            focusing = false;
            focusView.setFoucuing(false);
            focusView.finishFocus();
            handler.removeCallbacks(focusViewRunnable);
        }
    };

    private void focusAtCenter() {
        // Centre of the display in pixels; for example, a 1080x1920 display gives (540, 960).
        float x = getScreenWidth(this) / 2.0f;
        float y = getScreenHeight(this) / 2.0f;
        // focusing is set even when no focus call is made, so taps stay ignored until the timeout
        // below clears it.
        focusing = true;
        if (camera != null && !takingPicture) {
            focusView.focusAt(camera, autoFocusCallback, x, y);
        }

        // Timeout that shows a hint to reposition and resets the focus state if autofocus has not
        // answered within 3000 ms.
        focusViewRunnable = () -> {
            Toast.makeText(this, "请调整合适的位置拍摄！", Toast.LENGTH_SHORT).show();
            focusing = false;
            focusView.setFoucuing(false);
            focusView.finishFocus();
        };

        handler.postDelayed(focusViewRunnable, 3000);
    }

    private void initView() {
        exitButton = findViewById(R.id.img_exit);
        FrameLayout preview = findViewById(R.id.camera_preview_layout);
        takePhotoButton = findViewById(R.id.take_photo_button);
        saveButton = findViewById(R.id.save_button);

        // The camera is released when CameraPreview detaches, not in this activity.
        camera = Camera.open();
        CameraPreview cameraPreview = new CameraPreview(this, camera);
        focusView = new FocusView(this);

        preview.addView(cameraPreview);
        preview.addView(focusView);
        // The first focus attempt happens 1000 ms after the preview views are added, unless the
        // screen is destroyed first.
        handler.postDelayed(() -> focusAtCenter(), 1000);
    }

    private void setFullscreen() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 获取屏幕（高）尺寸
     */
    public static int getScreenHeight(Context activity) {
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        return height;
    }

    /**
     * 获取屏幕宽度（宽）尺寸
     */
    public static int getScreenWidth(Context ctx) {
        WindowManager wm = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    private void savePhoto() {
        // Photos go to a Camera folder under the app's external cache directory, which is created
        // with its parents if missing.
        File picDir = new File(getExternalCacheDir() + File.separator + "Camera");
        if (!picDir.exists()) {
            picDir.mkdirs();
        }
        // File names have one-second resolution: a second save within the same second reuses the
        // name, and FileOutputStream replaces the earlier file.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String filename = picDir.getAbsolutePath() + File.separator + "IMG_" + format.format(new Date()) + ".jpg";
        File jpgFile = new File(filename);
        FileOutputStream fos = null;

        boolean written = false;
        try {
            fos = new FileOutputStream(jpgFile);
            // pictureData is null until a picture callback has run; writing null throws, which is
            // caught, so finish runs with no result set.
            fos.write(pictureData);
            written = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // RESULT_OK with the path is set only when the photo was written and the stream closed
            // cleanly. A failed close gives RESULT_FIRST_USER. The activity always finishes.
            if (fos != null) {
                try {
                    fos.close();
                    if (written) {
                        Intent data = new Intent();
                        // The Uri is parsed from a plain absolute path, so it carries no scheme.
                        data.setData(Uri.parse(filename));
                        setResult(RESULT_OK, data);
                    }
                } catch (IOException e) {
                    setResult(RESULT_FIRST_USER);
                    e.printStackTrace();
                }
            }

            finish();
        }
    }


    private void bindListeners() {
        exitButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }


    private void takePhoto() {
        takingPicture = true;
        // Only the JPEG callback is given, with shutter, raw and postview left null. takingPicture
        // is never reset, so further shoot taps and focus calls are ignored for the life of this
        // screen.
        camera.takePicture(null, null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                pictureData = data;
                // The preview stops after capture and is not restarted anywhere in this activity.
                CameraActivity.this.camera.stopPreview();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_exit) {
            finish();
        } else if (id == R.id.take_photo_button) {
            if (!takingPicture) {
                takePhoto();
            }
        } else if (id == R.id.save_button) {
            savePhoto();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camre);
        setFullscreen();

        // Without the permission, the views are built only after it is granted; a denial shows a
        // toast and closes the screen, so initView does not open the camera.
        if (!PermissionManager.getInstance().hasPermission(this, Permissions.getCamera())) {
            applyPermission(this, Permissions.getCamera(), new PermissionResultAction() {
                @Override
                public void onDenied(ArrayList<String> deniedPermissions) {
                    Toast.makeText(CameraActivity.this, "拍照需要使用相机权限", Toast.LENGTH_SHORT).show();
                    CameraActivity.this.finish();
                }

                @Override
                public void onGranted() {
                    initView();
                    bindListeners();
                }
            });
        } else {
            initView();
            bindListeners();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending first-focus call and any focus timeout so that neither runs against
        // a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A tap starts a focus only when none is in progress; the flag is cleared by the
            // autofocus callback or by the 3-second timeout.
            if (!focusing) {
                float x = event.getX();
                float y = event.getY();
                focusing = true;
                if (camera != null && !takingPicture) {
                    focusView.focusAt(camera, autoFocusCallback, x, y);
                }

                focusViewRunnable = () -> {
                    Toast.makeText(CameraActivity.this, "请调整合适的位置拍摄！", Toast.LENGTH_SHORT).show();
                    focusing = false;
                    focusView.setFoucuing(false);
                    focusView.finishFocus();
                };
                handler.postDelayed(focusViewRunnable, 3000);
            }
        }

        return super.onTouchEvent(event);
    }
}

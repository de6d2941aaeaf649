/*
 * SurfaceView that shows the live camera preview and owns the camera's lifetime. When the surface
 * is created, it groups the supported preview and picture sizes by ratio into SizeMaps and takes
 * the ratio of the window's decor view. From that ratio's group it chooses a preview size that
 * covers this view and the largest picture size, then starts the preview. Surface changes restart
 * the preview, destruction stops it, and detaching from the window releases the camera.
 */
package com.quariria.trialdrive.base.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.SortedSet;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder holder;
    private Context context;
    private Camera camera;
    private int displayRotation;
    private boolean previewStarted;

    private final SizeMap previewSizes = new SizeMap();
    private final SizeMap pictureSizes = new SizeMap();
    private AspectRatio aspectRatio;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.context = context;
        this.camera = camera;
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        displayRotation = ((Activity)context).getWindowManager().getDefaultDisplay().getRotation();
        // This default ratio is replaced in surfaceCreated by the window's ratio before any size
        // is chosen.
        aspectRatio = AspectRatio.of(16, 9);
    }

    // First size that covers the view, or the largest one when none does
    private CameraSize chooseOptimalSize(SortedSet<CameraSize> sizes) {
        int width = getWidth();
        int height = getHeight();

        if (isRotated(displayRotation)){
            width = getHeight();
            height = getWidth();
        }

        CameraSize size = null;
        // The sizes iterate from smallest to largest area, so the first covering size is the
        // smallest that covers. For example, for a 1920x1080 view with sizes 1280x720, 1920x1080
        // and 3840x2160, 1280x720 fails and 1920x1080 is picked.
        for (CameraSize cameraSize : sizes) {
            size = cameraSize;
            if (width <= cameraSize.getWidth() && height <= cameraSize.getHeight()) {
                break;
            }
        }

        return size;
    }

    private AspectRatio getDisplayRatio(Activity activity) {
        int sw = activity.getWindow().getDecorView().getWidth();
        int sh = activity.getWindow().getDecorView().getHeight();
        // AspectRatio.of reduces the ratio to lowest terms; for example, a 1080x2340 decor view
        // has gcd 180 and gives 6:13. getSizes returns null when no supported size has exactly
        // this ratio.
        return AspectRatio.of(sw, sh);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // After any format or size change, the preview restarts on this view's holder; an
        // IOException is logged and the preview still starts again.
        if (holder.getSurface() == null){
            return;
        }
        camera.stopPreview();
        try {
            camera.setPreviewDisplay(this.holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            aspectRatio = getDisplayRatio((Activity) context);
            camera.setDisplayOrientation(0);
            Camera.Parameters parameters = camera.getParameters();

            previewSizes.clear();
            for (Camera.Size size : parameters.getSupportedPreviewSizes()){
                previewSizes.addSize(new CameraSize(size.width, size.height));
            }

            pictureSizes.clear();
            for (Camera.Size size : parameters.getSupportedPictureSizes()) {
                pictureSizes.addSize(new CameraSize(size.width, size.height));
            }

            //choice best preview size
            CameraSize previewSize = chooseOptimalSize(previewSizes.getSizes(aspectRatio));
            //choice best picture size
            final  CameraSize pictureSize = pictureSizes.getSizes(aspectRatio).last();

            //设置预览大小
            parameters.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
            //设置照片大小
            parameters.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());
            //设置照片保存格式
            parameters.setPictureFormat(256);//jpeg

            parameters.setRotation(0);//设置照片旋转角度
            // All the choices above take effect only here, in one setParameters call, before the
            // preview display is set and started.
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // This is recorded so that surfaceDestroyed calls stopPreview only after a preview has
            // actually started.
            previewStarted = true;
        } catch (IOException e) {
            // Only an IOException is caught; previewStarted then stays false.
            Log.e("CameraPreview", "相机预览错误: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the preview only; surfaceCreated starts it again when the screen comes back.
        if (this.camera != null && previewStarted) {
            this.camera.stopPreview();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen is closing: the camera is released here. After this the Camera object must
        // not be used.
        if (this.camera != null) {
            this.camera.release();
        }
    }

    private boolean isRotated(int displayRotation) {
        return displayRotation == 90 || displayRotation == 270;
    }
}

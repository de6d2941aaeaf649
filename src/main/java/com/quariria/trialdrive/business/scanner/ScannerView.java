/*
 * Scans barcodes from the camera preview. A SurfaceView shows the preview, an overlay draws the
 * scan frame, and zxing decodes single preview frames on a background thread. The host must call
 * onResume and onPause in step with its own lifecycle; the camera opens once both resumed and
 * hasSurface are true, whether onResume or surfaceCreated comes second. Frames are requested one
 * at a time with a one-shot callback. A failed decode asks for the next frame from the main
 * thread, while a hit clears scanning and posts the result to the listener on the main thread.
 * Scanning then stays stopped until restartPreviewAfterDelay or the next onResume.
 */
package com.quariria.trialdrive.business.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码控件：相机预览 + 扫描框，预览帧交给 zxing 解码，结果通过 OnScannerCompletionListener 回调。
 */
public class ScannerView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "ScannerView";

    private final SurfaceView surfaceView;
    private final LaserFrameView laserView;
    /**
     * The decode thread and any other caller of decodeFrame share this reader, so every use of it
     * locks on the reader.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Results, frame requests and restarts go through this handler, so the camera and the listener
     * are touched only on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnScannerCompletionListener listener;
    private Camera camera;
    /**
     * Created in onResume and quit in onPause. While decodeHandler is null, onPreviewFrame drops
     * frames.
     */
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private boolean hasSurface;
    private boolean resumed;
    /**
     * False after a successful decode until a restart. requestFrame needs this flag, resumed and
     * an open camera.
     */
    private boolean scanning;
    /**
     * Taken from the camera's preview size in openCamera and used as the dimensions of each
     * frame's luminance plane.
     */
    private int frameWidth;
    private int frameHeight;

    /**
     * A single instance lets removeCallbacks cancel a pending restart.
     */
    private final Runnable restartRunnable = this::restartPreview;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        surfaceView = new SurfaceView(context);
        laserView = new LaserFrameView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the surface, so the overlay draws on top of the preview.
        addView(laserView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    public void setLaserFrameBoundColor(int color) {
        laserView.boundColor = color;
        laserView.invalidate();
    }

    public void setLaserGridLineResId(int resId) {
        laserView.gridLine = BitmapFactory.decodeResource(getResources(), resId);
        laserView.invalidate();
    }

    public void setLaserFrameCornerLength(int dp) {
        // Converted to pixels here, whereas the overlay's defaults are raw pixels.
        laserView.cornerLength = dp2px(dp);
        laserView.invalidate();
    }

    public void setLaserFrameCornerWidth(int dp) {
        laserView.cornerWidth = dp2px(dp);
        laserView.invalidate();
    }

    public void onResume() {
        resumed = true;
        scanning = true;
        // The null check keeps repeated onResume calls from starting a second thread.
        if (decodeThread == null) {
            decodeThread = new HandlerThread("scanner-decode");
            decodeThread.start();
            decodeHandler = new Handler(decodeThread.getLooper());
        }
        // If the surface is not ready yet, surfaceCreated opens the camera later.
        if (hasSurface) {
            openCamera(surfaceView.getHolder());
        }
    }

    public void onPause() {
        resumed = false;
        scanning = false;
        // Cancels a pending restart so it cannot fire after the pause.
        mainHandler.removeCallbacks(restartRunnable);
        closeCamera();
        if (decodeThread != null) {
            // quitSafely lets decode tasks already queued finish. Any requestFrame they post does
            // nothing, because resumed is now false.
            decodeThread.quitSafely();
            decodeThread = null;
            decodeHandler = null;
        }
    }

    /**
     * 延迟 delayMs 后重新开始取帧解码
     */
    public void restartPreviewAfterDelay(long delayMs) {
        // Removing the pending restart first means only the latest call's delay counts.
        mainHandler.removeCallbacks(restartRunnable);
        mainHandler.postDelayed(restartRunnable, delayMs);
    }

    private void restartPreview() {
        scanning = true;
        requestFrame();
    }

    /**
     * 解码一帧（NV21 或纯亮度数据，前 width*height 字节为亮度）。识别成功时回调监听并暂停扫描，返回结果；否则返回 null。
     */
    public Result decodeFrame(byte[] data, int width, int height) {
        // The luminance plane needs width*height bytes. For example, 640x480 needs at least 307200
        // bytes, and a full NV21 frame of that size holds 460800.
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        // The crop is the whole frame with no mirroring, so a code anywhere in the preview can be
        // found, not only inside the drawn box.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result rawResult = null;
        try {
            synchronized (reader) {
                rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            }
        } catch (ReaderException e) {
            // 本帧未识别到
        } finally {
            synchronized (reader) {
                // Runs in finally so the state that decodeWithState keeps is cleared after every
                // frame, whether it was a hit or not.
                reader.reset();
            }
        }
        if (rawResult == null) {
            return null;
        }
        // Stops onPreviewFrame and requestFrame from taking more frames until a restart.
        scanning = false;
        final Result result = rawResult;
        final Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        // The listener always runs on the main thread: directly when already there, otherwise
        // posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatchResult(result, barcode);
        } else {
            mainHandler.post(() -> dispatchResult(result, barcode));
        }
        return result;
    }

    private void dispatchResult(Result rawResult, Bitmap barcode) {
        ParsedResult parsedResult = ResultParser.parseResult(rawResult);
        if (listener != null) {
            listener.OnScannerCompletion(rawResult, parsedResult, barcode);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Drops the frame while paused or after a hit.
        if (!scanning || decodeHandler == null) {
            return;
        }
        // Copies the size so the task uses the dimensions in force when this frame arrived.
        final int w = frameWidth;
        final int h = frameHeight;
        decodeHandler.post(() -> {
            if (decodeFrame(data, w, h) == null) {
                // On a miss the next one-shot callback is armed from the main thread, so at most
                // one frame is in flight.
                mainHandler.post(this::requestFrame);
            }
        });
    }

    private void requestFrame() {
        if (camera != null && scanning && resumed) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    private void openCamera(SurfaceHolder holder) {
        // The early return keeps onResume and surfaceCreated from both opening the camera.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() returns null on a device without a back-facing camera.
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // The parameters are read again after setParameters so the size is the one the camera
            // actually uses.
            Camera.Size size = camera.getParameters().getPreviewSize();
            frameWidth = size.width;
            frameHeight = size.height;
            // This rotates only the on-screen preview. Frame bytes stay in sensor orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // The first request; after it, onPreviewFrame keeps the chain going.
            requestFrame();
        } catch (Exception e) {
            Log.e(TAG, "open camera failed", e);
            // Releases a partly opened camera so a later attempt can open it again.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so no frame arrives for a
            // released camera.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (resumed) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        // The preview has lost its display, so the camera closes; surfaceCreated reopens it if the
        // view is still resumed.
        closeCamera();
    }

    private int dp2px(int dp) {
        // Adding 0.5 rounds to the nearest pixel, for example 3dp at density 1.5 gives 4.5 + 0.5 =
        // 5.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 扫描框：半透明遮罩、边框、四角和上下移动的网格线
     */
    private static class LaserFrameView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect frame = new Rect();
        int boundColor = 0xFFFFFFFF;
        int cornerLength = 60;
        int cornerWidth = 6;
        Bitmap gridLine;
        /**
         * Grows by 8 pixels per draw and wraps at the side of the frame.
         */
        private int lineOffset;

        LaserFrameView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            // The square is 3/5 of the shorter side, for example 1080x1920 gives side 648, left
            // 216 and top 636.
            int side = Math.min(w, h) * 3 / 5;
            int left = (w - side) / 2;
            int top = (h - side) / 2;
            frame.set(left, top, left + side, top + side);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x60000000);
            // Four rectangles dim everything outside the frame: a full-width band above it, strips
            // to its left and right, and a full-width band below it.
            canvas.drawRect(0, 0, w, frame.top, paint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
            canvas.drawRect(frame.right, frame.top, w, frame.bottom, paint);
            canvas.drawRect(0, frame.bottom, w, h, paint);

            paint.setColor(boundColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            canvas.drawRect(frame, paint);

            paint.setStyle(Paint.Style.FILL);
            int l = cornerLength;
            int c = cornerWidth;
            // Each corner is a horizontal bar l by c plus a vertical bar c by l, drawn inside the
            // frame.
            canvas.drawRect(frame.left, frame.top, frame.left + l, frame.top + c, paint);
            canvas.drawRect(frame.left, frame.top, frame.left + c, frame.top + l, paint);
            canvas.drawRect(frame.right - l, frame.top, frame.right, frame.top + c, paint);
            canvas.drawRect(frame.right - c, frame.top, frame.right, frame.top + l, paint);
            canvas.drawRect(frame.left, frame.bottom - c, frame.left + l, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - l, frame.left + c, frame.bottom, paint);
            canvas.drawRect(frame.right - l, frame.bottom - c, frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - c, frame.bottom - l, frame.right, frame.bottom, paint);

            if (gridLine != null && side > 0) {
                // With side 648 the offset runs 8, 16 … 640, then 648 % 648 = 0 starts it again at
                // the top.
                lineOffset = (lineOffset + 8) % side;
                Rect dst = new Rect(frame.left, frame.top, frame.right, frame.top + lineOffset);
                // The bottom lineOffset rows of the bitmap fill the frame from its top down to the
                // offset, so the bitmap's lower edge seems to slide down. A bitmap shorter than
                // the offset is clamped to row 0 and stretched.
                Rect src = new Rect(0, Math.max(0, gridLine.getHeight() - lineOffset), gridLine.getWidth(), gridLine.getHeight());
                canvas.drawBitmap(gridLine, src, dst, null);
                // Redraws only the frame area after 20 ms, so the animation keeps running for as
                // long as gridLine is set.
                postInvalidateDelayed(20, frame.left, frame.top, frame.right, frame.bottom);
            }
        }
    }
}

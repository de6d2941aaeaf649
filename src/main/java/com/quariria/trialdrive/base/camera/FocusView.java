/*
 * Draws a square focus marker where the user tapped and points the camera's autofocus at that
 * spot. focusAt stores the point, turns the marker on, maps the point into the legacy Camera API's
 * -1000..1000 area space and starts autoFocus. The marker stays until finishFocus or
 * setFoucuing(false) is called; nothing here clears it after a successful focus, so the autofocus
 * callback has to.
 */
package com.quariria.trialdrive.base.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 对焦框：在点击位置画一个方框，并把该位置设为相机对焦区域后自动对焦。
 */
public class FocusView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean focusing;
    private float focusX;
    private float focusY;

    public FocusView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        // The 2 dp stroke width is converted to pixels, so the frame looks the same at every
        // screen density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF56CCD0);
    }

    public void setFoucuing(boolean focusing) {
        this.focusing = focusing;
        invalidate();
    }

    public void finishFocus() {
        focusing = false;
        invalidate();
    }

    public void focusAt(Camera camera, Camera.AutoFocusCallback callback, float x, float y) {
        focusX = x;
        focusY = y;
        setFoucuing(true);
        try {
            // Stops any autofocus still running before the parameters change and a new one starts.
            camera.cancelAutoFocus();
            Camera.Parameters parameters = camera.getParameters();
            // If the device reports zero focus areas, or the view is not laid out yet (width or
            // height 0, which would break the mapping), the area setup is skipped and only
            // autoFocus runs.
            if (parameters.getMaxNumFocusAreas() > 0 && getWidth() > 0 && getHeight() > 0) {
                // 视图坐标映射到相机的 -1000..1000 坐标系
                int cx = (int) (x / getWidth() * 2000 - 1000);
                // Example: a tap at x 540 in a 1080-wide view gives 540/1080*2000-1000 = 0, the
                // centre; x 0 gives -1000 and x 1080 gives 1000.
                int cy = (int) (y / getHeight() * 2000 - 1000);
                int half = 100;
                // A 200-unit square around the point, with each edge clamped so a tap near the
                // border stays inside -1000..1000; at cx 950 the right edge of 1050 becomes 1000.
                Rect area = new Rect(clamp(cx - half), clamp(cy - half), clamp(cx + half), clamp(cy + half));
                List<Camera.Area> areas = new ArrayList<>();
                // 1000 is the highest weight that Camera.Area allows, and as the only area it
                // carries all the focus weight.
                areas.add(new Camera.Area(area, 1000));
                parameters.setFocusAreas(areas);
                if (parameters.getSupportedFocusModes() != null
                        && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                camera.setParameters(parameters);
            }
            camera.autoFocus(callback);
        } catch (RuntimeException e) {
            // The legacy Camera calls report failures as RuntimeException; the marker is hidden
            // again so it does not stay on screen.
            Log.e("FocusView", "focus failed", e);
            finishFocus();
        }
    }

    private static int clamp(int v) {
        return Math.max(-1000, Math.min(1000, v));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!focusing) {
            return;
        }
        // The marker is 72 dp wide, 36 dp on each side of the tap point.
        float half = 36 * getResources().getDisplayMetrics().density;
        canvas.drawRect(focusX - half, focusY - half, focusX + half, focusY + half, paint);
    }
}

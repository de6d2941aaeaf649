// Stand-in for the unserved PatternLocker library (com.github.ihsg:PatternLocker): small 3x3 indicator.
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Mirrors a pattern's hit cells (0..8, row by row) in a small grid.
 */
public class PatternIndicatorView extends View {
    private final List<Integer> hitIndexList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isError;
    private int normalColor = Color.parseColor("#2196F3");
    private int hitColor = Color.parseColor("#3F51B5");
    private int errorColor = Color.parseColor("#F44336");

    public PatternIndicatorView(Context context) {
        this(context, null);
    }

    public PatternIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike the library's indicator, no custom XML attributes are read: the three colours stay
     * fixed and the stroke is one density-independent pixel wide.
     */
    public PatternIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void updateState(List<Integer> hitIndexList, boolean isError) {
        this.hitIndexList.clear();
        if (hitIndexList != null) {
            this.hitIndexList.addAll(hitIndexList);
        }
        this.isError = isError;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight()) / 3f;
        float radius = size / 3;
        for (int i = 0; i < 9; i++) {
            float x = size * (i % 3) + size / 2, y = size * (i / 3) + size / 2;
            boolean hit = hitIndexList.contains(i);
            paint.setColor(hit ? (isError ? errorColor : hitColor) : normalColor);
            paint.setStyle(hit ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}

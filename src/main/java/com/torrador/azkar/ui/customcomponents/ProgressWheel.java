package com.torrador.azkar.ui.customcomponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A counter wheel: a filled circle with a grey rim, a progress arc from the top clockwise, and a
 * text in the centre. The setters may be called from any thread (the reader calls them from the
 * WebView's JavaScript thread); they store the value and ask the UI thread to redraw.
 */
public class ProgressWheel extends View {

    private volatile int progress;            // degrees, 0..360
    private volatile String text = "";
    private volatile int circleColor = Color.TRANSPARENT;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /** Sets the arc length in degrees; values are kept within 0..360. */
    public void setProgress(int degrees) {
        progress = Math.max(0, Math.min(360, degrees));
        postInvalidate();
    }

    public void resetCount() {
        progress = 0;
        postInvalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        postInvalidate();
    }

    /** Colour that fills the inside of the wheel. */
    public void setCircleColor(int color) {
        circleColor = color;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (120 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barWidth = 10 * density;
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float d = Math.min(w, h) - barWidth;
        if (d <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2;
        float cy = getPaddingTop() + h / 2;
        oval.set(cx - d / 2, cy - d / 2, cx + d / 2, cy + d / 2);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleColor);
        canvas.drawOval(oval, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(barWidth);
        paint.setColor(0xFFDDDDDD);
        canvas.drawOval(oval, paint);
        paint.setColor(0xFF4CAF50);
        canvas.drawArc(oval, -90, progress, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(d / 3);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
    }
}

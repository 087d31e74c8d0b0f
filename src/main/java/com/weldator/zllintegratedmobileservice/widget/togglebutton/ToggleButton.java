/*
 * Draws a switch as a pill with a white knob. Clicks and the setters all go through setToggle,
 * which stores the state, redraws and tells the listener. The listener is called on every setter
 * call, including when the state does not change.
 */
package com.weldator.zllintegratedmobileservice.widget.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换；setToggleOn/setToggleOff 也会通知 OnToggleChanged，界面据此同步状态。
 */
public class ToggleButton extends View {
    private static final int ON_COLOR = Color.parseColor("#4CD964");
    private static final int OFF_COLOR = Color.parseColor("#DADBDA");
    private boolean toggleOn = false;
    private OnToggleChanged listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void toggle() {
        setToggle(!toggleOn);
    }

    public void setToggleOn() {
        setToggle(true);
    }

    public void setToggleOff() {
        setToggle(false);
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    private void setToggle(boolean on) {
        toggleOn = on;
        invalidate();
        if (listener != null) {
            listener.onToggle(on);
        }
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        this.listener = onToggleChanged;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 × 28 dp; resolveSize replaces this with the parent's exact size or caps it
        // at the AT_MOST limit.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the height, so the rectangle's corners are full semicircles.
        float w = getWidth(), h = getHeight(), r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(toggleOn ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob sits at the right end when on and at the left end when off, 3 px smaller than
        // the ends: at a height of 56 px its radius is 25 and its centre is 28 px from that end.
        canvas.drawCircle(toggleOn ? w - r : r, r, r - 3, paint);
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}

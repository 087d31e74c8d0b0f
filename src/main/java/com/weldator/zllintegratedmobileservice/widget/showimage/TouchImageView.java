package com.weldator.zllintegratedmobileservice.widget.showimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、拖动、双击放大/还原的图片。图片先居中完整显示；放大后在 ViewPager 中先拖动图片，拖到边缘才翻页。
 */
public class TouchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private float lastTouchX;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    matrix.postTranslate(-dx, -dy);
                    fixTranslation();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale > 1f) {
                    fitCenter();
                } else {
                    zoom(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitCenter();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    /** 整张图居中显示，缩放还原为1 */
    private void fitCenter() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        scale = 1f;
        setImageMatrix(matrix);
    }

    private void zoom(float factor, float focusX, float focusY) {
        float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = newScale / scale;
        scale = newScale;
        if (scale == 1f) {
            fitCenter();
            return;
        }
        matrix.postScale(factor, factor, focusX, focusY);
        fixTranslation();
    }

    /** 图比控件大时不留空白，比控件小时居中 */
    private void fixTranslation() {
        RectF rect = getImageRect();
        if (rect == null) {
            return;
        }
        float dx = 0, dy = 0;
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    private RectF getImageRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF rect = getImageRect();
        if (rect == null || scale <= 1f) {
            return false;
        }
        return direction < 0 ? rect.left < -1 : rect.right > getWidth() + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (scale > 1f && getParent() != null) {
            float moveX = event.getActionMasked() == MotionEvent.ACTION_DOWN ? 0 : event.getX() - lastTouchX;
            boolean canScroll = moveX > 0 ? canScrollHorizontally(-1)
                    : moveX < 0 ? canScrollHorizontally(1)
                    : (canScrollHorizontally(-1) || canScrollHorizontally(1));
            getParent().requestDisallowInterceptTouchEvent(event.getPointerCount() > 1 || canScroll);
        }
        lastTouchX = event.getX();
        return true;
    }
}

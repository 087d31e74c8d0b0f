/*
 * Draws a pill-shaped on/off switch on a canvas and flips its state on each click. Sizes and
 * colors come from the drawableSwitch styled attributes in init, falling back to a 10dp radius and
 * green, gray, white and black. A click runs changeStatus, which toggles isSwitchOn, notifies the
 * registered listener and schedules a redraw; onDraw then paints the track, the knob and a label
 * from that flag. onMeasure asks for five radii by two radii plus padding when the parent does not
 * fix the size.
 */
package com.weldator.zllintegratedmobileservice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.weldator.zllintegratedmobileservice.R;

/**
 * @Description 自定义开关按钮
 * 
 */
public class SlideSwitch extends View {
	private boolean isSwitchOn;
	private int switchOnColor = Color.GREEN;
	private int switchOffColor = Color.GRAY;
	private int circleColor = Color.WHITE;
	private int textColor = Color.BLACK;
	/**
	 * Half the switch height in pixels; every measured and drawn dimension is a multiple of it.
	 */
	private float radius;
	/**
	 * Reused on each onDraw so drawing creates no new objects.
	 */
	private RectF rect;
	private Paint paint;

	public SlideSwitch(Context context) {
		super(context);
		init(null, context);
	}

	public SlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, context);
	}

	public SlideSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, context);
	}

	/**
	 * Called from every constructor; attrs is null for the code-only constructor, so the loop
	 * finds no indexes and the field defaults stand.
	 */
	private void init(AttributeSet attrs, Context context) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.drawableSwitch);
		// Set before the loop so a missing radius attribute still yields 10dp in pixels, e.g. 20px
		// on a screen of density 2.
		radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());// 默认10dp
		int n = a.getIndexCount();
		// Only attributes actually set in XML are visited; getIndex returns each one's position
		// within R.styleable.drawableSwitch, which the cases below match.
		for (int i = 0; i < n; i++) {
			int attr = a.getIndex(i);
			switch (attr) {
			case 0:// 半径
				radius = a.getDimensionPixelSize(
						attr,
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 10,
										getResources().getDisplayMetrics()));// 默认10dp
				break;
			case 1:// 打开时的颜色
				switchOnColor = a.getColor(attr, Color.GREEN);// 默认为绿色
				break;
			case 2:// 关闭时的颜色
				switchOffColor = a.getColor(attr, Color.GRAY);// 默认为灰色
				break;
			case 3:// 圆的颜色
				circleColor = a.getColor(attr, Color.WHITE);// 默认为白色
				break;
			case 4:// 文字颜色
				textColor = a.getColor(attr, Color.BLACK);// 默认为黑色
				break;
			case 5:// 初始状态
				isSwitchOn = a.getBoolean(attr, false);// 初始状态默认为关闭
				break;
			default:
				break;
			}
		}
		// The TypedArray must be recycled once it has been read, and must not be read afterwards.
		a.recycle();

		paint = new Paint();
		rect = new RectF();
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeStatus();
			}
		});
	}

	/**
	 * Toggles first so the listener receives the new state; postInvalidate then makes onDraw run
	 * again with it.
	 */
	protected void changeStatus() {
		isSwitchOn = !isSwitchOn;
		if (listener != null) {
			listener.mySwitchStateChanged(isSwitchOn);
		}
		this.postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int height = 0;

		int mode = MeasureSpec.getMode(widthMeasureSpec);
		int size = MeasureSpec.getSize(widthMeasureSpec);
		switch (mode) {
		case MeasureSpec.EXACTLY:
			width = size;
			break;
		default:
			// Without an exact width the switch needs five radii: a track from r to 4r plus a
			// circle of radius r at each end. With r = 20px and 8px padding per side, width = 8 +
			// 8 + 100 = 116.
			width = getPaddingLeft() + getPaddingRight() + (int) (5 * radius);
			break;
		}

		mode = MeasureSpec.getMode(heightMeasureSpec);
		size = MeasureSpec.getSize(heightMeasureSpec);
		switch (mode) {
		case MeasureSpec.EXACTLY:
			height = size;
			break;
		default:
			// Height is one diameter, so r = 20px with no padding gives 40.
			height = getPaddingTop() + getPaddingBottom() + (int) (2 * radius);
			break;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The track spans x = r to x = 4r, so its end circles are centred at r and 4r.
		float switchWidth=3 * radius;
		float switchHeight=2*radius;

		paint.setAntiAlias(true);// 设置画笔的抗锯齿效果
		// On state: the track fills the left end circle, the knob sits at the right end, and the
		// label starts at x = r, on the side away from the knob.
		if (isSwitchOn) {
			// 画左边的半圆
			paint.setColor(switchOnColor);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(radius, radius, radius, paint);
			
			// 画中间的矩形
			rect.set(radius, 0, radius + switchWidth, switchHeight);
			canvas.drawRect(rect, paint);
			
			// 画右边的圆
			paint.setColor(circleColor);
			// The knob is drawn after the track so it covers the track's right end.
			canvas.drawCircle(radius + switchWidth, radius, radius, paint);
			
			// 画文字
			paint.setColor(textColor);
			// Text size is fixed at 24 pixels and does not scale with the radius.
			paint.setTextSize(24);
			String text = "打开";
			Paint.FontMetrics fm = paint.getFontMetrics();
			float fontHeight = fm.bottom - fm.top;
			// Centres the text vertically on y = r. fm.top is negative, so top -22 and bottom 6
			// give fontHeight 28 and baseline r + 14 - 6 = r + 8, and the glyphs span r - 14 to r
			// + 14.
			float y = radius + fontHeight / 2 - fm.bottom;// 计算BaseLine的位置
			canvas.drawText(text, radius, y, paint);
		} else {
			// 画中间的矩形
			paint.setColor(switchOffColor);
			// Off state: the track fills the right end circle, the knob covers the left end, and
			// the label ends at x = 4r.
			paint.setStyle(Paint.Style.FILL);
			rect.set(radius, 0, radius + switchWidth, switchHeight);
			canvas.drawRect(rect, paint);
			
			// 画右边的半圆
			canvas.drawCircle(radius + switchWidth, radius, radius, paint);
			
			// 画左边的圆
			paint.setColor(circleColor);
			canvas.drawCircle(radius, radius, radius, paint);
			
			// 画文字
			paint.setColor(textColor);
			paint.setTextSize(24);
			String text = "关闭";
			// The measured width lets the label be right-aligned to x = 4r, at the end opposite
			// the knob.
			float textWidth = paint.measureText(text);
			Paint.FontMetrics fm = paint.getFontMetrics();
			float fontHeight = fm.bottom - fm.top;
			float y = radius + fontHeight / 2 - fm.bottom;// 计算BaseLine的位置
			canvas.drawText(text, radius + switchWidth - textWidth, y, paint);
		}
	}

	public boolean isSwitchOn() {
		return isSwitchOn;
	}

	public void setSwitchOn(boolean isSwitchOn) {
		// Only stores the flag; the listener is not called from here.
		this.isSwitchOn = isSwitchOn;
	}

	/**
	 * Holds at most one listener; setting another replaces it, and null stops notifications
	 * because changeStatus checks for it.
	 */
	private MySwitchStateChangeListener listener;

	public void setListener(MySwitchStateChangeListener myListener) {
		listener = myListener;
	}

	/**
	 * @Description 开关状态改变监听接口
	 * 
	 */
	public interface MySwitchStateChangeListener {
		/**
		 * Receives the state after a click has toggled it.
		 */
		void mySwitchStateChanged(boolean isSwitchOn);
	}

}

/*
 * Lays out tags from left to right and starts a new line when the next tag would pass the right
 * padding. The Tag list is the model: add only appends, while remove and notifyTagView rebuild one
 * TextView per tag, so the views change only on those calls. onMeasure and onLayout walk the
 * children with the same wrapping rule, so the measured height and the placed positions agree.
 */
package com.weldator.zllintegratedmobileservice.widget.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式排列的标签：一行放不下就换行。add/remove 后调用 notifyTagView 重新生成。
 */
public class TagView extends ViewGroup {
    private final List<Tag> mTags = new ArrayList<Tag>();
    private OnTagClickListener mClickListener;
    /**
     * Gap in px used both between tags on a line and between lines; 6 dp, which is 12 px at
     * density 2.0.
     */
    private final int spacing;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (6 * getResources().getDisplayMetrics().density);
    }

    public void add(Tag tag) {
        // Creates no view; call notifyTagView after adding.
        mTags.add(tag);
    }

    /** 删除第 position 个标签并刷新 */
    public void remove(int position) {
        if (position >= 0 && position < mTags.size()) {
            mTags.remove(position);
            notifyTagView();
        }
    }

    public void removeAll() {
        mTags.clear();
        // Clears the views directly instead of rebuilding them, since no tag is left to show.
        removeAllViews();
    }

    public List<Tag> getTags() {
        // Returns the backing list itself, so edits made through it change the tags and appear at
        // the next notifyTagView.
        return mTags;
    }

    public void setOnTagClickListener(OnTagClickListener clickListener) {
        mClickListener = clickListener;
    }

    /** 按当前标签重新生成子 View */
    public void notifyTagView() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mTags.size(); i++) {
            final Tag tag = mTags.get(i);
            // The index is fixed when the view is built; remove rebuilds every view, so later tags
            // then report their new positions.
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(tag.isDeletable ? tag.text + "  ×" : tag.text);
            // Sizes under 10 sp fall back to 14 sp, so a size of 8 shows as 14 while 12 is kept.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize < 10 ? 14 : tag.tagTextSize);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setPadding((int) (12 * density), (int) (4 * density), (int) (12 * density), (int) (4 * density));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#1E88E5"));
            // The radius is applied as pixels and is not scaled by density.
            bg.setCornerRadius(tag.radius);
            tv.setBackground(bg);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onTagClick(tag, position);
                    }
                }
            });
            addView(tv);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit, every tag fits on a single line.
            width = Integer.MAX_VALUE;
        }
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, maxRight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Wraps only when the tag would cross the right padding and is not the first on its
            // line, so a tag wider than the line still gets a line to itself. With 0 padding, 12
            // px spacing and a 300 px width, tags of 120, 120 and 100 px put x at 264 before the
            // third tag, and 264 + 100 > 300 starts a new line.
            if (x + child.getMeasuredWidth() + getPaddingRight() > width && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            // x already includes the trailing spacing, so the wanted width is the widest line plus
            // one gap plus the right padding.
            maxRight = Math.max(maxRight, x);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        int height = y + lineHeight + getPaddingBottom();
        setMeasuredDimension(resolveSize(maxRight + getPaddingRight(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            // Must follow the same rule as onMeasure, or children would land on lines other than
            // the ones the height was computed for.
            if (x + cw + getPaddingRight() > width && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + spacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}

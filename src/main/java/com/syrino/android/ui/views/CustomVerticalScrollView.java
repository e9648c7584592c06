/*
 * A vertical ScrollView whose measured height can be capped at maxHeight pixels. The XML
 * constructors read the cap from the first attribute of its styleable, and setMaxHeight can change
 * it. onMeasure turns the cap into an AT_MOST height spec unless the parent already offers less. A
 * cap of 0 means no limit.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.syrino.android.R;

public class CustomVerticalScrollView extends ScrollView {

    /**
     * In pixels; 0 turns the cap off.
     */
    public int maxHeight = 0;

    public CustomVerticalScrollView(Context context) {
        super(context);
    }

    public CustomVerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Index 0 is read as a pixel dimension, defaulting to 0 (no cap); the finally block
        // recycles the array even if reading throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CustomVerticalScrollView, 0 , 0);

        try {
            setMaxHeight(a.getDimensionPixelSize(0, 0));
        } finally {
            a.recycle();
        }
    }

    public CustomVerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CustomVerticalScrollView, 0 , 0);

        try {
            setMaxHeight(a.getDimensionPixelSize(0, 0));
        } finally {
            a.recycle();
        }
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        // Only stores the value; it takes effect on the next measure pass and does not start one.
        this.maxHeight = maxHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When capped, the parent's height spec is replaced unless the parent already offers less
        // than maxHeight, in which case the parent's spec is kept.
        boolean parentTighter = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED
                && MeasureSpec.getSize(heightMeasureSpec) < maxHeight;
        // Example: with maxHeight 300, an EXACTLY 500 spec and an UNSPECIFIED spec both become
        // AT_MOST 300, while an AT_MOST 200 spec is kept as is. With maxHeight 0 the parent's spec
        // always passes through.
        int mode = maxHeight != 0 && !parentTighter ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, mode);
    }
}

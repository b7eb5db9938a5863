/*
 * Label view that holds a width:height ratio, shows either a title or "x:y", and paints a filled
 * dot near its bottom while selected. The constructor passes its styled attributes to
 * initFromAttributes, which fills the ratio fields, creates the dot paint, sets the text and
 * applies the active color. setAspectRatio replaces the ratio later, and getAspectRatio(true)
 * swaps x and y and refreshes the text before returning. applyColor keeps the dot paint and the
 * selected text color the same.
 */
package com.norbelio.func_ucrop.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.norbelio.func_ucrop.R;
import com.norbelio.func_ucrop.model.AspectRatio;

import java.util.Locale;

import androidx.core.content.ContextCompat;

/**
 * TextView that shows an aspect ratio and draws a dot under itself while selected.
 */
public class AspectRatioTextView extends TextView {

    /**
     * Reused by every selected draw, so onDraw creates no new Rect per frame.
     */
    public final Rect mCanvasClipBounds = new Rect();

    public String mRatioTitle;
    /**
     * Width divided by height, or 0 when either side is 0; flipRatio treats 0 as nothing to swap.
     */
    public float mAspectRatio = 0;
    public float mRatioX;
    public float mRatioY;

    public Paint mPaint;

    public int mDotSize;

    public AspectRatioTextView(Context context) {
        this(context, null);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initFromAttributes recycles this TypedArray at its end, so it must not be read after
        // that call.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ucrop_AspectRatioTextView);
        initFromAttributes(a);
    }

    public final void applyColor(int color) {
        // Guards against a call made before initFromAttributes has created the paint.
        if (mPaint != null) {
            mPaint.setColor(color);
        }
        // The first matching entry wins, so the selected entry must come first; the second entry
        // covers every other state with the widget color.
        final ColorStateList colorStateList = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{0}
        }, new int[]{
                color,
                ContextCompat.getColor(getContext(),R.color.ucrop_color_widget),
        });
        setTextColor(colorStateList);
    }

    /**
     * Each call with true flips again, e.g. 4:3 (1.333) becomes 3:4 (0.75), and the next such call
     * restores 4:3.
     */
    public float getAspectRatio(boolean toggle) {
        if (toggle) {
            flipRatio();
            updateText();
        }
        return mAspectRatio;
    }

    public final void initFromAttributes(TypedArray a) {
        setGravity(Gravity.CENTER_HORIZONTAL);
        mRatioTitle = a.getString(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_title);
        mRatioX = a.getFloat(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_x, 0);
        mRatioY = a.getFloat(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_y, 0);

        // A zero side gives ratio 0 instead of a float division that would yield infinity or NaN.
        if (mRatioX != 0 && mRatioY != 0) {
            mAspectRatio = mRatioX / mRatioY;
        } else {
            mAspectRatio = 0;
        }

        mDotSize = getContext().getResources().getDimensionPixelSize(R.dimen.ucrop_size_dot_scale_text_view);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);

        updateText();

        int color = getResources().getColor(R.color.ucrop_color_widget_active);
        applyColor(color);
        a.recycle();
    }

    public final void updateText() {
        if (!TextUtils.isEmpty(mRatioTitle)) {
            setText(mRatioTitle);
        } else {
            // Without a title the label comes from the values cast to int, e.g. 16.9 and 9 show as
            // "16:9"; Locale.US keeps the digits ASCII.
            setText(String.format(Locale.US, "%d:%d", (int) mRatioX, (int) mRatioY));
        }
    }

    public final void flipRatio() {
        // Ratio 0 means a side is 0, so neither the values nor the label change.
        if (mAspectRatio != 0) {
            float temp = mRatioX;
            mRatioX = mRatioY;
            mRatioY = temp;
            mAspectRatio = mRatioX / mRatioY;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            canvas.getClipBounds(mCanvasClipBounds);
            // With a clip of 0..200 by 0..100 and a dot size of 10, the center is (100, 90) and
            // the integer radius is 5, so the dot touches the bottom edge.
            final float circleCenterX = (mCanvasClipBounds.right - mCanvasClipBounds.left) / 2.0f;
            final float circleCenterY = mCanvasClipBounds.bottom - mDotSize;
            canvas.drawCircle(circleCenterX, circleCenterY, mDotSize / 2, mPaint);
        }
    }

    /**
     * Set active (selected) color both for title and dot under title.
     *
     * @param activeColor - new active color value
     */
    public void setActiveColor(int activeColor) {
        applyColor(activeColor);
        // Forces a redraw so a visible dot picks up the new paint color.
        invalidate();
    }

    /**
     * Set a custom ratio title and two values(x and y) in ratio.
     *
     * @param aspectRatio - contains title, x and y values for aspect ratio
     */
    public void setAspectRatio(AspectRatio aspectRatio) {
        mRatioTitle = aspectRatio.getAspectRatioTitle();
        mRatioX = aspectRatio.getAspectRatioX();
        mRatioY = aspectRatio.getAspectRatioY();
        // Same zero rule as initFromAttributes; colors and paint are left unchanged.
        if (mRatioX != 0 && mRatioY != 0) {
            mAspectRatio = mRatioX / mRatioY;
        } else {
            mAspectRatio = 0;
        }
        updateText();
    }
}

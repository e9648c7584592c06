/*
 * Draws a progress value from 0 to 100 in one of two ways. With progressWidth at 0, the circle is
 * split into a progress wedge and a background wedge. With a positive progressWidth, a stroked
 * ring spans arcAngle degrees. Setters store a value, update the matching Paint where there is
 * one, and invalidate. onDraw recomputes the bounds from size and padding on each pass and picks
 * the mode.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.syrino.android.R;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.dimensions.MNDimen;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.extensions.ViewKt;

public class ProgressCircleView
        extends View
{
    /**
     * A colour resource pair, resolved against the view in initialize when the XML gives no
     * background colour.
     */
    public final static int DEFAULT_BACKGROUND_COLOR = MNColorKt.ifDarkLight(R.color.grey_1, R.color.semantic_placeholder);
    /**
     * Evaluated once when the class is initialized, so it keeps the link colour of the network
     * that was current at that moment.
     */
    public final static MNColor DEFAULT_PROGRESS_COLOR = Network.current().getTheme().getLinkColor();

    /**
     * The paints are changed in place by the setters and by drawRing, which switches both to
     * stroke style.
     */
    public final Paint backgroundPaint = new Paint();
    public final Paint progressPaint = new Paint();
    public final RectF arcBounds = new RectF();

    /**
     * The IntRange annotation is only checked by lint; setProgress stores the value exactly as
     * given.
     */
    public int progress;
    public int progressColor;
    public int backgroundColor;
    /** With a width above 0 the progress is drawn as a ring of that width instead of wedges. */
    public int progressWidth = 0;
    public boolean rounded = false;
    /** The part of the circle the ring spans, centred on the top; below 360 it leaves a gap at the bottom. */
    public float arcAngle = 360f;

    public ProgressCircleView(Context context)
    {
        this(context, null);
    }

    public ProgressCircleView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ProgressCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        initialize(context, attrs, defStyleAttr, 0);
    }

    public ProgressCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        initialize(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setProgress(@IntRange(from = 0, to = 100) int progress)
    {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(@ColorInt int color)
    {
        this.progressColor = color;
        this.progressPaint.setColor(color);
        invalidate();
    }

    public void setProgressColor(MNColor color)
    {
        setProgressColor(color.get(this));
    }

    /**
     * Overrides View's method without calling super, so the colour goes only to backgroundPaint
     * and the view's own background is left alone.
     */
    @Override
    public void setBackgroundColor(@ColorInt int color)
    {
        this.backgroundColor = color;
        this.backgroundPaint.setColor(color);
        invalidate();
    }

    public void setProgressBackgroundColor(MNColor color)
    {
        setBackgroundColor(color.get(this));
    }

    public void setRounded(boolean rounded)
    {
        this.rounded = rounded;
        invalidate();
    }

    /**
     * Resolved to pixels once, against the context at call time.
     */
    public void setProgressWidth(MNDimen width)
    {
        this.progressWidth = width.get(getContext());
        invalidate();
    }

    public void setArcAngle(float arcAngle)
    {
        this.arcAngle = arcAngle;
        invalidate();
    }

    public void setBackgroundColorRes(@ColorRes int colorRes)
    {
        setBackgroundColor(ViewKt.resolveColor(this, colorRes));
    }

    /**
     * Progress is read from index 1, the background colour from index 0 (defaulting to the
     * resolved grey pair), and the progress colour from index 2 (defaulting to the network link
     * colour).
     */
    public final void initialize(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressCircleView, defStyleAttr, defStyleRes);

        // Indexes into R.styleable.ProgressCircleView: 0 = background color, 1 = progress, 2 = progress color
        this.setProgress(ta.getInt(1, 0));

        this.setBackgroundColor(ta.getColor(0, ViewKt.resolveColor(this, DEFAULT_BACKGROUND_COLOR)));
        this.setProgressColor(ta.getColor(2, DEFAULT_PROGRESS_COLOR.get(this)));

        ta.recycle();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Bounds are rebuilt from padding on each draw, because drawRing insets them in place.
        arcBounds.top = getPaddingTop();
        arcBounds.right = getWidth() - getPaddingRight();
        arcBounds.bottom = getHeight() - getPaddingBottom();
        arcBounds.left = getPaddingLeft();

        if (progressWidth > 0)
        {
            drawRing(canvas);
            return;
        }

        // Wedge mode starts at -90°, which is the top. For progress 25, the progress wedge sweeps
        // 90° clockwise to 0°, and the background wedge starts at -360° and sweeps 270° back up to
        // the top. Each wedge is skipped when its sweep would be zero.
        if (this.getProgress() != 0) {
            canvas.drawArc(arcBounds, -90, getProgressArcAngle(), true, progressPaint);
        }

        if (this.getProgress() != 100) {
            canvas.drawArc(arcBounds, -90 - getBackgroundArcAngle(), getBackgroundArcAngle(), true, backgroundPaint);
        }
    }

    private void drawRing(Canvas canvas)
    {
        // Insetting by half the stroke width keeps the whole stroke inside the padded bounds,
        // since a stroke is centred on its path.
        arcBounds.inset(progressWidth / 2f, progressWidth / 2f);
        for (Paint paint : new Paint[] { backgroundPaint, progressPaint })
        {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(progressWidth);
            paint.setStrokeCap(rounded ? Paint.Cap.ROUND : Paint.Cap.BUTT);
            paint.setAntiAlias(true);
        }
        // The start is centred on the top. For example, an arcAngle of 270 starts at -225° and
        // ends at 45°, leaving a 90° gap at the bottom. Progress 40 then sweeps 270 × 40 / 100 =
        // 108°.
        float start = -90 - arcAngle / 2;
        canvas.drawArc(arcBounds, start, arcAngle, false, backgroundPaint);
        if (this.getProgress() != 0)
            canvas.drawArc(arcBounds, start, arcAngle * this.progress / 100f, false, progressPaint);
    }

    private float getProgressArcAngle()
    {
        // The cast comes before the division so that, for example, 25 gives 0.25 and 90° instead
        // of integer 0.
        return ((float) this.progress / 100) * 360;
    }

    private float getBackgroundArcAngle()
    {
        return 360 - getProgressArcAngle();
    }

    public int getProgress()
    {
        return progress;
    }

    public int getProgressColor()
    {
        return progressColor;
    }

    public int getBackgroundColor()
    {
        return backgroundColor;
    }
}

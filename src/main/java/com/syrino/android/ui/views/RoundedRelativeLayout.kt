/*
 * Clips a RelativeLayout's drawing to a rectangle with one radius shared by both top corners and
 * another shared by both bottom corners, and lets an outside listener take over touch
 * interception. The radii come from XML in the constructor. onSizeChanged rebuilds the clip path
 * from them, and draw applies that path around the normal drawing. A RuntimeException thrown while
 * drawing is logged with the current fragment tag when it has a message, and rethrown otherwise.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.R
import com.syrino.android.app.callbacks.OnInterceptTouchListener
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.extensions.isNotBlankOrNull

@StabilityInferred(parameters = 0)
class RoundedRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var interceptTouchListener: OnInterceptTouchListener? = null
    /**
     * Filled only in onSizeChanged, where it is reset and reused on each size change.
     */
    private val path = Path()
    private var topRadius = 0F
    private var bottomRadius = 0F

    init {
        // Without attrs both radii stay 0 and the corners are square.
        attrs?.let {
            val attributes = context.obtainStyledAttributes(
                it, R.styleable.RoundedRelativeLayout, defStyleAttr, 0
            )

            topRadius = attributes.getDimensionPixelSize(
                R.styleable.RoundedRelativeLayout_topLeftRadius, 0
            ).toFloat()
            bottomRadius = attributes.getDimensionPixelSize(
                R.styleable.RoundedRelativeLayout_bottomLeftRadius, 0
            ).toFloat()

            attributes.recycle()
        }
    }

    override fun draw(canvas: Canvas) {
        // Saving before clipping lets the later restore drop the clip, so it does not outlast this
        // view's drawing.
        canvas.save()
        canvas.clipPath(path)
        try {
            super.draw(canvas)
        } catch (e: RuntimeException) {
            // An exception with a non-blank message is logged and not rethrown; one with no usable
            // message makes the chain yield null, so the elvis rethrows it.
            e.message?.takeIf { it.isNotBlankOrNull() }?.let {
                FirebaseCrashlytics.getInstance().log(
                    it + " in Fragment %s".format(FragmentNavigator.getCurrentFragmentTag())
                )
            } ?: throw e
        }
        canvas.restore()
    }

    /**
     * A set listener fully decides interception; the default RelativeLayout behavior is used only
     * when none is set.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        interceptTouchListener?.onInterceptTouchEvent(ev) ?: super.onInterceptTouchEvent(ev)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val rect = RectF(
            0F,
            0F,
            w.toFloat(),
            h.toFloat()
        )

        // addRoundRect reads x/y radius pairs clockwise from the top-left corner, so the first two
        // pairs round both top corners and the last two both bottom corners.
        val radii = floatArrayOf(
            topRadius, topRadius,
            topRadius, topRadius,
            bottomRadius, bottomRadius,
            bottomRadius, bottomRadius
        )

        path.reset()
        path.addRoundRect(rect, radii, Path.Direction.CW)
        path.close()
    }

    fun setOnInterceptTouchListener(
        listener: OnInterceptTouchListener?
    ) {
        this.interceptTouchListener = listener
    }
}

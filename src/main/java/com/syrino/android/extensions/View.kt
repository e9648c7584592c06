@file:JvmName("ViewKt")

package com.syrino.android.extensions

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.TextViewCompat
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import nl.dionsegijn.konfetti.core.Angle
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.Spread
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.xml.KonfettiView
import java.util.concurrent.TimeUnit

//region Visibility
/** Shows the view, or removes it from the layout when [show] is false. */
infix fun <T : View> T.visible(show: Boolean): T = apply { visibility = if (show) View.VISIBLE else View.GONE }

fun <T : View> T.visible(): T = visible(true)

/** Removes the view from the layout, or shows it when [gone] is false. */
@JvmOverloads
fun <T : View> T.gone(gone: Boolean = true): T = apply { visibility = if (gone) View.GONE else View.VISIBLE }

/** Hides the view while keeping its space. */
fun <T : View> T.invisible(): T = apply { visibility = View.INVISIBLE }

/** Hides the view while keeping its space, or shows it when [hide] is false. */
@JvmOverloads
fun <T : View> T.hidden(hide: Boolean = true): T = apply { visibility = if (hide) View.INVISIBLE else View.VISIBLE }

fun View.isVisible(): Boolean = visibility == View.VISIBLE

/** Shows the view and runs [action] on it, or removes it from the layout without running it. */
fun <T : View> T.toggleVisibilityWithAction(show: Boolean, action: (T) -> Unit): T {
    visible(show)
    if (show) action(this)
    return this
}

/** Shows the view and runs [show] on it, or removes it from the layout and runs [hide] on it. */
fun <T : View> T.toggleVisibilityWithAction(visible: Boolean, show: T.() -> Unit, hide: T.() -> Unit): T {
    visible(visible)
    if (visible) show() else hide()
    return this
}
//endregion

//region Resources
@ColorInt
fun View.resolveColor(@ColorRes colorRes: Int): Int = context.resolveColor(colorRes)

fun View.resolveDimen(@DimenRes dimenRes: Int): Int = context.resolveDimen(dimenRes)

fun View.resolveDrawable(@DrawableRes drawableRes: Int): Drawable = context.resolveDrawable(drawableRes)

fun View.resolveString(@StringRes stringRes: Int, vararg formatArgs: Any): String = context.resolveString(stringRes, *formatArgs)

val View.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

/** Inflates [layoutRes] with this group as parent, without attaching it. */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View = layoutInflater.inflate(layoutRes, this, false)

/** Measured width in pixels of [text] in the text appearance [style]. */
fun View.measureTextForStyle(text: String, @StyleRes style: Int): Float = TextView(context).run {
    TextViewCompat.setTextAppearance(this, style)
    paint.measureText(text)
}

fun String.measureTextForStyle(@StyleRes style: Int): Float =
    TextView(com.syrino.android.contexts.MBApplication.context).run {
        TextViewCompat.setTextAppearance(this, style)
        paint.measureText(this@measureTextForStyle)
    }
//endregion

//region Colors
fun View.setBackgroundColor(color: MNColor) = setBackgroundColor(color.get(context))

fun View.setBackgroundColorRes(@ColorRes colorRes: Int) = setBackgroundColor(resolveColor(colorRes))
//endregion

//region Margins
private fun View.marginParams() = layoutParams as? ViewGroup.MarginLayoutParams

/** Sets the given margins in pixels; a null side keeps its margin. */
@JvmOverloads
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val params = marginParams() ?: return
    params.setMargins(left ?: params.leftMargin, top ?: params.topMargin, right ?: params.rightMargin, bottom ?: params.bottomMargin)
    layoutParams = params
}

fun View.setMargins(margin: Int) = setMargins(margin, margin, margin, margin)

fun View.setAllMargins(margin: Int) = setMargins(margin)

/** Sets the given margins from dimension resources; a null side keeps its margin, resource 0 means none. */
@JvmOverloads
fun View.setMarginsRes(
    @DimenRes left: Int? = null,
    @DimenRes top: Int? = null,
    @DimenRes right: Int? = null,
    @DimenRes bottom: Int? = null
) = setMargins(left?.let { resolveDimenOrZero(it) }, top?.let { resolveDimenOrZero(it) },
    right?.let { resolveDimenOrZero(it) }, bottom?.let { resolveDimenOrZero(it) })

fun View.setMarginsRes(@DimenRes margin: Int) = setMarginsRes(margin, margin, margin, margin)

fun View.setVerticalMargin(margin: Int) = setMargins(top = margin, bottom = margin)

fun View.setHorizontalMarginRes(@DimenRes marginRes: Int) = setMarginsRes(left = marginRes, right = marginRes)

private fun View.resolveDimenOrZero(@DimenRes dimenRes: Int) = if (dimenRes == 0) 0 else resolveDimen(dimenRes)
//endregion

//region Padding
/** Sets the given paddings in pixels; a null side keeps its padding. */
@JvmOverloads
fun View.alterPadding(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
    setPadding(left ?: paddingLeft, top ?: paddingTop, right ?: paddingRight, bottom ?: paddingBottom)

/** Sets the given paddings from dimension resources; a null side keeps its padding. */
@JvmOverloads
fun View.alterPaddingRes(
    @DimenRes left: Int? = null,
    @DimenRes top: Int? = null,
    @DimenRes right: Int? = null,
    @DimenRes bottom: Int? = null
) = alterPadding(left?.let { resolveDimenOrZero(it) }, top?.let { resolveDimenOrZero(it) },
    right?.let { resolveDimenOrZero(it) }, bottom?.let { resolveDimenOrZero(it) })

fun View.alterPaddingRes(@DimenRes padding: Int) = alterPaddingRes(padding, padding, padding, padding)

fun View.alterAllPadding(padding: Int) = setPadding(padding, padding, padding, padding)

fun View.alterAllPaddingRes(@DimenRes paddingRes: Int) = alterAllPadding(resolveDimenOrZero(paddingRes))

fun View.setHorizontalPadding(padding: Int) = alterPadding(left = padding, right = padding)

fun View.setVerticalPadding(padding: Int) = alterPadding(top = padding, bottom = padding)
//endregion

//region Layout params
fun View.setLayoutParamsHeight(height: Int) = setLayoutParamsHeight(height, true)

/** Sets the height in the view's layout params; only with [requestLayout] is the view laid out again. */
fun View.setLayoutParamsHeight(height: Int, requestLayout: Boolean) {
    val params = layoutParams ?: return
    params.height = height
    if (requestLayout) layoutParams = params
}

fun View.setLayoutParamsWidth(width: Int) {
    val params = layoutParams ?: return
    params.width = width
    layoutParams = params
}

fun View.setLayoutParamsHeightRes(@DimenRes heightRes: Int) = setLayoutParamsHeight(resolveDimen(heightRes))

fun View.setLayoutParamsWidthRes(@DimenRes widthRes: Int) = setLayoutParamsWidth(resolveDimen(widthRes))

/** Sets the gravity of the view within a linear or frame layout parent. */
fun View.setLayoutParamsGravity(gravity: Int) {
    when (val params = layoutParams) {
        is LinearLayout.LayoutParams -> params.gravity = gravity
        is FrameLayout.LayoutParams -> params.gravity = gravity
        else -> return
    }
    requestLayout()
}

fun View.setLayoutParamsWeight(weight: Float) {
    val params = layoutParams as? LinearLayout.LayoutParams ?: return
    params.weight = weight
    layoutParams = params
}

/** Sets width and height in pixels; a null one is left as it is. */
@JvmOverloads
fun View.updateDimensions(height: Int? = null, width: Int? = null) {
    val params = layoutParams ?: return
    height?.let { params.height = it }
    width?.let { params.width = it }
    layoutParams = params
}

@JvmOverloads
fun View.updateDimensionsRes(@DimenRes height: Int? = null, @DimenRes width: Int? = null) =
    updateDimensions(height?.let { resolveDimen(it) }, width?.let { resolveDimen(it) })

fun View.addRelativeLayoutRule(verb: Int) {
    val params = layoutParams as? RelativeLayout.LayoutParams ?: return
    params.addRule(verb)
    layoutParams = params
}

fun View.addRelativeLayoutRule(verb: Int, subject: Int) {
    val params = layoutParams as? RelativeLayout.LayoutParams ?: return
    params.addRule(verb, subject)
    layoutParams = params
}

fun View.removeRelativeLayoutRule(verb: Int) {
    val params = layoutParams as? RelativeLayout.LayoutParams ?: return
    params.removeRule(verb)
    layoutParams = params
}

/** Applies [block] to a copy of the layout's constraints and then sets them on the layout. */
fun ConstraintLayout.updateConstraints(block: ConstraintSet.() -> Unit) {
    val set = ConstraintSet()
    set.clone(this)
    set.block()
    set.applyTo(this)
}
//endregion

//region Other
/** Posts [action] to the view's queue (after [delayMillis]); the view drops it once detached. */
@JvmOverloads
fun View.safePost(action: () -> Any?, delayMillis: Long = 0L) {
    postDelayed({ if (isAttachedToWindow) action() }, delayMillis)
}

/** Widens the view's touch area by [extra] on every side, through its parent's touch delegate. */
fun View.expandTouchableAreaInAllDirections(extra: MNDimen) {
    val parentView = parent as? View ?: return
    parentView.post {
        val px = extra.get(context)
        val rect = Rect()
        getHitRect(rect)
        rect.inset(-px, -px)
        parentView.touchDelegate = TouchDelegate(rect, this)
    }
}

/** Shows the image at [url] as the background, or removes the view when there is none. */
fun android.widget.ImageView.setBackgroundImageOrGone(url: String?, @DrawableRes placeholderRes: Int) {
    if (url.isNullOrBlank()) {
        gone()
    } else {
        visible()
        load(url, placeholderRes)
    }
}

/** Turns text autosizing on or off. */
@JvmOverloads
fun TextView.enableAutosizing(enable: Boolean = true) = TextViewCompat.setAutoSizeTextTypeWithDefaults(
    this,
    if (enable) TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM else TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
)

/** Starts confetti raining down from the top edge across the whole width; returns the view. */
fun KonfettiView.startRainParty(): KonfettiView = apply {
    start(
        Party(
            speed = 0f,
            maxSpeed = 15f,
            damping = 0.9f,
            angle = Angle.BOTTOM,
            spread = Spread.ROUND,
            colors = listOf(0xfce18a, 0xff726d, 0xf4306d, 0xb48def),
            emitter = Emitter(duration = 5, TimeUnit.SECONDS).perSecond(100),
            position = Position.Relative(0.0, 0.0).between(Position.Relative(1.0, 0.0))
        )
    )
}
//endregion

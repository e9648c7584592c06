/*
 * A custom button built on RelativeLayout that draws a rounded, stroked GradientDrawable behind a
 * centered row of text and icon, with a spinner centered over them. It keeps the last text, stroke
 * and background colors in fields so that setEnabled can repaint them, switching to their disabled
 * variants when the view is disabled. A ButtonViewModel or the deprecated ButtonStyle sets every
 * part in one pass, and each part can also be set on its own. A size code picks the fixed height
 * that onMeasure forces, along with the spinner size, icon size and content padding. setIcon
 * rebuilds the child order of the content row from an alignment code, and setText and showSpinner
 * depend on that code and on the children's visibility.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.syrino.android.R
import com.syrino.android.R.id as ViewId
import com.syrino.android.app.callbacks.SingleClickListener
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.addRelativeLayoutRule
import com.syrino.android.extensions.alterAllPadding
import com.syrino.android.extensions.alterAllPaddingRes
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.hidden
import com.syrino.android.extensions.isVisible
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.resolveDrawable
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.setBackgroundColorRes
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.ButtonViewModel
import timber.log.Timber

class ButtonView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    // Horizontal row holding textView and iconView; setIcon removes and re-adds both to change
    // their order.
    private val contentLayout = LinearLayout(context)
    private val textView = CustomTextView(context)
    private val iconView = IconView(context)
    private val spinnerView = SpinnerView(context)
    // One drawable reused for the whole life of the view; all color, stroke and corner calls edit
    // it, and ensureBackground puts it back if the background was cleared.
    private val backgroundDrawable = GradientDrawable()

    // Size code of the button; 3 keeps the height given by the parent
    private var size: Int = 3
    // Legacy alignment code from the last setIcon: 0 puts the icon before the text, 1 shows the
    // icon alone, and any other value puts it after the text.
    private var iconAlignment: Int = 0
    // Renamed for the JVM because the generated setter would clash with setCornerRadius(Int)
    // below. It only tracks the uniform radius; the four-corner overloads leave it unchanged.
    @set:JvmName("assignCornerRadius")
    var cornerRadius: Int = 0
    // Read only inside setText, so changing it has no effect on text that is already shown.
    private var allCaps = false
    private var strokeWidth: Int = 0
    private var textColor: MNColor = MNColor.EMPTY
    private var strokeColor: MNColor = MNColor.EMPTY
    private var bgColor: MNColor = MNColor.EMPTY
    // These three getters give the stored color when enabled and its disabled variant otherwise;
    // setEnabled and the right-arrow tint read them.
    private val enabledBgColor: MNColor
        get() = if (isEnabled) bgColor else bgColor.toDisabledColor()
    private val enabledStrokeColor: MNColor
        get() = if (isEnabled) strokeColor else strokeColor.toDisabledColor()

    private val enabledTextColor: MNColor
        get() = if (isEnabled) textColor else textColor.toDisabledColor()

    // Height that onMeasure forces for every size code except 3. For example, size 1 resolves
    // SMALL_HEIGHT_RES, which is 36dp.
    private val customHeight: Int
        @Dimension
        get() = when (size) {
            0 -> resolveDimen(LARGE_HEIGHT_RES)
            1 -> resolveDimen(SMALL_HEIGHT_RES)
            2 -> resolveDimen(TINY_HEIGHT_RES)
            4 -> resolveDimen(XLARGE_HEIGHT_RES)
            else -> ViewGroup.LayoutParams.WRAP_CONTENT
        }

    // Icon size per size code. Size 3 uses 16 here while the spinner gets 24 for it in setSize.
    private val iconSize: Int
        get() = when (size) {
            1 -> 16
            2 -> 10
            3 -> 16
            else -> 24
        }

    // Children are added before setButtonModel runs, because the model's setIcon and setText work
    // on views that are already in contentLayout.
    init {
        gravity = Gravity.CENTER
        background = backgroundDrawable
        textView.id = ViewId.button_view_text
        iconView.id = ViewId.button_view_icon
        iconView.gone()
        spinnerView.id = ViewId.button_view_spinner
        spinnerView.gone()
        contentLayout.gravity = Gravity.CENTER
        contentLayout.addView(textView)
        contentLayout.addView(iconView)
        addView(contentLayout)
        addView(spinnerView)
        spinnerView.addRelativeLayoutRule(CENTER_IN_PARENT)
        contentLayout.addRelativeLayoutRule(CENTER_IN_PARENT)
        // Applies a default fill model using the current network theme, so a button inflated
        // without any setup still has text styling, size and corners.
        setButtonModel(ButtonViewModel.asFill(MNString.EMPTY, 0, Network.current().theme))
        // Runs after the default model, so the transparent color wins over any background color
        // the model set.
        setBackgroundColorRes(R.color.black_alpha0)
        attrs?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.ButtonView, defStyleAttr, 0)
            // A blank or missing first styleable attribute leaves the empty default text in place.
            val text = array.getString(0)?.takeIf { it.isNotBlank() }
            text?.let { setText(it) }
            array.recycle()
        }
    }

    // Repaints the text, fill and stroke with their enabled or disabled variants. Any color that
    // is empty stays as it is, so a button that never got a stroke color keeps its stroke.
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        ensureBackground()

        if (enabledTextColor.isNotEmpty()) {
            textView.setTextColor(enabledTextColor)
        }

        with(backgroundDrawable) {
            if (enabledBgColor.isNotEmpty()) setColor(enabledBgColor.get(this@ButtonView))
            if (enabledStrokeColor.isNotEmpty()) setStroke(strokeWidth, enabledStrokeColor.get(
                this@ButtonView))
        }
    }

    // Every listener, including ActionClickListener from setActionWithTitle, is wrapped in
    // SingleClickListener. A null listener is passed through as null.
    override fun setOnClickListener(listener: OnClickListener?) {
        val singleClickListener = listener?.let { SingleClickListener(it) }
        super.setOnClickListener(singleClickListener)
    }

    // Records the color in bgColor so that a later setEnabled can repaint it, or its disabled
    // variant.
    override fun setBackgroundColor(@ColorInt color: Int) {
        ensureBackground()
        backgroundDrawable.setColor(color)
        bgColor = MNColor.fromColor(color)
    }

    fun setIconColor(@ColorInt iconColor: Int) {
        ColorPainter.paintColor(iconView, iconColor)
    }

    fun setIconColor(iconColor: MNColor) {
        ColorPainter.paintColor(iconView, iconColor)
    }

    fun setHtmlText(htmlText: MNString) {
        setText(htmlText.get(context), true)
    }

    /** The shown text; assigning sets it as plain text. */
    var text: String
        get() = textView.text.toString()
        // Renamed for the JVM to avoid clashing with setText(String), which @JvmOverloads
        // generates.
        @JvmName("assignText") set(value) { setText(value) }

    fun setText(string: MNString) {
        setText(string.get(context))
    }

    fun setActionWithTitle(actionWithTitle: ActionWithTitle) {
        // The text is set before the listener, and the click runs the action's Runnable.
        setText(actionWithTitle.title)
        setOnClickListener(ActionClickListener(0, actionWithTitle))
    }

    // Resource 0 clears the image; iconAlignment is left as it was, so it still affects setText.
    fun clearIcon() {
        iconView.setImageResource(0)
        iconView.gone()
    }

    /** Keeps the icon's place beside the text, painted in the text color. */
    fun setIcon(@DrawableRes iconRes: Int) =
        setIcon(iconRes, textColor, HorizontalAlignment.entries[iconAlignment])

    /** The text appearance under the name style-driven callers use. */
    fun setTextStyle(@StyleRes textAppearance: Int) = setTextAppearance(textAppearance)

    /** A text color that wins over the appearance's own color. */
    fun setOverrideTextColor(textOverrideColor: MNColor) = setTextColor(textOverrideColor)

    // Converts a HorizontalAlignmentStyle code and a padding dimen resource into the typed
    // overload below.
    fun setIcon(
        @DrawableRes iconRes: Int,
        iconColor: MNColor,
        @HorizontalAlignmentStyle alignment: Int,
        @DimenRes iconPadding: Int = R.dimen.pixel_5dp
    ) {
        this.setIcon(
            iconRes, iconColor,
            HorizontalAlignmentStyle.mapStyleToAlignment(alignment),
            MNDimen.fromDimensionRes(iconPadding)
        )
    }

    fun setIcon(
        @DrawableRes iconRes: Int,
        iconColor: MNColor,
        alignment: HorizontalAlignment,
        iconPadding: MNDimen = MNDimen.fromDimensionRes(R.dimen.pixel_5dp)
    ) {
        // The request is ignored and only logged while the spinner is visible, so the icon layout
        // cannot change during loading.
        if (!spinnerView.isVisible()) {
            contentLayout.apply {
                removeView(textView)
                removeView(iconView)

                iconView.setImageResource(iconRes)
                iconView.visible()
                setIconColor(iconColor)

                // The chosen order is stored as a legacy int, which setText checks and the
                // one-argument setIcon turns back into an enum by index.
                iconAlignment = alignment.toLegacyHorizontalAlignment()
                when (iconAlignment) {
                    0 -> {
                        addView(iconView)
                        addView(textView)
                        iconView.setPadding(0, 0, iconPadding.get(this@ButtonView.context), 0)
                    }
                    1 -> {
                        addView(iconView)
                        addView(textView)
                        // With the icon shown alone, padding is cleared and the text is hidden so
                        // the icon sits in the center.
                        iconView.alterAllPadding(0)
                        textView.gone()
                    }
                    else -> {
                        addView(textView)
                        addView(iconView)
                        iconView.setPadding(iconPadding.get(this@ButtonView.context), 0, 0, 0)
                    }
                }
            }
        } else {
            Timber.d("Can't set icon when spinner is visible")
        }
    }

    // When an override color is given, it is applied after the appearance so that it wins over the
    // appearance's own color.
    @JvmOverloads
    fun setTextAppearance(
        @StyleRes textAppearance: Int,
        colorOverride: MNColor = MNColor.EMPTY
    ) {
        textView.setTextAppearance(textAppearance)
        if (colorOverride.isNotEmpty()) {
            setTextColor(colorOverride)
        }
        // Reads the color back from the view, so textColor ends up as the override if there was
        // one and as the appearance color otherwise.
        textColor = MNColor.fromColor(textView.textColors.defaultColor)
    }

    fun setTextColor(textOverrideColor: MNColor) {
        textView.setTextColor(textOverrideColor)
        textColor = textOverrideColor
    }

    // Only children that are not GONE get toggled. A GONE icon, such as one that was never set,
    // stays GONE when the spinner is dismissed, while a visible one comes back.
    fun showSpinner(show: Boolean = true) {
        when (show) {
            true -> {
                if (textView.visibility != View.GONE) textView.hidden()
                if (iconView.visibility != View.GONE) iconView.hidden()
            }
            false -> {
                if (textView.visibility != View.GONE) textView.visible()
                if (iconView.visibility != View.GONE) iconView.visible()
            }
        }
        spinnerView.visible(show)
    }

    // Example: size 2 gives a 10 spinner, 10 icon and 0dp padding, plus a forced 24dp height in
    // onMeasure. Size 3 gives a 24 spinner, 16 icon, 8dp padding and the parent's height.
    fun setSize(size: Int) {
        this.size = size
        val spinnerSize = when (size) {
            1 -> 16
            2 -> 10
            else -> 24
        }
        spinnerView.setSize(spinnerSize)
        contentLayout.alterAllPaddingRes(
            if (size == 3) R.dimen.pixel_8dp else R.dimen.pixel_0dp)
        iconView.setIconSize(iconSize)
        // Redraws the view; the new height takes effect on the next measure pass.
        invalidate()
    }

    fun setIconSize(iconSize: Int) {
        iconView.setIconSize(iconSize)
    }

    /** The last model given; assigning one applies it as setButtonModel does. */
    var buttonModel: ButtonViewModel? = null
        // Renamed to avoid clashing with setButtonModel. Assigning null stores null and leaves the
        // view unchanged, and a direct setButtonModel call does not update this field.
        @JvmName("assignButtonModel") set(value) {
            field = value
            value?.let { setButtonModel(it) }
        }

    // Appearance is applied after text and size and before the icon, so that textColor holds the
    // final color. The icon's color comes from model.iconColor instead.
    fun setButtonModel(model: ButtonViewModel) {
        setText(model.text)
        setSize(model.buttonSize)
        setCornerRadiusRes(model.borderRadiusRes)

        if (model.hasOverrideTextColor()) {
            setTextAppearance(model.textAppearance, model.overrideTextColor)
        } else {
            setTextAppearance(model.textAppearance)
        }

        if (model.hasBgColor()) {
            setBackgroundColor(model.bgColor)
        }
        if (model.hasStroke()) {
            setStroke(
                model.strokeWidth.get(context),
                model.strokeColor)

        } else {
            // A model without a stroke clears any stroke left from an earlier model.
            removeStroke()
        }

        if (model.hasIcon()) {
            setIcon(
                model.iconRes!!,
                model.iconColor,
                model.iconAlignment)
        }
    }

    @Deprecated(message = "Do not use button style anymore")
    @JvmOverloads
    fun setButtonFromStyle(style: ButtonStyle, themeData: ThemeData = ThemeData()) {
        setBackgroundColor(ButtonStyle.getBgColor(style, themeData))
        val strokeColor = ButtonStyle.getStrokeColor(style, themeData)
        if (strokeColor.isNotEmpty()) {
            setDefaultStroke(strokeColor)
        } else {
            removeStroke()
        }
        setTextAppearance(ButtonStyle.getTextAppearance(style))
        setTextColor(ButtonStyle.getTextColor(style, themeData))
        // All-caps is set last, so it only applies to the next setText and not to text already
        // shown.
        setTextAllCaps(ButtonStyle.isTextAllCaps(style))
    }

    // The width and color are stored for setEnabled, which reapplies the color or its disabled
    // variant.
    fun setStroke(@Dimension width: Int, color: MNColor) {
        ensureBackground()
        backgroundDrawable.setStroke(width, color.get(this))
        strokeWidth = width
        strokeColor = color
    }

    fun removeStroke() {
        ensureBackground()
        // Zero width with a transparent color hides the stroke. The stored strokeColor is kept and
        // only the width is reset.
        backgroundDrawable.setStroke(0, resolveColor(R.color.black_alpha0))
        strokeWidth = 0
    }

    fun setDefaultStroke(color: MNColor) {
        setStroke(resolveDimen(R.dimen.pixel_1dp), color)
    }

    fun setTextAllCaps(allCaps: Boolean) {
        this.allCaps = allCaps
    }

    fun isSpinnerShowing(): Boolean = spinnerView.visibility == View.VISIBLE

    fun setSpinnerColor(spinnerColor: SpinnerView.Color) {
        spinnerView.setColor(spinnerColor)
    }

    fun setBackgroundColor(color: MNColor) {
        setBackgroundColor(color.get(this))
    }

    // Text is set first, because setText clears the compound drawables. The drawable is mutated so
    // that tinting it does not change other users of the same resource.
    fun setTextWithRightArrow(text: String) {
        setText(text)
        val drawable = resolveDrawable(R.drawable.arrow_tip_forward).mutate()
        ColorPainter.paintColor(drawable, enabledTextColor.get(this))
        val drawableSize: Int = IconSize.getDimenFromIconSize(this, iconSize)
        drawable.bounds = Rect(0, 0, drawableSize, drawableSize)
        textView.setCompoundDrawables(null, null, drawable, null)
    }

    // The empty text goes first because setText hides the icon when iconAlignment is 1. Calling
    // the two in the other order would hide the checkmark that setIcon just made visible.
    fun setCheckmarkCenter() {
        setText("")
        setIcon(R.drawable.check_breakout_circle_24, enabledTextColor, 1)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var newHeightSpec = heightMeasureSpec
        // Sizes 0, 1, 2 and 4 override the parent's height with an exact customHeight, and size 3
        // passes the parent's spec through.
        if (size != 3) {
            newHeightSpec = MeasureSpec.makeMeasureSpec(customHeight, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, newHeightSpec)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // The outline provider is rebuilt on each size change so that it uses the new width and
        // height.
        outlineProvider = RoundedOutlineProvider(this, width, height)
    }

    fun setCornerRadius(@Dimension topLeftRadius: Int,
                        @Dimension topRightRadius: Int,
                        @Dimension bottomRightRadius: Int,
                        @Dimension bottomLeftRadius: Int) {
        ensureBackground()
        // GradientDrawable takes x and y radii for each corner in the order top-left, top-right,
        // bottom-right, bottom-left. For example, radii 8, 8, 0, 0 round only the top corners.
        backgroundDrawable.cornerRadii =
                floatArrayOf(
                    topLeftRadius.toFloat(),
                    topLeftRadius.toFloat(),
                    topRightRadius.toFloat(),
                    topRightRadius.toFloat(),
                    bottomRightRadius.toFloat(),
                    bottomRightRadius.toFloat(),
                    bottomLeftRadius.toFloat(),
                    bottomLeftRadius.toFloat())
    }

    @JvmOverloads
    fun setText(@StringRes stringResourceId: Int, vararg templateArguments: Any) {
        setText(resolveString(stringResourceId, *templateArguments))
    }

    @JvmOverloads
    fun setText(text: String, isHtml: Boolean = false) {
        var modifiedText = text
        // Showing text always makes textView visible again, even after an icon-only layout hid it.
        textView.visible()

        // In icon-only mode, setting text switches to text only by hiding the icon. The child
        // order stays icon first.
        if (iconAlignment == 1) {
            iconView.gone()
        }

        if (allCaps) {
            modifiedText = modifiedText.uppercase()
        }

        if (isHtml) {
            textView.setTextAsHtml(modifiedText)
        } else {
            textView.text = modifiedText
        }

        // Clears any arrow that setTextWithRightArrow added earlier.
        textView.setCompoundDrawables(null, null, null, null)
    }

    // Sets one radius for all four corners and records it in cornerRadius.
    fun setCornerRadius(@Dimension radius: Int) {
        ensureBackground()
        cornerRadius = radius
        backgroundDrawable.cornerRadius = radius.toFloat()
    }

    fun setCornerRadiusRes(@DimenRes radius: Int) {
        setCornerRadius(resolveDimen(radius))
    }

    fun setCornerRadiusRes(@DimenRes topLeftRadius: Int,
                           @DimenRes topRightRadius: Int,
                           @DimenRes bottomRightRadius: Int,
                           @DimenRes bottomLeftRadius: Int) {
        setCornerRadius(resolveDimen(topLeftRadius),
            resolveDimen(topRightRadius),
            resolveDimen(bottomRightRadius),
            resolveDimen(bottomLeftRadius))
    }

    // Restores the shared drawable if the background was set to null, so edits to the drawable
    // remain visible.
    private fun ensureBackground() {
        if (background == null) background = backgroundDrawable
    }

    // actionType is stored, but the click only runs the action.
    private class ActionClickListener(val actionType: Int,
                                      val actionWithTitle: ActionWithTitle)
        : OnClickListener {
        override fun onClick(v: View?) {
            actionWithTitle.action.run()
        }
    }

    companion object {
        /**
         * Height resources for size codes 4, 0, 1 and 2, which customHeight uses.
         */
        @DimenRes
        const val XLARGE_HEIGHT_RES = R.dimen.pixel_240dp
        @DimenRes
        const val LARGE_HEIGHT_RES = R.dimen.pixel_54dp
        @DimenRes
        const val SMALL_HEIGHT_RES = R.dimen.pixel_36dp
        @DimenRes
        const val TINY_HEIGHT_RES = R.dimen.pixel_24dp

        const val OUTLINE_TOP_RECT = 10
    }

}

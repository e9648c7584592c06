/*
 * LinearLayout toast with a title, an optional right icon and a spinner, all inflated through a
 * view binding. setRightIcon and toggleSpinner keep the icon and spinner apart: showing either one
 * hides the other. setStyle maps one of four styles to background, text, icon and spinner colors.
 * Both constructors apply a theme-dependent default style first and then the XML attributes. Those
 * attributes can set the title and right icon, while applyAttributes also resets padding and the
 * background.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.syrino.android.R
import com.syrino.android.databinding.StickyToastLayoutBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.alterPaddingRes
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible

class StickyToastView : LinearLayout
{
    enum class Style
    {
        LIGHT, DARK, DEFAULT, DEFAULT_INVERTED
    }

    // Dimension resource ids, resolved by alterPaddingRes rather than pixel values.
    companion object
    {
        @JvmStatic
        private val paddingLarge = R.dimen.pixel_16dp

        @JvmStatic
        private val paddingSmall = R.dimen.pixel_8dp
    }

    // Initialized after the super constructor call and before either constructor body runs, so
    // setStyle and applyAttributes can already use it.
    private val binding: StickyToastLayoutBinding =
        StickyToastLayoutBinding.inflate(LayoutInflater.from(context), this)

    fun setTitle(@StringRes titleResourceId: Int)
    {
        binding.titleTextView.setText(titleResourceId)
    }

    // Animates bounds only when a non-blank title is already shown. The first title, and any title
    // set through the resource overload, appears without a transition.
    fun setTitle(title: String)
    {
        if (binding.titleTextView.text.isNotBlank())
        {
            TransitionManager.beginDelayedTransition(this, ChangeBounds())
        }
        binding.titleTextView.text = title
    }

    // An id of 0 means no icon; any other id sets the image, shows the icon and hides the spinner.
    fun setRightIcon(@DrawableRes icon: Int)
    {
        val isIconPresent = icon != 0

        binding.rightIconImageView.toggleVisibilityWithAction(
            isIconPresent,
            { it.setImageResource(icon) }
        )

        if (isIconPresent)
            binding.spinnerView.gone()
    }

    fun setRightIconClickListener(clickListener: OnClickListener?)
    {
        binding.rightIconImageView.setOnClickListener(clickListener)
    }

    fun clearRightIcon()
    {
        binding.rightIconImageView.gone()
    }

    // Showing the spinner hides the right icon, but hiding it does not bring the icon back.
    fun toggleSpinner(show: Boolean)
    {
        binding.spinnerView.visible(show)

        if (show)
            binding.rightIconImageView.gone()
    }

    // The when covers every enum value and each branch assigns all four colors, so every local is
    // set before painting.
    fun setStyle(style: Style)
    {
        val backgroundColor: Int
        val foregroundColor: Int
        val rightIconColor: Int
        val spinnerColor: SpinnerView.Color

        when (style)
        {
            Style.LIGHT ->
            {
                backgroundColor = resolveColor(R.color.grey_7)
                foregroundColor = resolveColor(R.color.grey_1)
                rightIconColor = resolveColor(R.color.grey_1)
                spinnerColor = SpinnerView.Color.DARK
            }
            Style.DARK ->
            {
                backgroundColor = resolveColor(R.color.grey_1)
                foregroundColor = resolveColor(R.color.white)
                rightIconColor = resolveColor(R.color.white)
                spinnerColor = SpinnerView.Color.LIGHT
            }
            Style.DEFAULT ->
            {
                backgroundColor = resolveColor(R.color.fill)
                foregroundColor = resolveColor(R.color.text_primary)
                rightIconColor = resolveColor(R.color.icon)
                spinnerColor = SpinnerView.Color.DEFAULT
            }
            Style.DEFAULT_INVERTED ->
            {
                backgroundColor = resolveColor(R.color.fill_inverted)
                foregroundColor = resolveColor(R.color.text_inverted)
                rightIconColor = resolveColor(R.color.icon_inverted)
                spinnerColor = SpinnerView.Color.DEFAULT_INVERTED
            }
        }
        ColorPainter.paintBackgroundColor(binding.root, backgroundColor)
        binding.titleTextView.setTextColor(foregroundColor)
        ColorPainter.paintColor(binding.rightIconImageView, rightIconColor)

        binding.spinnerView.setColor(spinnerColor)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        super(context, attrs, defStyleAttr)
    {
        // Chooses between LIGHT and DEFAULT through ifDarkLight; the attribute step that follows
        // may then override the title and icon.
        setStyle(ifDarkLight(Style.LIGHT, Style.DEFAULT))
        applyAttributes(context, attrs, defStyleAttr, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)
    {
        setStyle(ifDarkLight(Style.LIGHT, Style.DEFAULT))
        applyAttributes(context, attrs, defStyleAttr, defStyleRes)
    }

    // Passes large, small, large, small padding and replaces the background drawable, painting it
    // with a theme-dependent color.
    private fun applyAttributes(context: Context, attrs: AttributeSet?, style: Int, defaultStyle: Int)
    {
        alterPaddingRes(paddingLarge, paddingSmall, paddingLarge, paddingSmall)
        setBackgroundResource(R.drawable.rounded_rectangle_4dp_fill)
        ColorPainter.paintBackground(this, ifDarkLight(R.color.grey_6, R.color.semantic_placeholder))

        // attrs may be null, in which case only the default style attributes are read.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.StickyToastView, style, defaultStyle)

        // Styleable index 1 holds the title text, index 0 the right icon
        binding.titleTextView.text = attributes.getString(1)
        // A missing icon attribute yields 0, so setRightIcon leaves the icon hidden and the
        // spinner untouched.
        setRightIcon(attributes.getResourceId(0, 0))

        // Both values are read before recycling, because the TypedArray must not be used
        // afterwards.
        attributes.recycle()
    }
}

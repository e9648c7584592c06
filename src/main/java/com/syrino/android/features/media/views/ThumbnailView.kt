/*
 * A thumbnail view that layers an image, an icon and an icon background from its inflated layout.
 * Callers can load an image from a URL, set the rounding and colours, and show or hide the icon
 * layers.
 */
package com.syrino.android.features.media.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.databinding.ThumbnailViewLayoutBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.extensions.visible

class ThumbnailView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : FrameLayout(context, attrs, defStyleAttr)
{
    private val binding = ThumbnailViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    //region Setup

    fun loadThumbnail(url: String, @DrawableRes defaultImage: Int = R.drawable.white_rectangle)
    {
        // defaultImage is passed to load along with the URL, and callers that omit it get
        // white_rectangle.
        binding.imageView.load(url, defaultImage)
    }

    //endregion

    //region Accessors

    fun setColorFilter(@ColorInt color: Int)
    {
        binding.imageView.setColorFilter(color)
    }

    fun setCustomIcon(@DrawableRes drawable: Int)
    {
        binding.thumbIcon.setImageResource(drawable)
    }

    fun setIconGravity(gravity: Int)
    {
        binding.thumbIcon.setLayoutParamsGravity(gravity)
    }

    var iconSize: Int = 0
        // JvmName renames the Java setter to applyIconSize so that it does not clash with
        // setIconSize(Int) below; the icon is resized before the value is stored.
        @JvmName("applyIconSize") set(value)
        {
            binding.thumbIcon.setIconSize(value)
            field = value
        }

    fun setIconSize(size: Int)
    {
        iconSize = size
    }

    // A null URL is turned into an empty string and loaded with the default image.
    fun setImageUrl(url: String?) = loadThumbnail(url.orEmpty())

    fun setImageBackgroundColor(color: MNColor)
    {
        binding.imageView.setBackgroundColor(color)
    }

    fun setImageResource(@DrawableRes drawable: Int)
    {
        binding.imageView.setImageResource(drawable)
    }

    fun setRounding(radius: CornerRadius)
    {
        // The image and the icon background share one shape model, so both get the same corners.
        radius.buildShapeAppearanceModel(context).let {
            binding.imageView.shapeAppearanceModel = it
            binding.thumbIconBackground.shapeAppearanceModel = it
        }
    }

    fun setShadowDrawable(@DrawableRes resId: Int)
    {
        binding.thumbIconBackground.setBackgroundResource(resId)
    }

    fun removeRounding()
    {
        // Applies a zero-size corner radius resource instead of clearing the shape model.
        setRounding(CornerRadius.singleRes(R.dimen.pixel_0dp))
    }

    fun toggleIcon(show: Boolean)
    {
        binding.thumbIcon.visible(show)
    }

    fun togglePlayIcon(show: Boolean)
    {
        // The play drawable is set even when hiding, so it replaces any custom icon.
        setCustomIcon(R.drawable.play_button_40)
        toggleIcon(show)
    }

    fun toggleShadowLayer(show: Boolean)
    {
        // Toggles the same view as toggleThumbIconBackground.
        binding.thumbIconBackground.visible(show)
    }

    fun toggleThumbIconBackground(show: Boolean)
    {
        binding.thumbIconBackground.visible(show)
    }

    //endregion
}

/*
 * Drives a loading-button layout made of a text view, an icon image, a circular image and a
 * progress bar, all reached through one view binding. Most setters change one child view and
 * return the populator, so calls can be chained. The fields color and clickable are read only by
 * updateBackground, which rebuilds the text view's background from them. setColor and updateButton
 * rebuild the background at once, while setClickable only stores its flag for the next rebuild.
 * For the icon animation, the drawable is set first, and startImageAnimation then plays it and
 * schedules its end callback.
 */
package com.syrino.android.ui.populators

import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.databinding.LoadingButtonLayoutBinding
import com.syrino.android.extensions.adjustAlpha
import com.syrino.android.extensions.isSafeToUse
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.resolveDrawable
import com.syrino.android.extensions.safePost
import com.syrino.android.extensions.visible

class ProgressButtonViewPopulator(layout: RelativeLayout)
{
    private val binding = LoadingButtonLayoutBinding.bind(layout)

    /**
     * Fill color as a ColorInt. It stays 0 until setColor, setColorId or updateButton assigns one.
     */
    private var color = 0
    private var clickable = true

    fun updateBackground()
    {
        val bg = StateListDrawable()

        // Each state gets its own mutated copy so the colors don't overwrite each other
        val pressed = binding.root.resolveDrawable(R.drawable.light_circle).mutate() as GradientDrawable
        pressed.setColor(color.adjustAlpha(0.2f))

        val normal = binding.root.resolveDrawable(R.drawable.light_circle).mutate() as GradientDrawable
        normal.setColor(color)

        // The pressed highlight is only shown while the button is clickable
        if (clickable) { bg.addState(intArrayOf(android.R.attr.state_pressed), pressed) }
        // Added last because StateListDrawable uses the first entry that matches, and an empty
        // state set matches every state; if added first, it would hide the pressed entry.
        bg.addState(IntArray(0), normal)

        // The whole background is replaced each time, so a pressed entry from an earlier clickable
        // state does not carry over.
        binding.contentTextView.background = bg
    }

    fun setCheckedCircleAnimation(): ProgressButtonViewPopulator {
        // Nothing plays yet; if this resource loads as an AnimationDrawable, startImageAnimation
        // must be called to run it.
        binding.iconImageView.setImageResource(R.drawable.checked_circle_animation)
        binding.iconImageView.visible()
        return this
    }

    fun setCircularImageBitmap(bitmap: Bitmap): ProgressButtonViewPopulator {
        // The image view is shown even when the check fails, and in that case it keeps whatever
        // bitmap it held before.
        if (bitmap.isSafeToUse()) {
            binding.iconCircularImage.setImageBitmap(bitmap)
        }
        binding.iconCircularImage.visible()
        return this
    }

    fun setCircularImageSize(@DimenRes imageSizeID: Int): ProgressButtonViewPopulator {
        val size = binding.root.resolveDimen(imageSizeID)
        val params = binding.iconCircularImage.layoutParams
        params.width = size
        params.height = size
        // Assigning layoutParams back, rather than only mutating them, is what makes the view lay
        // out again at the new size.
        binding.iconCircularImage.layoutParams = params

        return this
    }

    fun setColor(@ColorInt color: Int): ProgressButtonViewPopulator
    {
        this.color = color
        updateBackground()
        return this
    }

    /**
     * Resolves the resource against the root view and passes the ColorInt to setColor, so the
     * background is rebuilt as well.
     */
    fun setColorId(@ColorRes colorID: Int): ProgressButtonViewPopulator =
        setColor(binding.root.resolveColor(colorID))

    fun setCompletedCheckedCircle(): ProgressButtonViewPopulator {
        binding.iconImageView.setImageResource(R.drawable.checked_circle_animated_9)
        binding.iconImageView.visible()
        return this
    }

    fun setImageColorId(@ColorRes colorID: Int): ProgressButtonViewPopulator {
        binding.iconImageView.setColorFilter(binding.root.resolveColor(colorID))
        return this
    }

    fun setImageSize(@DimenRes imageSizeID: Int): ProgressButtonViewPopulator
    {
        val size = binding.root.resolveDimen(imageSizeID)
        val params = binding.iconImageView.layoutParams
        params.width = size
        params.height = size
        binding.iconImageView.layoutParams = params

        return this
    }

    fun setProgressBarColorId(@ColorRes colorID: Int): ProgressButtonViewPopulator
    {
        GeneralViewPopulator.populateSpinner(binding.progressBar, colorID)
        return this
    }

    fun setProgressBarSize(@DimenRes imageSizeID: Int): ProgressButtonViewPopulator
    {
        val size = binding.root.resolveDimen(imageSizeID)
        val params = binding.progressBar.layoutParams
        params.width = size
        params.height = size
        binding.progressBar.layoutParams = params

        return this
    }

    fun setTextColorId(@ColorRes textColorID: Int): ProgressButtonViewPopulator
    {
        binding.contentTextView.setTextColorRes(textColorID)
        return this
    }

    fun setTextSize(@DimenRes textSizeID: Int): ProgressButtonViewPopulator
    {
        binding.contentTextView.setTextSizeRes(textSizeID)
        return this
    }

    fun setTypeface(font: Typeface): ProgressButtonViewPopulator
    {
        binding.contentTextView.setTypeface(font)

        return this
    }

    fun showImage(show: Boolean): ProgressButtonViewPopulator
    {
        binding.iconImageView.visible(show)
        return this
    }

    fun showProgressBar(show: Boolean): ProgressButtonViewPopulator
    {
        binding.progressBar.visible(show)
        return this
    }

    /**
     * Does nothing when the icon holds no AnimationDrawable, and it does not cancel a callback
     * already scheduled by startImageAnimation.
     */
    fun stopImageAnimation()
    {
        val ad = binding.iconImageView.drawable as? AnimationDrawable
        ad?.stop()
    }

    /**
     * Sets both shared fields before a single rebuild, so color and clickable change together;
     * unlike the setters, it returns nothing and cannot be chained.
     */
    fun updateButton(
        @ColorRes mainColorID: Int,
        progressBarVisibility: Boolean,
        clickable: Boolean
    ) {
        color = binding.root.resolveColor(mainColorID)
        this.clickable = clickable

        updateBackground()

        binding.progressBar.visible(progressBarVisibility)
    }

    fun visible(visible: Boolean = true): ProgressButtonViewPopulator
    {
        binding.root.visible(visible)
        return this
    }

    @JvmOverloads
    fun startImageAnimation(onAnimationEnd: MNAction = MNAction { })
    {
        // When the icon has no AnimationDrawable, the method returns before scheduling anything,
        // so onAnimationEnd is never run.
        val ad = binding.iconImageView.drawable as? AnimationDrawable ?: return
        // The callback fires once all frames have played
        var totalDuration = 0
        // Adds up every frame's duration: three frames of 100, 100 and 200 ms give 400, so the
        // callback is posted 400 ms after this call.
        for (i in 0 until ad.numberOfFrames)
        {
            totalDuration += ad.getDuration(i)
        }
        binding.iconImageView.safePost({ onAnimationEnd.run() }, totalDuration.toLong())
        ad.start()
    }

    /**
     * Only stores the flag; the background changes on the next updateBackground, setColor or
     * updateButton call.
     */
    fun setClickable(clickable: Boolean): ProgressButtonViewPopulator {
        this.clickable = clickable
        return this
    }
}

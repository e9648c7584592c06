/*
 * A composite speaker tile: a FrameLayout holding a MaterialCardView whose inner frame stacks an
 * avatar, a video render view, a busy spinner and a name tag, drawn in that order. The children
 * are built with the object but attached only by initialize, which must be called once before the
 * tile is shown. The setters then restyle the card and the tag. toggleHighlightBorder drives an
 * endless pulse animation, and its state is kept in isHighlighted so that attach and detach can
 * stop and resume the pulse.
 */
package com.syrino.android.features.live.views.ui

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView
import com.google.android.material.card.MaterialCardView
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.alterAllPaddingRes
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.IconWithTextView
import com.syrino.android.ui.views.SpinnerView
import listeners.PulseUpdateListener
import com.syrino.android.data.constants.IconSize

class LiveSpeakerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
{
    /**
     * Starts with square corners; setCornerRadiusRes changes the radius later.
     */
    val card = MaterialCardView(context).apply {
        setCardBackgroundColor(MNColor.grey_2.get(context))
        radius = resolveDimen(R.dimen.pixel_0dp).toFloat()
        preventCornerOverlap = true
    }

    private val contentFrame = FrameLayout(context)

    val avatar = AvatarView(context).apply {
        setSize(64)
        toggleActivityIndicator(false)
        invisible()
    }

    /**
     * Replaced by the argument to initialize, so only the view passed there is placed in the
     * layout.
     */
    var video = DefaultVideoRenderView(context)

    private val nameTag = IconWithTextView(context).apply {
        setBackground(R.drawable.rounded_rectangle_4dp_fill, MNColor.black_alpha50)
        setOverrideTextColor(MNColor.white)
        setIconSize(IconSize.SIZE_12)
        setTextPosition(3)
        setTextIconMarginRes(R.dimen.pixel_6dp)
        invisible()
    }

    private val spinner = SpinnerView(context).apply {
        setColor(SpinnerView.Color.LIGHT)
        setSize(56)
        invisible()
    }

    /**
     * Animates a value from 1 to 0.4 over 1000 ms and back again, forever: one full cycle every 2
     * seconds until cancelled.
     */
    private val pulseAnimator = ValueAnimator.ofFloat(1F, 0.4F).apply {
        duration = 1000
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener(PulseUpdateListener(this@LiveSpeakerView, context, 4))
    }

    /**
     * Remembers the last toggleHighlightBorder state so onAttachedToWindow can restart the pulse
     * that onDetachedFromWindow cancelled.
     */
    private var isHighlighted = false

    override fun onAttachedToWindow()
    {
        super.onAttachedToWindow()
        if (isHighlighted) pulseAnimator.start()
    }

    override fun onDetachedFromWindow()
    {
        // An infinite animator keeps running after detach unless cancelled, so it is stopped
        // before the view leaves the window.
        pulseAnimator.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Adds each child at the given size and centred, while the spinner and the name tag always
     * wrap their content. A second call would add children that already have a parent, which
     * Android rejects with an IllegalStateException.
     */
    fun initialize(
        video: DefaultVideoRenderView,
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    )
    {
        this.video = video

        addView(card, FrameLayout.LayoutParams(width, height).apply { gravity = Gravity.CENTER })
        card.addView(contentFrame, FrameLayout.LayoutParams(width, height).apply { gravity = Gravity.CENTER })
        contentFrame.addView(avatar, FrameLayout.LayoutParams(width, height).apply { gravity = Gravity.CENTER })
        contentFrame.addView(
            video,
            FrameLayout.LayoutParams(width, height).apply { gravity = Gravity.CENTER }
        )
        contentFrame.addView(
            spinner,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.CENTER }
        )
        // Added last so the tag draws over the video and the avatar, pinned to the bottom of the
        // frame.
        contentFrame.addView(
            nameTag,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.BOTTOM }
        )

        // Pushes the tag 8dp up from the bottom, plus 8dp through the leading margin argument.
        nameTag.setMarginsRes(
            R.dimen.pixel_8dp,
            bottom = R.dimen.pixel_8dp
        )
    }

    /**
     * Only toggles the spinner; markIdle uses INVISIBLE, which keeps the spinner's place in the
     * layout.
     */
    fun markBusy()
    {
        spinner.visible()
    }

    fun markIdle()
    {
        spinner.invisible()
    }

    fun setCornerRadiusRes(@DimenRes value: Int)
    {
        card.radius = resolveDimen(value).toFloat()
    }

    /**
     * Applied to the card, which is the direct child of this frame, so it moves the whole card
     * rather than its contents.
     */
    fun setGravity(gravity: Int)
    {
        card.setLayoutParamsGravity(gravity)
    }

    fun setSpeakerName(name: String)
    {
        nameTag.setText(name)
    }

    fun setTagVisibility(visibility: Int)
    {
        nameTag.visibility = visibility
    }

    /**
     * When enabled, this sets the background drawable, starts the pulse and adds a 2dp grey_1
     * stroke. Otherwise it undoes all three, setting the stroke to transparent at 0dp.
     */
    fun toggleHighlightBorder(enabled: Boolean)
    {
        isHighlighted = enabled
        if (enabled)
        {
            setBackgroundResource(R.drawable.speaker_tile_highlighted_background)
            pulseAnimator.start()

            card.strokeColor = MNColor.grey_1.get(card.context)
            card.strokeWidth = card.resolveDimen(R.dimen.pixel_2dp)
        }
        else
        {
            pulseAnimator.cancel()
            background = null
            card.strokeColor = MNColor.black_alpha0.get(card.context)
            card.strokeWidth = card.resolveDimen(R.dimen.pixel_0dp)
        }
    }

    fun toggleMute(isMuted: Boolean)
    {
        if (isMuted)
        {
            nameTag.setIcon(R.drawable.microphone_off_24)
        }
        else
        {
            nameTag.clearIcon()
        }

        // Padding is reset to 4dp on every call, whether or not an icon is shown.
        nameTag.alterAllPaddingRes(R.dimen.pixel_4dp)
    }

    companion object
}

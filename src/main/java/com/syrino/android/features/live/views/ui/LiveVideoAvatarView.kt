/*
 * A round preview over a live stream player. It extends LiveVideoView and lays an overlay on top
 * that fills its bounds, erases a centred circle and strokes a ring around it. It then restacks
 * the spinner, and behind a feature flag the avatar, above that overlay. initializePlayer creates
 * or reuses an IVS Player for a URI, and borderColor forwards its value to the overlay's paint.
 * The overlay's geometry is recomputed from the current size on every draw.
 */
package com.syrino.android.features.live.views.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.amazonaws.ivs.player.Player
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.ui.views.SpinnerView

class LiveVideoAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LiveVideoView(context, attrs, defStyleAttr)
{
    private val overlayView = CustomView(context)

    /**
     * Stored here and copied into the overlay's borderPaint; the new colour is used the next time
     * the overlay draws.
     */
    var borderColor: MNColor = MNColor.black_alpha0
        set(value)
        {
            field = value
            overlayView.updateBorderColor(value)
        }

    init
    {
        // The inherited spinner is removed and re-added after the overlay so it draws on top of
        // it, since FrameLayout draws children in the order they were added.
        removeView(spinner)

        // With the flag on, the avatar gets the same treatment and is re-added at size 56 below;
        // with the flag off it is left as it is.
        if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_PREVIEW_FALLBACK))
        {
            removeView(avatar)
        }

        addView(overlayView, params)

        with(spinner)
        {
            setSize(24)
            setColor(SpinnerView.Color.DARK)
            this@LiveVideoAvatarView.addView(
                spinner,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { gravity = Gravity.CENTER }
            )
        }

        if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_PREVIEW_FALLBACK))
        {
            with(avatar)
            {
                setSize(56)
                this@LiveVideoAvatarView.addView(
                    avatar,
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { gravity = Gravity.CENTER }
                )
            }
        }
    }

    fun initializePlayer(mediaUri: Uri)
    {
        // An existing player is reused and only loads the new URI; a new one is created, given the
        // listener once, handed a surface that already exists, and stored on the first call.
        player?.let {
            it.load(mediaUri)
        } ?: run {
            val playerInstance = Player.Factory.create(context)
            with(playerInstance) {
                // Lets the player choose the stream quality itself.
                setAutoQualityMode(true)
                addListener(listener)
                load(mediaUri)
            }
            surface?.let { playerInstance.setSurface(it) }
            player = playerInstance
        }
    }

    /**
     * Inner so its getters can read the outer view's isPortrait.
     */
    inner class CustomView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : View(context, attrs, defStyleAttr)
    {
        private val backgroundPaint = Paint().apply {
            isAntiAlias = true
            // Fill for the area around the hole, picked through ifDarkLight from grey_1 and
            // semantic_placeholder.
            color = resolveColor(ifDarkLight(R.color.grey_1, R.color.semantic_placeholder))
            style = Paint.Style.FILL
        }

        private val clearPaint = Paint().apply {
            isAntiAlias = true
            color = resolveColor(R.color.black_alpha0)
            style = Paint.Style.FILL
            // CLEAR erases the pixels it covers, so the circle drawn with this paint removes the
            // background fill painted just before it.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        private val borderPaint = Paint().apply {
            color = resolveColor(R.color.black_alpha0)
            style = Paint.Style.STROKE
            strokeWidth = borderWidth
        }

        /**
         * The circle is sized on the width in portrait and on the height otherwise; radius is half
         * of that value.
         */
        private val dimension: Int
            get() = when {
                isPortrait -> width
                else -> height
            }

        private val radius: Float
            get() = dimension.toFloat() * 0.5F

        private val xCenterCoord: Float
            get() = width.toFloat() * 0.5F

        private val yCenterCoord: Float
            get() = height.toFloat() * 0.5F

        /**
         * Worked example in portrait, width 200px, at a density where 5dp is 10px and 2dp is 4px.
         * The radius is 100, the hole 90 and the border centre 96. The 4px stroke then covers 94
         * to 98, leaving a 4px ring of background between the hole and the border.
         */
        private val transparentCircleRadius: Float
            get() = radius - resolveDimen(R.dimen.pixel_5dp).toFloat()

        private val borderWidth: Float
            get() = resolveDimen(R.dimen.pixel_2dp).toFloat()

        private val borderRadius: Float
            get() = radius - borderWidth

        override fun onDraw(canvas: Canvas)
        {
            // Order matters: the fill must exist before the clear circle can cut into it, and the
            // border is drawn last so it is not erased.
            super.onDraw(canvas)

            // Background
            canvas.drawRect(0F, 0F, width.toFloat(), height.toFloat(), backgroundPaint)

            // Transparent circle
            canvas.drawCircle(xCenterCoord, yCenterCoord, transparentCircleRadius, clearPaint)

            // Border
            canvas.drawCircle(xCenterCoord, yCenterCoord, borderRadius, borderPaint)
        }

        fun updateBorderColor(color: MNColor)
        {
            // Resolves the colour against this view's context.
            borderPaint.color = color.get(this)
        }
    }
}

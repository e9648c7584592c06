/*
 * Renders a hot/cold poll as a gradient slider. Before the current user answers, a gradient bar
 * takes touches and votes for a value from 0 to the post's maximum. After they answer, a chart of
 * tallies per value appears with the user's avatar. A balloon follows the touch or the chart
 * marker, tinted from the same seven-stop gradient that paints the bar. All layout edits go
 * through one ConstraintSet cloned from the root, so visibility and balloon bias changes pile up
 * there and take effect only when applyTo runs. Votes leave the component through voteListener.
 */
package com.syrino.android.features.feed.components.polls

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentPollHotColdBinding
import com.syrino.android.extensions.PLACEHOLDER_COLOR
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.toggleShowGone
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.utils.ViewHelper
import kotlin.math.roundToInt

class PollHotColdComponent(model: PollHotColdModel): BasePollComponent<PollHotColdComponent, PollHotColdModel>(model) {
    companion object {
        /**
         * Colors span whole steps from 0 to this value, so there are ten discrete points; votes
         * span the post's own maximum.
         */
        const val MAXIMUM_VALUE = 9
        const val DISCRETE_POINT_COUNT = MAXIMUM_VALUE + 1
        private val gradientColors = intArrayOf(
            R.color.hotcold_color_1,
            R.color.hotcold_color_2,
            R.color.hotcold_color_3,
            R.color.hotcold_color_4,
            R.color.hotcold_color_5,
            R.color.hotcold_color_6,
            R.color.hotcold_color_7)
        /**
         * Stop positions pair index by index with gradientColors, and both arrays must keep the
         * same length because getColorFromGradient and LinearGradient read them together. The
         * stops at 0.45, 0.5 and 0.55 squeeze the middle colors into a narrow band.
         */
        private val gradientPositions = floatArrayOf(0.0f, 0.25f, 0.45f, 0.5f, 0.55f, 0.75f, 1.0f)

        /**
         * Blends the two stop colors around value / 9, so the balloon matches the bar that
         * getHotColdGradient paints. For example, 4.5 gives position 0.5: the loop passes 0.25 and
         * 0.45 and stops at 0.5, so the segment is 0.45..0.5 and the fraction is 1.0 between the
         * third and fourth colors. Values out of range are clamped first, so 12 reads as 9.
         */
        @JvmStatic
        fun getColorFromGradient(context: Context, value: Float): Int {
            // Normalize input to 0..1
            val position = (value.coerceIn(0f, MAXIMUM_VALUE.toFloat()) / MAXIMUM_VALUE)

            // Find segment containing the position
            for (i in 1 until gradientPositions.size) {
                // Because the stops rise, the first stop at or past the position picks the
                // segment. Position 0 lands in the first segment with a fraction of 0.
                if (position <= gradientPositions[i]) {
                    val segmentStart = gradientPositions[i - 1]
                    val segmentEnd = gradientPositions[i]
                    val segmentPosition = (position - segmentStart) / (segmentEnd - segmentStart)

                    val startColor = ContextCompat.getColor(context, gradientColors[i - 1])
                    val endColor = ContextCompat.getColor(context, gradientColors[i])

                    return ViewHelper.blendColors(startColor, endColor, segmentPosition)
                }
            }

            // Fallback (shouldn't happen with coerced position)
            return PLACEHOLDER_COLOR()
        }

        /**
         * Builds a horizontal shader from x 0 to the given width, with the same colors and stops
         * as getColorFromGradient, so any point on the bar shows the color the balloon takes
         * there.
         */
        @JvmStatic
        fun getHotColdGradient(context: Context, width: Int): LinearGradient {
            val w = width.toFloat()
            return LinearGradient(
                0f, 0f, w, 0f,
                gradientColors.map { ContextCompat.getColor(context, it) }.toIntArray(),
                gradientPositions,
                Shader.TileMode.REPEAT
            )
        }
    }

    val binding by AutoComponentViewBinding(this) { ComponentPollHotColdBinding.bind(rootView) }
    /**
     * Cloned from the root once, on first use. Every later visibility or bias change edits this
     * copy and is applied with applyTo, so the edits from setDetailVisible and
     * updateBalloonPosition build on each other.
     */
    val constraintSet by lazy {
        ConstraintSet().apply { clone(binding.root) }
    }

    var voteListener: MNBiConsumer<PollHotColdComponent, ChoiceBodyData>? = null

    /**
     * Returns this, so the composite can chain the call into model setup.
     */
    fun setOnVoteListener(listener: MNBiConsumer<PollHotColdComponent, ChoiceBodyData>): PollHotColdComponent {
        voteListener = listener
        return this
    }

    override fun getLayoutResource(): Int = R.layout.component_poll_hot_cold

    /**
     * Set on ACTION_DOWN and cleared on UP or CANCEL. MOVE and UP are ignored unless a press
     * started on this view.
     */
    var isTouching = false
    var lastTouchTime: Long = 0
    var touchBounds = Rect()
    override fun onPopulateView() {
        binding.negativeTextview.setTextColor(model.foregroundColor)
        binding.positiveTextview.setTextColor(model.foregroundColor)
        // The detail view shows once the current user has an answer stored for this post.
        if (model.shouldShowDetail()) {
            setDetailVisible(true)
            // Each chart point has x equal to the choice value and y equal to its tally.
            val points = model.getChoicesList().map { Point(it.value, it.tally) }
            binding.chartView.initialize(points, model.getUserChoiceValue(), model.maxValue)
            // The chart reports its marker's x, which puts the balloon over the user's value.
            binding.chartView.setMarkerRenderEventListener {
                updateBalloonPosition(it)
            }
            binding.markerAvatar.load(User.current().avatarUrl)
        } else {
            setDetailVisible(false)
            // Cleared so the chart no longer drives the balloon while the slider does.
            binding.chartView.setMarkerRenderEventListener(null)
            binding.noVoteView.apply {
                background = PaintDrawable().apply {
                    shape = RectShape()
                    // The factory is called with the drawable's size, so the gradient spans the
                    // view's current width and is rebuilt when that width changes.
                    shaderFactory = object : ShapeDrawable.ShaderFactory() {
                        override fun resize(width: Int, height: Int): Shader {
                            return getHotColdGradient(viewContext, width)
                        }
                    }
                }
                setOnTouchListener { _, event -> handleNoVoteTouch(this, event) }
            }
        }
    }

    // Moves the balloon along the gradient while dragging and votes for the value where the touch ends
    private fun handleNoVoteTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isTouching = true
                lastTouchTime = System.currentTimeMillis()
                view.getHitRect(touchBounds)
                updateBalloonPosition(event.x)
            }
            MotionEvent.ACTION_MOVE -> if (isTouching) {
                updateBalloonPosition(event.x)
            }
            MotionEvent.ACTION_UP -> if (isTouching) {
                isTouching = false
                // Touches that end outside the view clamp to the nearest end, so the vote is
                // always between 0 and the post's maximum.
                val position = (event.x / view.width).coerceIn(0f, 1f)
                // For example, releasing at 40% of the width of a 0..9 poll gives 0.4 × 9 = 3.6,
                // which rounds to a vote of 3.
                voteListener?.accept(this, ChoiceBodyData((position * model.maxValue).roundToInt()))
            }
            // A cancelled gesture ends without a vote.
            MotionEvent.ACTION_CANCEL -> isTouching = false
        }
        // Always consumed, so this view keeps getting the rest of the gesture.
        return true
    }

    override fun onRenderLayout() {}

    /**
     * Gives the balloon a theme-dependent starting tint, which updateBalloonPosition replaces with
     * a gradient color.
     */
    override fun onInitializeLayout(view: View) {
        binding.balloonImageview.apply {
            elevation = resolveDimen(R.dimen.pixel_3dp).toFloat()
            setColorFilter(resolveColor(ifDarkLight(R.color.hotcold_color_4, R.color.semantic_placeholder)))
        }
    }

    /**
     * The chart, marker line and avatar toggle together, and the no-vote bar takes the opposite
     * state. All four edits land in the shared constraintSet and are applied in one pass.
     */
    private fun setDetailVisible(visible: Boolean) {
        binding.chartView.toggleShowGone(visible, constraintSet)
        binding.markerLine.toggleShowGone(visible, constraintSet)
        binding.markerAvatar.toggleShowGone(visible, constraintSet)
        binding.noVoteView.toggleShowGone(!visible, constraintSet)

        constraintSet.applyTo(binding.root)
    }

    /**
     * Turns an x offset inside the visible reference view into a 0..1 fraction. It tints the
     * balloon from the gradient and uses the same fraction as the horizontal bias of the balloon's
     * anchor. For example, x = 150 on a 300-pixel bar gives 0.5, which means color value 4.5 and
     * bias 0.5, the middle.
     */
    fun updateBalloonPosition(xValue: Float) {
        // Measures against the chart while it shows and otherwise against the bar, matching
        // whichever view the x came from.
        val referenceView = if (binding.chartView.visibility == View.VISIBLE) binding.chartView else binding.noVoteView
        val position = (xValue / referenceView.width.toFloat()).coerceIn(0f, 1f)

        binding.balloonImageview.apply {
            toggleShowGone(true, constraintSet)
            // The color uses the fixed 0..9 scale, so the tint matches the painted bar whatever
            // the post's maximum is.
            setColorFilter(getColorFromGradient(context, MAXIMUM_VALUE * position))
        }

        constraintSet.apply {
            setHorizontalBias(R.id.balloon_position_view, position)
            applyTo(binding.root)
        }
    }
}

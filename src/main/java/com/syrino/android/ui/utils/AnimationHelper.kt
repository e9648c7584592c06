package com.syrino.android.ui.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import androidx.annotation.AnimRes
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import app.actions3.SunkEdgeScrollListener
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import java.util.WeakHashMap

/**
 * The app's view animations: fades, slides, margin and rotation changes, a glow, a wobble, the
 * "sunk" look of list items cut by a list's edge, and fragment transition animations.
 */
object AnimationHelper
{
    const val DEFAULT_DURATION = 300L
    private const val SUNK_SCALE = 0.94f
    private const val SUNK_ALPHA = 0.5f

    private val sunkEdgeListeners = WeakHashMap<RecyclerView, RecyclerView.OnScrollListener>()

    /**
     * True when the system animator scale is 0 (animations turned off).
     */
    @JvmStatic
    fun animationsAreDisabled(context: Context): Boolean =
        Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f

    //region Fades
    /**
     * Readies views for fadeIn: fully transparent.
     */
    @JvmStatic
    fun fadeInSetup(vararg views: View?)
    {
        views.forEach { it?.alpha = 0f }
    }

    @JvmStatic
    fun fadeIn(vararg views: View?) = fadeIn(DEFAULT_DURATION, null as MNAction?, null, null, *views)

    @JvmStatic
    fun fadeIn(onComplete: MNAction?, vararg views: View?) = fadeIn(DEFAULT_DURATION, null, onComplete, null, *views)

    /**
     * Shows the views and brings their alpha to 1; onStart runs first, onEnd when the last view is
     * done.
     */
    @JvmStatic
    fun fadeIn(duration: Long, onStart: MNAction?, onEnd: MNAction?, interpolator: Interpolator?, vararg views: View?)
    {
        MNCallback.safeInvoke(onStart)
        val targets = views.filterNotNull()
        if (targets.isEmpty()) { MNCallback.safeInvoke(onEnd); return }
        targets.forEachIndexed { index, view ->
            view.visibility = View.VISIBLE
            view.animate().cancel()
            view.animate()
                .alpha(1f)
                .setDuration(duration)
                .setInterpolator(interpolator)
                .withEndAction { if (index == targets.lastIndex) MNCallback.safeInvoke(onEnd) }
                .start()
        }
    }

    @JvmStatic
    fun fadeOut(vararg views: View?) = fadeOut(DEFAULT_DURATION, null as MNAction?, null, null, *views)

    @JvmStatic
    fun fadeOut(onComplete: MNAction?, vararg views: View?) = fadeOut(DEFAULT_DURATION, null, onComplete, null, *views)

    @JvmStatic
    fun fadeOut(duration: Long, vararg views: View?) = fadeOut(duration, null as MNAction?, null, null, *views)

    /**
     * Brings the views' alpha to 0 and then hides them (GONE); onStart runs first, onEnd when the
     * last view is done.
     */
    @JvmStatic
    fun fadeOut(duration: Long, onStart: MNAction?, onEnd: MNAction?, interpolator: Interpolator?, vararg views: View?)
    {
        MNCallback.safeInvoke(onStart)
        val targets = views.filterNotNull()
        if (targets.isEmpty()) { MNCallback.safeInvoke(onEnd); return }
        targets.forEachIndexed { index, view ->
            view.animate().cancel()
            view.animate()
                .alpha(0f)
                .setDuration(duration)
                .setInterpolator(interpolator)
                .withEndAction {
                    view.visibility = View.GONE
                    if (index == targets.lastIndex) MNCallback.safeInvoke(onEnd)
                }
                .start()
        }
    }

    /**
     * Undoes a fadeOut at once: visible and opaque.
     */
    @JvmStatic
    fun restoreFadeOut(vararg views: View?)
    {
        views.filterNotNull().forEach {
            it.animate().cancel()
            it.alpha = 1f
            it.visibility = View.VISIBLE
        }
    }

    @JvmStatic
    fun setAlpha(alpha: Float, vararg views: View?)
    {
        views.forEach { it?.alpha = alpha }
    }
    //endregion

    //region View animations
    /**
     * Plays the animation resource on the view, then runs onComplete.
     */
    @JvmStatic
    fun runAnimation(view: View, onComplete: MNAction?, @AnimRes animRes: Int, duration: Long)
    {
        val animation = AnimationUtils.loadAnimation(view.context, animRes)
        animation.duration = duration
        animation.setAnimationListener(object : Animation.AnimationListener
        {
            override fun onAnimationStart(animation: Animation?) = Unit
            override fun onAnimationRepeat(animation: Animation?) = Unit
            override fun onAnimationEnd(animation: Animation?)
            {
                MNCallback.safeInvoke(onComplete)
            }
        })
        view.visibility = View.VISIBLE
        view.startAnimation(animation)
    }

    /**
     * Moves the view's right margin to the given dimension.
     */
    @JvmStatic
    fun animateRightMargin(view: View, @DimenRes marginRes: Int, duration: Long)
    {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val target = view.resources.getDimensionPixelSize(marginRes)
        ValueAnimator.ofInt(params.rightMargin, target).apply {
            this.duration = duration
            addUpdateListener {
                params.rightMargin = it.animatedValue as Int
                view.layoutParams = params
            }
            start()
        }
    }

    @JvmStatic
    fun rotateImageView(view: View, fromDegrees: Float, toDegrees: Float)
    {
        view.animate().cancel()
        view.rotation = fromDegrees
        view.animate().rotation(toDegrees).setDuration(200L).start()
    }

    /**
     * Turns the view's background to glowColor, keeps it for holdMillis, fades it back to baseColor
     * over fadeMillis, then runs onComplete.
     */
    @JvmStatic
    fun popGlow(view: View, @ColorInt glowColor: Int, @ColorInt baseColor: Int, holdMillis: Long, fadeMillis: Long, onComplete: MNAction?)
    {
        view.setBackgroundColor(glowColor)
        ValueAnimator.ofArgb(glowColor, baseColor).apply {
            startDelay = holdMillis
            duration = fadeMillis
            addUpdateListener { view.setBackgroundColor(it.animatedValue as Int) }
            addListener(object : AnimatorListenerAdapter()
            {
                override fun onAnimationEnd(animation: Animator)
                {
                    MNCallback.safeInvoke(onComplete)
                }
            })
            start()
        }
    }

    /**
     * Grows the view a little, shakes it and settles it back, then runs onComplete.
     */
    @JvmStatic
    fun zoomWobbleView(onComplete: MNAction?, view: View?)
    {
        if (view == null) { MNCallback.safeInvoke(onComplete); return }
        view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(100L).withEndAction {
            view.animate().rotation(-5f).setDuration(60L).withEndAction {
                view.animate().rotation(5f).setDuration(120L).withEndAction {
                    view.animate().rotation(0f).scaleX(1f).scaleY(1f).setDuration(100L)
                        .withEndAction { MNCallback.safeInvoke(onComplete) }.start()
                }.start()
            }.start()
        }.start()
    }

    @JvmStatic
    fun slideInFromRightEdge(view: View?)
    {
        if (view == null) return
        view.visibility = View.VISIBLE
        view.translationX = view.width.toFloat().takeIf { it > 0 } ?: view.resources.displayMetrics.widthPixels.toFloat()
        view.animate().translationX(0f).setDuration(DEFAULT_DURATION).start()
    }

    @JvmStatic
    fun slideOutToRightEdge(view: View?)
    {
        if (view == null) return
        val width = view.width.toFloat().takeIf { it > 0 } ?: view.resources.displayMetrics.widthPixels.toFloat()
        view.animate().translationX(width).setDuration(DEFAULT_DURATION).start()
    }
    //endregion

    //region Sunk edges
    /**
     * A sunk item is drawn smaller and faded, as if sinking under the list's edge.
     */
    @JvmStatic
    fun applySunkEdge(view: View, sunk: Boolean)
    {
        val scale = if (sunk) SUNK_SCALE else 1f
        view.scaleX = scale
        view.scaleY = scale
        view.alpha = if (sunk) SUNK_ALPHA else 1f
    }

    /**
     * Sinks the items that the top (or bottom) edge of the list cuts, when that edge is enabled.
     */
    @JvmStatic
    fun applySunkEdges(recyclerView: RecyclerView, topEdge: Boolean, bottomEdge: Boolean)
    {
        for (i in 0 until recyclerView.childCount)
        {
            val child = recyclerView.getChildAt(i)
            val cutAtTop = topEdge && child.top < 0
            val cutAtBottom = bottomEdge && child.bottom > recyclerView.height
            applySunkEdge(child, cutAtTop || cutAtBottom)
        }
    }

    /**
     * Keeps the list's cut items sunk while it scrolls.
     */
    @JvmStatic
    fun sinkingEdges(recyclerView: RecyclerView, topEdge: Boolean, bottomEdge: Boolean)
    {
        sunkEdgeListeners.remove(recyclerView)?.let { recyclerView.removeOnScrollListener(it) }
        val listener = SunkEdgeScrollListener(recyclerView, topEdge, bottomEdge)
        sunkEdgeListeners[recyclerView] = listener
        recyclerView.addOnScrollListener(listener)
        applySunkEdges(recyclerView, topEdge, bottomEdge)
    }
    //endregion

    /**
     * Sets the transaction's animations: 0 none, 1 in from the right (forward), 2 in from the left
     * (back), 3 up from the bottom.
     */
    @JvmStatic
    fun setFragmentAnimation(transaction: FragmentTransaction, animationConstant: Int)
    {
        when (animationConstant)
        {
            1 -> transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            2 -> transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left)
            3 -> transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom, R.anim.slide_in_bottom, R.anim.slide_out_bottom)
            else -> Unit
        }
    }
}

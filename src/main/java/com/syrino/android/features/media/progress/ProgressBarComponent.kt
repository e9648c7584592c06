package com.syrino.android.features.media.progress

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows [ProgressBarModel]'s progress, and runs its tick handler while the view is attached. */
class ProgressBarComponent(model: ProgressBarModel) :
    BaseComponent<ProgressBarComponent, ProgressBarModel>(model)
{
    private var bar: ProgressBar? = null
    private var ticking = false

    private val tick = object : Runnable
    {
        override fun run()
        {
            val (interval, handler) = model.tickHandler ?: return stopTicking()
            if (!ticking) return
            if (handler.run() == true) stopTicking() else rootView?.postDelayed(this, interval)
        }
    }

    override fun getLayoutResource(): Int = R.layout.component_progress_bar

    override fun onInitializeLayout(view: View)
    {
        bar = ProgressBar(view.context, null, android.R.attr.progressBarStyleHorizontal).also {
            it.max = 100
            (view as ViewGroup).addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onPopulateView()
    {
        val bar = bar ?: return
        bar.progress = model.currentProgress
        model.progressColor?.let { bar.progressTintList = ColorStateList.valueOf(it.get(bar.context)) }
        if (!ticking && model.tickHandler != null && !model.isGone) startTicking()
    }

    override fun onComponentViewDetached()
    {
        stopTicking()
        super.onComponentViewDetached()
    }

    private fun startTicking()
    {
        val interval = model.tickHandler?.first ?: return
        ticking = true
        rootView?.postDelayed(tick, interval)
    }

    private fun stopTicking()
    {
        ticking = false
        rootView?.removeCallbacks(tick)
    }

    override fun onRenderLayout() {}
}

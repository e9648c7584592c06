package com.syrino.android.features.live.components

import android.view.View
import app.dispatch6.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.databinding.ComponentGlobalLiveItemBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import features.live.ui.CollapseToggleListener
import features.live.ui.ExpandedLiveBinder
import features.live.ui.LiveItemViewBinder

/**
 * A card of one online live space: collapsed, its name, viewer count and viewers' avatars; expanded,
 * the live badge, its name, creator and viewer count. A tap opens the live space.
 */
class GlobalLiveItemComponent(model: GlobalLiveItemModel) :
    BaseComponent<GlobalLiveItemComponent, GlobalLiveItemModel>(model)
{
    val binding by AutoComponentViewBinding(this) { ComponentGlobalLiveItemBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_global_live_item

    override fun onInitializeLayout(view: View)
    {
        view.setOnClickListener { CallbackDispatcher(this, 20).accept(model) }
        // The strip's presence row expands the gallery; the expanded card's collapses it.
        binding.collapsedLivePresence.setOnClickListener(CollapseToggleListener(this, 0))
        binding.expandedLivePresence.setOnClickListener(CollapseToggleListener(this, 1))
    }

    override fun onPopulateView()
    {
        val collapsed = model.isCollapsed()
        binding.collapsedLayout.visible(collapsed)
        binding.expandedLayout.visible(!collapsed)
        LiveItemViewBinder(this, 0).invoke(null)
        if (collapsed) LiveItemViewBinder(this, 1).invoke(null)
        else
        {
            LiveItemViewBinder(this, 2).invoke(null)
            ExpandedLiveBinder(this).invoke(null)
        }
    }

    override fun onRenderLayout() {}
}

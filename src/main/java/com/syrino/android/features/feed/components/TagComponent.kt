package com.syrino.android.features.feed.components

import android.view.View
import app.callbacks6.SwitchDispatchAction
import com.syrino.android.R
import com.syrino.android.databinding.ComponentTagBinding
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.BadgeView

/**
 * A row of tag badges; in the composer the tags can be removed, elsewhere a tap reports the tag.
 */
class TagComponent(model: TagModel) : BaseComponent<TagComponent, TagModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentTagBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_tag

    override fun onInitializeLayout(view: View) {}

    override fun onRenderLayout() {}

    override fun onPopulateView() {
        binding.tagContainer.removeAllViews()
        val selectedState = if (model.isComposerMode) BadgeModel.SelectedState.REMOVABLE else BadgeModel.SelectedState.NONE
        model.tags.filter { it.isVisible() || model.isComposerMode }.forEach { tag ->
            binding.tagContainer.addView(BadgeView(viewContext).apply {
                setBadgeModel(BadgeModel.createFeedCardTag(tag, selectedState, model.contrastStyle, model.themeContext, null))
                setOnClickListener { SwitchDispatchAction(this@TagComponent, tag, 4).run() }
            })
        }
    }
}

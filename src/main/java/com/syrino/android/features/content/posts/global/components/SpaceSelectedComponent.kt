/*
 * Renders a selected space as its avatar and name, with a clear icon on a theme-dependent
 * background. Click wiring and background are set once in onInitializeLayout. onPopulateView
 * writes the model's current space into the views, and onRenderLayout does nothing.
 */
package com.syrino.android.features.content.posts.global.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSpaceSelectedBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SpaceSelectedComponent(
    model: SpaceSelectedModel
) : BaseComponent<SpaceSelectedComponent, SpaceSelectedModel>(model) {

    val b: ComponentSpaceSelectedBinding by
    AutoComponentViewBinding(this) { ComponentSpaceSelectedBinding.bind(it) }

    override fun onInitializeLayout(view: View) {
        ColorPainter.paintBackground(b.root, ifDarkLight(R.color.grey_8, R.color.semantic_placeholder))
        // The handler is nullable, so clicks do nothing until one is set. The model is passed
        // along so the listener knows which selection to clear.
        b.clearIcon.setOnClickListener { model.clearButtonClickHandler?.accept(model) }
    }

    override fun onPopulateView() {
        b.spaceAvatar.setAvatarUrl(model.space.avatarUrl)
        b.spaceName.setText(model.space.name)
    }

    override fun onRenderLayout() {

    }

    override fun getLayoutResource(): Int {
        return R.layout.component_space_selected
    }
}

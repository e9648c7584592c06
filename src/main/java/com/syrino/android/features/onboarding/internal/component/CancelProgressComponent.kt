/*
 * Shows a cancel-progress row whose label, action text and right arrow are tinted from the model's
 * component style. All the work happens in onRenderLayout, because layout initialization and
 * population are left empty.
 */
package com.syrino.android.features.onboarding.internal.component

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentCancelProgressBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class CancelProgressComponent(
    model: CancelProgressModel
) : BaseComponent<CancelProgressComponent, CancelProgressModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentCancelProgressBinding.bind(it) }

    override fun getLayoutResource() = R.layout.component_cancel_progress

    override fun onInitializeLayout(view: View) {
    }

    override fun onPopulateView() {
    }

    /**
     * Resolves the colors against this component on each render, so a theme context change reaches
     * the views on the next render pass.
     */
    override fun onRenderLayout() {
        val labelColor = model.componentStyle.computeLabelTextColor(model.themeContext)
        binding.label.setTextColor(labelColor.get(this))

        // The action text and the arrow share one resolved action color, so the two always match.
        val actionColor = model.componentStyle.computeActionColor(model.themeContext).get(this)
        binding.action.setTextColor(actionColor)
        binding.rightArrow.setTextColor(actionColor)
    }
}

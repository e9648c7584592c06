/*
 * Clears the frame's root view, then creates, adds and renders each model component in list order,
 * so each populate rebuilds the children from scratch.
 */
package com.syrino.android.ui.components.containers

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentFrameBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class FrameComponent(model: FrameModel) :
    BaseComponent<FrameComponent, FrameModel>(model) {

    /**
     * Bound from rootView on first access, so rootView must already exist when onPopulateView
     * first runs.
     */
    val b: ComponentFrameBinding by lazy { ComponentFrameBinding.bind(rootView) }

    override fun onPopulateView() {
        b.root.removeAllViews()
        for (component in model.components) {
            b.root.addView(component.createView(getInflater()))
            component.renderAndPopulate()
        }
    }

    override fun getLayoutResource(): Int = R.layout.component_frame

    override fun onRenderLayout() { }
    override fun onInitializeLayout(view: View) { }
}

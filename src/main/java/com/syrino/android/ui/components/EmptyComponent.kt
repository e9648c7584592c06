package com.syrino.android.ui.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A component that takes no room and shows nothing, for items that are to be left out of a list
 * or a screen. Its view is a bare zero-size View built in code.
 */
class EmptyComponent(model: EmptyModel) : BaseComponent<EmptyComponent, EmptyModel>(model) {

    override fun getLayoutResource(): Int = 0

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!hasRootView()) {
            attachRootView(View(inflater.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            }, inflater)
        }
        return rootView
    }

    override fun onInitializeLayout(rootView: View) = Unit

    override fun onPopulateView() = Unit

    override fun onRenderLayout() = Unit
}

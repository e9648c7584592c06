/*
 * Shows the start-new-chat layout as a BaseComponent by giving the base class its layout resource.
 * Setup and population do nothing, so rendering only restyles the title text through a binding
 * obtained from the AutoComponentViewBinding delegate.
 */
package com.syrino.android.features.chat.component.start

import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentStartNewChatBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class StartNewChatComponent(model: StartNewChatModel) : BaseComponent<StartNewChatComponent, StartNewChatModel>(model) {
    /**
     * The delegate receives a view and binds the generated class to it.
     */
    private val binding: ComponentStartNewChatBinding by AutoComponentViewBinding(this) {
        ComponentStartNewChatBinding.bind(it)
    }

    override fun onInitializeLayout(view: View) {
        //no-op
    }

    override fun getLayoutResource(): Int = R.layout.component_start_new_chat

    override fun onPopulateView() {
        //no-op
    }

    override fun onRenderLayout() {
        with(binding) {
            // The title's style is set in code here rather than left to the layout.
            titleText.setTextAppearance(R.style.TextStyle3_White_Regular)
        }
    }
}

package com.syrino.android.features.chat.component

import android.view.View
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Stands in the footer in place of the composer and says why no message can be sent. */
class ComposerBarDisabledComponent(model: ComposerBarDisabledModel) :
    BaseComponent<ComposerBarDisabledComponent, ComposerBarDisabledModel>(model) {

    private lateinit var messageText: TextView

    override fun getLayoutResource(): Int = R.layout.component_composer_bar_disabled

    override fun onInitializeLayout(view: View) {
        messageText = view.findViewById<TextView>(R.id.message_text)!!
    }

    override fun onPopulateView() {
        if (model.messageRes != 0) messageText.setText(model.messageRes) else messageText.text = ""
    }

    override fun onRenderLayout() = Unit
}

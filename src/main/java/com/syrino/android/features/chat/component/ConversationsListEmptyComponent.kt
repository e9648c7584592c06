package com.syrino.android.features.chat.component

import android.view.View
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.ButtonView

/**
 * Shown in place of an empty conversation list. Its button starts a chat through the model's
 * click handler, and is usable only while the model is enabled.
 */
class ConversationsListEmptyComponent(model: ConversationsListEmptyModel) :
    BaseComponent<ConversationsListEmptyComponent, ConversationsListEmptyModel>(model) {

    private lateinit var titleText: TextView
    private lateinit var actionButton: ButtonView

    override fun getLayoutResource(): Int = R.layout.component_conversations_list_empty

    override fun onInitializeLayout(view: View) {
        titleText = view.findViewById<TextView>(R.id.title_text)!!
        actionButton = view.findViewById<ButtonView>(R.id.action_button)!!
        actionButton.setOnClickListener { if (model.isEnabled) model.signalClick() }
    }

    override fun onPopulateView() {
        titleText.setText(R.string.get_the_conversation_started)
        actionButton.setText(R.string.start_new_chat)
        actionButton.isEnabled = model.isEnabled
    }

    override fun onRenderLayout() = Unit
}

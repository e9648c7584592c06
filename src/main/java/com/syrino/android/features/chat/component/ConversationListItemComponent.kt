package com.syrino.android.features.chat.component

import android.view.View
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.AvatarView

/** One row of the conversation list: avatar, title and a preview of the last message; a tap opens it. */
class ConversationListItemComponent(model: ConversationListItemModel) :
    BaseComponent<ConversationListItemComponent, ConversationListItemModel>(model) {

    private lateinit var avatar: AvatarView
    private lateinit var titleText: TextView
    private lateinit var subtitleText: TextView

    override fun getLayoutResource(): Int = R.layout.component_conversation_list_item

    override fun onInitializeLayout(view: View) {
        avatar = view.findViewById<AvatarView>(R.id.avatar)!!
        titleText = view.findViewById<TextView>(R.id.title_text)!!
        subtitleText = view.findViewById<TextView>(R.id.subtitle_text)!!
        view.setOnClickListener { model.onClickHandler() }
    }

    override fun onPopulateView() {
        val conversation = model.conversation ?: return
        avatar.setAvatarUrl(conversation.firstAvatarUrl)
        titleText.text = conversation.title
        subtitleText.text = conversation.previewText.get(viewContext)
    }

    override fun onRenderLayout() = Unit
}

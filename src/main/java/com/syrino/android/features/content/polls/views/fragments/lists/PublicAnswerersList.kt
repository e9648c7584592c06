package com.syrino.android.features.content.polls.views.fragments.lists

import android.os.Bundle
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.chat.fragments.ChatFragmentConsumer
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.components.SimpleMemberListItemComponent
import com.syrino.android.ui.components.SimpleMemberListItemModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import ralnetix.AnswererChoiceFunction
import ralnetix.PollCardListFunction

/** One tab of a poll's public answers: the members who picked one choice, page by page. */
class PublicAnswerersList : LegacyBaseTabbedChildListFragment<MemberData>()
{
    companion object
    {
        private const val ANSWERERS_PER_PAGE = 20

        @JvmStatic
        fun create(card: PollCard, choice: ChoiceData): PublicAnswerersList = PublicAnswerersList().apply {
            arguments = (arguments ?: Bundle()).apply {
                putSerializable("card", card)
                putSerializable("answer", choice)
            }
        }
    }

    val card: PollCard by lazy { PollCardListFunction(this)() }
    private val choice: ChoiceData by lazy { AnswererChoiceFunction(this, 0)() as ChoiceData }

    private var page = 1
    private var morePagesAvailable = true
    var hasResults = true
    /** The member row last tapped; an empty member while none is. */
    var selectedMember = MemberData()

    override fun createListItem(): BaseComponent<*, *> = SimpleMemberListItemComponent(SimpleMemberListItemModel())

    override fun populateListItem(component: BaseComponent<*, *>, data: MemberData)
    {
        (component.model as SimpleMemberListItemModel).apply {
            setMemberData(data)
            selected = data == selectedMember
            setOnClickHandler {
                ChatFragmentConsumer(this@PublicAnswerersList, data, 13).accept(null)
                ProfileFragment.createForUser(data.id).show()
            }
        }
    }

    override fun fetch(onSuccess: MNConsumer<List<MemberData>>, onError: MNConsumer<CommandError>)
    {
        NetworkPresenter.getPublicAnswerers(
            this, card.postId, choice.id.toLongOrNull() ?: -1L, page, ANSWERERS_PER_PAGE,
            { answerers ->
                page++
                morePagesAvailable = answerers.size >= ANSWERERS_PER_PAGE
                ChatFragmentConsumer(this, onSuccess, 12).accept(answerers)
            },
            onError
        )
    }

    override fun canFetchMore(): Boolean = morePagesAvailable

    override fun needsRefresh(): Boolean = false

    override fun resetPagination()
    {
        page = 1
        morePagesAvailable = true
    }
}

/*
 * Lists the members of a space, or of a passed-in partial list, and reacts to a tap according to
 * the "mode" argument: open a profile, start a one-on-one chat, or build a group selection. Rows
 * come from ChatSelectableMembers through a LegacyComponentAdapter whose single binder copies each
 * row model, sets its multi-select flag and routes its tap to handleSelectAction. In multi-select
 * mode, chosen members gather in a ChatSelectedMemberPresence that also feeds the avatar bar. The
 * title text, the Next button's enabled state and the disabling of unselected rows are recomputed
 * from that presence after each add or remove. Arguments must be set through create before
 * onSetupComponents runs, since it builds the list source, adapter and components from them.
 */
package com.syrino.android.features.chat.fragments

import android.os.Bundle
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.people.ChatSelectedMemberPresence
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.chat.component.start.ChatSelectableMemberModel
import com.syrino.android.features.chat.data.start.ChatSelectableMembers
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.SelectableMemberListItemComponent
import com.syrino.android.ui.components.SelectableMemberModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import java.util.ArrayList
import timber.log.Timber

class ConversationMemberFragment : FullComponentFragment(), DisableSpaceContext
{
    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    private val searchBarComponent = SearchBarComponent(SearchBarModel())

    // Assigned only in onSetupComponents, so handleSelectAction, deselectMember or the binder must
    // not run before setup.
    lateinit var chatStartMembers: ChatSelectableMembers

    // Also assigned in onSetupComponents; onResume reuses it, so setup must already have run when
    // the fragment resumes.
    lateinit var adapter: LegacyComponentAdapter<ChatSelectableMemberModel>
    private val recyclerComponent = RecyclerComponent(RecyclerModel())

    // The mode travels through the arguments as a plain Int, so values outside these three
    // constants can arrive; the binder logs them, and handleSelectAction ignores them.
    @Retention(AnnotationRetention.SOURCE)
    annotation class ConversationMemberListMode
    {
        companion object
        {
            const val PROFILE_VIEWER = 0
            const val SINGLE_SELECT = 1
            const val MULTI_SELECT = 2
        }
    }

    val avatarBarComponent = AvatarBarComponent(AvatarBarModel())
    // Holds the members chosen in multi-select mode and starts empty; it is the one shared source
    // for the avatar bar, the title and the Next button.
    private val presence = ChatSelectedMemberPresence(mutableListOf())
    // Caches the last enabled state sent to the title model, so the button is enabled only once
    // however many members are added.
    private var primaryRightEnabled = false

    // A missing argument yields 0, which is PROFILE_VIEWER.
    private fun getMode(): Int = getArgumentSafe("mode", 0)

    private fun isNewComposeChatEnabled() =
        Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.ANDROID_CHAT_COMPOSE_MIGRATION)

    override fun canBodyScroll() = false
    override fun isPopupNavigation() = true
    // The body scrolls up if either the recycler (direction -1) or the base fragment can.
    override fun canScrollUp() = recyclerComponent.recycler.canScrollVertically(-1) || super.canScrollUp()
    override fun canScrollDown() = recyclerComponent.recycler.canScrollVertically(1) || super.canScrollDown()

    // Opens the profile, starts a one-on-one chat or adds the member to the group selection, depending on the mode.
    fun handleSelectAction(personThinData: PersonThinData)
    {
        // The mode is reread from the arguments on every tap, not cached.
        when (getMode())
        {
            ConversationMemberListMode.PROFILE_VIEWER -> ProfileFragment.createForUser(personThinData.id).show()
            ConversationMemberListMode.SINGLE_SELECT ->
                if (isNewComposeChatEnabled())
                    PairConversationDetailFragment.launchForMember(personThinData)
                else LegacyPairConversationDetailFragment.launchForMember(personThinData)
            ConversationMemberListMode.MULTI_SELECT ->
            {
                chatStartMembers.toggleMemberSelection(personThinData.id)
                presence.add(Avatar.createForPerson(personThinData, Avatar.UpdateTrackingMode.ALL_STATUS, true))
                avatarBarComponent.model.markDirty()
                // Once the presence is full, unselected rows are disabled so no more can be
                // picked; deselectMember re-enables them.
                if (presence.isFull())
                    chatStartMembers.disableAllUnselected()
                updateTitle()
                searchBarComponent.clearIfFocused()
            }
        }
        // Runs in every mode; outside multi-select the presence stays empty, so the Next button
        // stays disabled.
        updatePrimaryRightState()
    }

    // Called from the avatar bar when a selected avatar is tapped; it undoes what the multi-select
    // branch of handleSelectAction did.
    fun deselectMember(personThinData: PersonThinData)
    {
        presence.remove(personThinData.id)
        avatarBarComponent.model.markDirty()

        // The explicit false ensures the member ends up unselected rather than toggled.
        chatStartMembers.toggleMemberSelection(personThinData.id, false)
        // After a removal the group can no longer be full, so the rows disabled by
        // disableAllUnselected are enabled again.
        chatStartMembers.enableAll()
        updateTitle()
        updatePrimaryRightState()
    }

    private fun updatePrimaryRightState()
    {
        // Empty presence disables the button and clears the cache, a non-empty presence with the
        // button off enables it, and a non-empty presence with the button already on changes
        // nothing.
        when
        {
            presence.isEmpty() ->
            {
                (titleComponent.model as TitleModel).togglePrimaryRightEnabled(false)
                primaryRightEnabled = false
            }
            !primaryRightEnabled ->
            {
                (titleComponent.model as TitleModel).togglePrimaryRightEnabled(true)
                primaryRightEnabled = true
            }
        }
    }

    private fun updateTitle()
    {
        // Empty is checked before full; for three selected members the template is filled with "3"
        // and the "selected" string.
        val title = when
        {
            presence.isEmpty() -> resolveString(R.string.start_chat)
            presence.isFull() -> resolveString(R.string.group_full)
            else -> resolveString(R.string.space_conjunction_template, presence.count.toString(), resolveString(R.string.selected))
        }
        titleComponent.model.setTitle(title)
        titleComponent.model.markDirty()
    }

    override fun onResume()
    {
        super.onResume()
        // Refreshes the rows and reattaches the adapter to the recycler model each time the
        // fragment comes back into view.
        adapter.notifyDataSetChanged()
        recyclerComponent.model.adapter = adapter
    }

    override fun onSetupComponents()
    {
        setBackgroundColorRes(ifDarkLight(R.color.grey_1, R.color.semantic_placeholder))

        // create stores the partial list only when it is non-empty, so an empty list falls back to
        // the whole space given by "space_id", by default the current network's id.
        chatStartMembers = if (hasArgumentSafe("partial_conversation_members"))
            ChatSelectableMembers.createFromList(
                getArgumentSafe("partial_conversation_members", ArrayList<PersonThinData>()))
        else ChatSelectableMembers.create(getArgumentSafe("space_id", Network.current().id))
        chatStartMembers.excludeCurrentUser(true)

        adapter = LegacyComponentAdapter
            .create(this, chatStartMembers, requireContext())
            .apply {
                // Registers the adapter as an observer of the member source, so its changes reach
                // the list.
                this@ConversationMemberFragment.addObservable(chatStartMembers, this)
                registerComponentBinder(object : ComponentBinder<ChatSelectableMemberModel>
                {
                    // This one binder accepts every row, so it alone builds and fills all list
                    // items.
                    override fun canBind(data: ChatSelectableMemberModel) = true

                    override fun createComponent() = SelectableMemberListItemComponent(ChatSelectableMemberModel())

                    override fun populateComponent(component: BaseComponent<*, *>, data: ChatSelectableMemberModel)
                    {
                        val itemComponent = component as SelectableMemberListItemComponent
                        // The row data is copied into the component's own model instead of being
                        // shared with the source.
                        itemComponent.model.copy(data)
                        val model = itemComponent.model

                        // Members for whom the current user's private chat is not enabled are
                        // shown disabled.
                        if (!User.current().isPrivateChatEnabled(itemComponent.model.memberData))
                            (model as SelectableMemberModel).markDisabled()

                        val isMultiSelectEnabled = when (getMode())
                        {
                            ConversationMemberListMode.SINGLE_SELECT,
                            ConversationMemberListMode.PROFILE_VIEWER -> false
                            ConversationMemberListMode.MULTI_SELECT -> true
                            else ->
                            {
                                Timber.e("Unknown mode: ${getMode()}")
                                false
                            }
                        }
                        model.setMultiSelectEnabled(isMultiSelectEnabled)
                        // The tap handler reads memberData from the copied model, so it acts on
                        // the member bound last.
                        model.setOnClickHandler { handleSelectAction(model.memberData) }
                        model.markDirty()
                    }

                    override fun toString() = "Members List Item"
                })

                // Two post-fetch handlers are registered; only the first acts.
                setPostFetchEventHandlers(
                    {
                        // A page fetched while the group is full arrives enabled, so its
                        // unselected members are disabled like the rest (see handleSelectAction).
                        if (presence.isFull()) chatStartMembers.disableAllUnselected()
                    },
                    {
                    }
                )
            }

        // The profile viewer shows a member count with a back button; every other mode shows
        // "start chat" with a Next button.
        when (getMode())
        {
            ConversationMemberListMode.PROFILE_VIEWER ->
            {
                // A count of 0 is still shown in the title, but it is logged as an error.
                val memberCount = getArgumentSafe<Int>("member_count", 0)
                titleComponent.model.setTitle(
                    resolveString(R.string.space_conjunction_template, memberCount.toString(), resolveString(R.string.members)))
                if (memberCount == 0)
                    Timber.e("Member count should not be 0")
                titleComponent.model.apply {
                    toggleBottomDivider(false)
                    setColorStyle(TitleColorStyle.DEFAULT_DARK)
                    setCornerStyle(0)
                    setPrimaryLeftAsBack()
                }
            }
            else ->
            {
                titleComponent.model.setTitle(R.string.start_chat)
                titleComponent.model.apply {
                    toggleBottomDivider(false)
                    setColorStyle(TitleColorStyle.DEFAULT_DARK)
                    setCornerStyle(0)
                    // The button is disabled while the presence is empty, and the check below also
                    // guards the navigation itself.
                    setPrimaryRightButton(R.string.next) {
                        if (!presence.isEmpty())
                            CoreNavigationUtil.goToMultiMemberChat(this@ConversationMemberFragment, presence.memberDataList)
                    }
                }
            }
        }
        // The dark color style is applied after either branch, so it holds in every mode.
        titleComponent.model.setColorStyle(TitleColorStyle.DEFAULT_DARK)
        titleComponent.attachToFragment(this)
        // The presence is still empty here, so this call starts the Next button disabled.
        updatePrimaryRightState()

        searchBarComponent.model.apply {
            showBackArrow = true
            // An initial term passed to create is shown in the bar; without one the term defaults
            // to empty.
            setSearchTerm(getArgumentSafe("search_term", String.empty()))
            setSearchHint(R.string.search)
            setOnBackArrowClickListener { close() }
            setOnNewSearchTermListener {
                // Each new term is handed to the member source, which backs the adapter's rows.
                chatStartMembers.searchTerm = searchTerm
            }
        }

        // Headers stack in the order added: search bar (selection modes only), avatar bar,
        // divider.
        if (getMode() != ConversationMemberListMode.PROFILE_VIEWER) addHeaderComponent(searchBarComponent)

        with(avatarBarComponent.model) {
            showFullName = true
            // The avatar bar reads the presence directly, which is why each change to it is
            // followed by markDirty.
            dataSource = presence
            avatarIndicatorMode = Avatar.UpdateTrackingMode.ALL_STATUS
            backgroundColorRes = ifDarkLight(R.color.grey_2, R.color.semantic_placeholder)
            setOnAvatarClickListener { personThinData -> deselectMember(personThinData) }
        }

        addHeaderComponent(avatarBarComponent)
        addHeaderComponent(DividerComponent.separator(ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder), true))

        // The recycler fills the body's height, has swipe-to-refresh off, and shows a centered "no
        // results" text pinned to its top when the list is empty.
        with(recyclerComponent.model) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ConversationMemberFragment.adapter
            setMatchParentHeight()
            swipeToRefreshEnabled = false
            alignEmptyStateComponentToParentTop()
            val emptyComponent = TextComponent.create(R.string.no_results, TextStyle.TEXT_STYLE_3_WHITE_REGULAR)
            emptyComponent.withTopMarginRes(R.dimen.pixel_16dp)
            emptyComponent.setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            emptyStateComponent = emptyComponent
        }
        addBodyComponent(recyclerComponent)
    }

    companion object
    {
        // @JvmOverloads lets Java callers pass any leading subset of the parameters, with the
        // defaults below filling the rest.
        @JvmStatic
        @JvmOverloads
        fun create(
            searchTerm: String = String.empty(),
            spaceId: Long = Network.current().id,
            mode: Int = ConversationMemberListMode.PROFILE_VIEWER,
            partialConversationMembers: List<PersonThinData> = ArrayList(),
            memberCount: Int = 0
        ): ConversationMemberFragment
        {
            val fragment = ConversationMemberFragment()
            fragment.setSkipOnBack(true)
            // A new fragment has no arguments, so a fresh Bundle is created; an existing one is
            // kept.
            fragment.arguments = fragment.arguments ?: Bundle()
            val arguments = mutableMapOf<String, Any>()

            arguments["search_term"] = searchTerm
            arguments["mode"] = mode
            arguments["space_id"] = spaceId
            arguments["member_count"] = memberCount
            if (partialConversationMembers.isNotEmpty())
                // The list is copied into an ArrayList, which satisfies the Serializable cast
                // below.
                arguments["partial_conversation_members"] = ArrayList(partialConversationMembers)

            for (argument in arguments)
                // Every value is stored with putSerializable; the String, Int and Long values are
                // boxed and serializable.
                fragment.arguments!!.putSerializable(argument.key, argument.value as Serializable)

            return fragment
        }
    }
}

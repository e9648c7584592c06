/*
 * Shows a member's profile. On setup it subscribes to private-chat toggles, shows a spinner and
 * loads data, either by refreshing the current user when user_id is their own id or by fetching
 * the member by id. Both paths end in onProfileDataUpdated, which stores person, hands it to
 * ProfileClickHandler and keeps the title transparent. addFollowButton rebuilds the follow button,
 * plus a chat button when chatting is allowed, in buttonContainer and stores them in fields that
 * follow, unfollow and the chat toggle subscription later read. launchProfileEdit opens the edit
 * screen with an optional scroll target.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.data.constants.TitleColorStyle
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import timber.log.Timber

@StabilityInferred(parameters = 0)
class LegacyProfileFragment: BaseProfileFragment<LegacyProfileFragment>() {

    //region Properties
    val buttonContainer = ContainerComponent(ContainerModel())
    /**
     * These fields stay null until addFollowButton runs, and privateChatButton is set only when
     * the person can chat with the current user. The ?. calls on it then do nothing, but follow
     * and unfollow use followButton!!, so they need addFollowButton to have run first.
     */
    var followButton: LegacyButtonComponent? = null
    var followersButton: LegacyButtonComponent? = null
    var privateChatButton: LegacyButtonComponent? = null
    /**
     * Set only by onProfileDataUpdated. Code that reads it (addFollowButton, areButtonsVisible,
     * follow, unfollow) must run after the first data load or it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var person: Person
    /**
     * Makes the refresh callback register the data-updated listener only once per instance, even
     * if the callback runs again, so updates are not delivered twice.
     */
    private var dataUpdatedListenerAdded = false
    //endregion Properties

    //region Override
    override fun isPopupNavigation(): Boolean {
        return true
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        // The chat button is enabled exactly when the current user's isPrivateChatEnabled()
        // returns false.
        TogglePrivateChatHandler().subscribeToEvent(this) {
            privateChatButton?.setEnabled(!User.current().isPrivateChatEnabled())
        }

        clearMainContainer()
        addSpinnerPlaceholder()

        // A missing argument yields -1L, which then goes through the same id comparison below.
        val userId = getArgumentSafe("user_id", -1L).toLong()
        val onProfileDataUpdated: (Person) -> Unit = t1@{
            // Data can arrive after the view is gone; returning early keeps the callback from
            // touching destroyed components.
            if (isViewDestroyed) {
                return@t1
            }

            person = it
            // The full routine (buttons, more menu, counts, spaces, events, badges) runs once the
            // member's supplemental data is in.
            ProfileClickHandler<Person>(this, 0).accept(it)
            // The title keeps no gradient behind it: it stays on the transparent style.
            titleComponent.model.setColorStyle(TitleColorStyle.DEFAULT_TRANSPARENT)
        }
        // Both failure callbacks are empty lambdas, so a failed load leaves the screen as set up
        // above.
        if (User.current().id == userId) {
            // Once shown, one's own profile shows again what a later save (UserSaveCallback) stores.
            User.current().refresh(this, {
                onProfileDataUpdated(User.current().toPerson())
                if (!dataUpdatedListenerAdded) {
                    dataUpdatedListenerAdded = true
                    User.current().addDataUpdatedEventListener { onProfileDataUpdated(User.current().toPerson()) }
                }
            }, { })
        } else {
            NetworkPresenter.getMember(
                this,
                userId,
                { member -> onProfileDataUpdated(Person.create(member)) }) { }
        }
    }

    private fun addButtons() {
        addFollowButton()
    }

    fun addFollowButton() {
        // Nothing is added for one's own profile. The container is cleared first so that repeated
        // calls replace the buttons instead of appending more.
        if (person.isCurrentUser) return

        buttonContainer.clearChildren()

        // The button's current text is the state: if it reads the localized Follow string,
        // follow() runs, and any other text, such as Following, runs unfollow().
        fun followPerson(button: LegacyButtonComponent) {
            if (button.model.title.get(requireContext()).equals(getString(R.string.follow))) {
                follow()
            } else {
                unfollow()
            }
        }

        // The defaults are Follow with the outline style. A followed member switches to Following
        // with the filled style.
        var buttonText = R.string.follow
        val followedStyle = ButtonStyle.FILL_WHITE_NETWORK
        val unfollowedStyle =  ButtonStyle.OUTLINE_WHITE
        var buttonStyle = unfollowedStyle

        if (User.current().hasFollowedMember(person.id)) {
            buttonText = R.string.following
            buttonStyle = followedStyle
        }

        if (person.canChatWithCurrentUser()) {
            val followStyle = if (User.current().hasFollowedMember(person.id)) followedStyle else unfollowedStyle

            val followClickConsumer: (LegacyButtonComponent) -> Unit = { followPerson(it) }

            val chatClickConsumer: (LegacyButtonComponent) -> Unit = { person.openPrivateChat(this) }

            val container = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
                .withTopMarginRes(R.dimen.pixel_20dp)

            // Both local buttons are stored in the fields, so the chat toggles act on this chat
            // button.
            val followButton = LegacyButtonComponent.create(buttonText, followStyle)
                .setOnClickListener(followClickConsumer)
                .withRightMarginRes(R.dimen.pixel_5dp)

            val chatButton = LegacyButtonComponent.create(R.string.chat, unfollowedStyle)
                .setOnClickListener(chatClickConsumer)
                .withLeftMarginRes(R.dimen.pixel_5dp)

            container
                .setLeftComponent(followButton)
                .setRightComponent(chatButton)

            this.followButton = followButton
            this.privateChatButton = chatButton
            buttonContainer.addChild(container)
        } else {
            val followClickConsumer: (LegacyButtonComponent) -> Unit = { followPerson(it) }

            // The button is created with the followed style, then setStyle applies buttonStyle.
            // For example, an unfollowed member ends up with Follow in the outline style.
            val button = LegacyButtonComponent.create(buttonText, followedStyle)
            button.setOnClickListener { followClickConsumer(button) }
            button.withTopMarginRes(R.dimen.pixel_20dp)
            button.setStyle(buttonStyle)
            followButton = button
            buttonContainer.addChild(button)
        }
    }

    private fun unfollow() {
        // The error path only hides the busy indicator. On success, the button is updated through
        // FollowButtonUpdateAction, and the chat button's enabled state is re-derived from a fresh
        // Person built from the current user and this person.
        val onError = Runnable { followButton!!.isBusyIndicatorVisible = false }
        User.current().unfollowPerson(person, this, Runnable {
            followButton!!.isBusyIndicatorVisible = false
            FollowButtonUpdateAction(person, followButton!!, this, 0).run() // the button reads Follow again
            Person.create(User.current(), person).run {
                privateChatButton?.setEnabled(this.isChatEnabled)
            }
        }, onError)
    }

    private fun follow() {
        // This mirrors unfollow, with FollowButtonUpdateAction step 1 instead of 0.
        val onError = Runnable { followButton!!.isBusyIndicatorVisible = false }
        User.current().followPerson(person, this, Runnable {
            followButton!!.isBusyIndicatorVisible = false
            FollowButtonUpdateAction(person, followButton!!, this, 1).run() // the button reads Following
            Person.create(User.current(), person).run {
                privateChatButton?.setEnabled(this.isChatEnabled)
            }
        }, onError)
    }
    //endregion Override

    //region Helper
    private fun areButtonsVisible(): Boolean {
        // Returns false for one's own profile; for anyone else, false only when blocking is the
        // only allowed action.
        if (person.isCurrentUser) {
            return false
        }

        return !person.allowedActions.isOnlyBlockUser
    }
    //endregion Helper

    companion object {
        @JvmStatic
        fun launchProfileEdit(target: ProfileEditScrollTarget?) {
            Timber.d("Launching Profile Edit UI...")
            // A null target becomes NONE, so the edit screen opens without scrolling.
            FragmentNavigator.showFragment(ProfileEditFragment.create(target ?: ProfileEditScrollTarget.NONE))
        }
    }
}

/*
 * Shows the activity feed of one person, who defaults to the signed-in user, and builds a
 * profile-style header above it. onParseArguments fills the lateinit person from the "person"
 * argument. The title, feed query, header and empty-state text all branch on person.isCurrentUser.
 * Only the signed-in user's own feed gets the header buttons for settings, purchases, saved posts,
 * group management and help center, plus a "your activity" heading. The help-center button is one
 * lazy instance: onSetupComponents adds it to the header, and the unread-conversation collector
 * started in onCreateView keeps its badge up to date.
 */
package com.syrino.android.features.feed.screens

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.contexts.collectLatestOnLifecycle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.MemberFeedQuery
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent

import timber.log.Timber

@FeedNavigation
@StabilityInferred(parameters = 0)
class MemberFeedFragment : BaseFeedFragment(), CurrentNetworkContext
{
    // Set only in onParseArguments, and every other override reads it, so using it before parsing
    // throws UninitializedPropertyAccessException.
    lateinit var person: Person

    // Lazy, so the header and the badge collector share one instance; the cast throws
    // ClassCastException if the factory returns a different component type.
    val helpCenterButton: NavigationButtonComponent by lazy {
        HelpCenterButtonFactory(this)() as NavigationButtonComponent
    }

    companion object
    {
        @JvmOverloads
        @JvmStatic
        fun create(person: Person = User.current().toPerson()) = MemberFeedFragment()
            .applyArguments(
                "person" to      person,
            )
    }

    override fun onParseArguments() {
        // Person.empty() is given as the fallback, so the fields below can be read even when the
        // argument is absent.
        person = getArgumentSafe("person", Person.empty())
        Timber.d("Person: $person")
    }

    override fun onRefreshTitleComponent() {
        titleComponent.model.apply {
            setTitle(
                when {
                    person.isCurrentUser -> resolveString(R.string.your_profile)
                    else                 -> resolveString(R.string.users_activity_template, person.firstName)
                },
            ).setPrimaryLeftAsBack {
                    // On your own profile the left action opens the drawer; on anyone else's it
                    // pops this fragment.
                    when {
                        person.isCurrentUser -> getDrawerActivity().openDrawer(false)
                        else                 -> popSelf()
                    }
                    true
            }
            // Runs after setPrimaryLeftAsBack, so for the current user this drawer setup is the
            // last call made on the left item.
            if (person.isCurrentUser) {
                setPrimaryLeftAsDrawer()
            }
        }
    }

    override fun onCreateFeedQuery(): FeedQuery {
        return MemberFeedQuery.create(person.id)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // The collector is bound to the lifecycle and replaces the badge on every emission. A
        // count of 3 shows "3" on the tinted badge, and 0 or a negative value sets null, which
        // clears it.
        collectLatestOnLifecycle(
            IntercomUtil.unreadConversationCount
        ) { unreadCount ->
            helpCenterButton.badgeParams = if (unreadCount > 0) {
                BadgeParams(
                    text = unreadCount.toString(),
                    backgroundColor = getColor("e3396e"),
                )
            } else {
                null
            }
        }

        return view
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        feedComponent.model.feedHeader.apply {
            // Existing header children are removed first, so a repeated setup rebuilds the header
            // instead of appending duplicate buttons.
            clearChildren()
            addChild(NavigationButtonComponent.forProfile(
                title = person.fullName,
                subtitle = resolveString(R.string.view_profile),
                avatars = arrayListOf<AvatarItem>(AvatarUrlItem(person.avatarUrl)),
                isForName = true,
                onClick = { ProfileFragment.launchPerson(person) }
            )).withTopMarginRes(R.dimen.pixel_8dp)

            if (person.isCurrentUser) {
                addChild(NavigationButtonComponent.forProfile(
                    R.string.personal_settings,
                    onClick = ::launchSettings
                ))
                // The purchases entry is added only when the user has purchases, subscriptions or
                // pending bundles.
                if (User.current().hasPurchasesOrSubscriptions() || User.current().hasPendingBundles()) {
                    addChild(NavigationButtonComponent.forProfile(
                        R.string.plans_and_purchases,
                        onClick = ::launchPlansAndPurchases
                    ))
                }
                addChild(NavigationButtonComponent.forProfile(
                    R.string.saved_posts,
                    onClick = ::launchSavedPosts
                ))
                // The group-management entry is added only for hosts or moderators, and its title
                // comes from the current network.
                if (User.current().isHostOrModerator) {
                    addChild(NavigationButtonComponent.forProfile(
                        title = Network.current().groupManagementTitle.get(this@MemberFeedFragment),
                        onClick = ::launchStudio
                    ))
                }
                // This is the same lazy instance the unread-count collector updates, so its badge
                // also shows here.
                addChild(helpCenterButton)
                val yourActivityText = TextComponent.create(
                    stringId = R.string.your_activity,
                    style = TextStyle.TEXT_STYLE_3_WHITE_BOLD,
                    semanticStyle = TextStyle.TEXT_STYLE_3_BOLD,
                    semanticTextColor = MNColor.textPrimaryColor,
                )
                yourActivityText.withMarginsRes(
                    R.dimen.pixel_15dp,
                    null,
                    R.dimen.pixel_30dp,
                    null,
                )
                addChild(yourActivityText)
            }
            // Called once, after all children have been added, so the header renders the complete
            // list.
            renderAndPopulate()
        }
        setBackgroundColor(MNColor.black.ifDarkLight(MNColor.backgroundColor))
    }

    override fun refreshBranding(onComplete: MNAction) {
        // Both callbacks passed to refresh invoke onComplete, so the caller continues whichever
        // one refresh calls.
        Network.current().refresh(
            this,
            { onComplete.run() },
            { onComplete.run() }
        )
    }

    // The parameter exists only so the function matches the onClick reference type; the other
    // launch* functions below follow the same pattern.
    private fun launchSettings(button: NavigationButtonModel) {
        SettingsRootFragment().show()
    }

    private fun launchPlansAndPurchases(button: NavigationButtonModel) {
        SettingsPurchasesFragment().show()
    }

    private fun launchSavedPosts(button: NavigationButtonModel) {
        SavedPostsFragment.create().show()
    }

    private fun launchStudio(button: NavigationButtonModel) {
        FragmentNavigator.showGroupManagement(Network.current())
    }

    override fun onCreateEmptyFeedComponent(): BaseComponent<*, *> {
        // Both branches pass the first name, but the string differs for your own feed and for
        // another member's.
        val message = if (person.isCurrentUser)
        {
            resolveString(R.string.current_member_no_activity_yet, person.firstName)
        } else {
            resolveString(R.string.member_no_activity_yet_template, person.firstName)
        }

        return TextComponent(
            model = TextModel()
                .setText(message)
                .setStyle(
                    style = TextStyle.TEXT_STYLE_3_WHITE_REGULAR,
                    semanticStyle = TextStyle.TEXT_STYLE_3_REGULAR,
                    semanticTextColor = MNColor.textPrimaryColor
                )
        ).apply { horizontalAlignment = Gravity.CENTER_HORIZONTAL }
    }

    override val hostContext: Int get() = 2

    override fun getEmptySpaceAlignment(): Int = Gravity.CENTER_HORIZONTAL

}

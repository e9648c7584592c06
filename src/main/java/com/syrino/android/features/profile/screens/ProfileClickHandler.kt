@file:Suppress("UNCHECKED_CAST")

package com.syrino.android.features.profile.screens

import com.syrino.android.app.network.CommandError
import androidx.lifecycle.lifecycleScope

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.LegacyPairConversationDetailFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.internal.OnboardingCallback
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.ViewImageDialog
import app.deferred.DeferredAction

import java.io.Serializable

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Lambda/consumer that handles the profile interactions in LegacyProfileFragment.
 * Each instance carries a [fragment] reference and an [actionId] discriminator.
 */
class ProfileClickHandler<T>(
    private val fragment: LegacyProfileFragment,
    private val actionId: Int
) : MNConsumer<T>, Serializable {

    /**
     * Dispatches on actionId, so one Serializable class can stand for every profile click. The
     * type of t depends on the branch: Person for 0, BadgeModel for 3 and 6, String for the else
     * branch, and a cast fails with ClassCastException if the caller passes another type.
     */
    override fun acceptThrows(t: T) {
        val action = actionId
        val f = fragment
        when(action) {
            0 -> {
                // Supplemental data is fetched for the person passed in, not for f.person.
                val viewedPerson = t as Person
                viewedPerson.fetchAllSupplementalData(f, DeferredAction(f, viewedPerson, 11), OnboardingCallback(29) as MNConsumer<CommandError>)
            }

            1 -> {
                Timber.d("Tapped Chat Button")
                LegacyAnalytics.sendEvent(
                    "user profile chat button",
                    action = "click",
                    objectType = "button",
                    objectId = "user_profile"
                )
                // Use new chat for members using Compose chat migration
                if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.ANDROID_CHAT_COMPOSE_MIGRATION)) {
                    PairConversationDetailFragment.launchForMember(f.person)
                } else {
                    LegacyPairConversationDetailFragment.launchForMember(f.person)
                }
            }

            // Plain edit with no scroll target, used when the profile itself is edited.
            4 -> {
                LegacyProfileFragment.launchProfileEdit(ProfileEditScrollTarget.NONE)
            }

            // A guessed location opens the editor at the location section, while any other
            // location opens the location picker.
            7 -> {
                // Check if the person has a real location set, or just guessed
                var scrollTarget = if (f.person.isLocationGuessed) ProfileEditScrollTarget.LOCATION else ProfileEditScrollTarget.LOCATION_PICKER
                LegacyProfileFragment.launchProfileEdit(scrollTarget)
            }

            // The last argument selects the association list: 2 is used with the followers title
            // here, 1 with the following title below.
            8 -> {
                // The list brings its own title bar, so the popup's goes (as for 5).
                FullScreenContainerDialog.getInstance()?.removeTitleComponent()
                FragmentNavigator.showFragment(
                    GeneralMembersListFragment.forAssociation(
                        f.person.id,
                        f.resolveString(R.string.followers),
                        GeneralMembersListFragment.ListType.FOLLOWING
                    ),
                    // On the profile's popup stack, so the list shows over the profile.
                    isPopup = true
                )
            }

            9 -> {
                FullScreenContainerDialog.getInstance()?.removeTitleComponent()
                FragmentNavigator.showFragment(
                    GeneralMembersListFragment.forAssociation(
                        f.person.id,
                        f.resolveString(R.string.following),
                        GeneralMembersListFragment.ListType.FOLLOWED
                    ),
                    // On the profile's popup stack, so the list shows over the profile.
                    isPopup = true
                )
            }

            // A badge with text runs the segment task, while a blank badge means no segment is set
            // yet, so the editor opens at the segment picker.
            6 -> {
                val badge = t as BadgeModel
                if (badge.text.isNotBlank) {
                    // Cancelled automatically when the lifecycle is destroyed.
                    f.lifecycleScope.launch { NavigateToSegmentCoroutine(f)() }
                } else {
                    // Open Profile Edit on the Labels Picker
                    LegacyProfileFragment.launchProfileEdit(ProfileEditScrollTarget.SEGMENT)
                }
            }

            // The task is bound to the fragment's lifecycleScope, so it is cancelled when the
            // fragment is destroyed.
            3 -> {
                val badge = t as BadgeModel
                Timber.d("Clicked Space Badge: ${badge.text}")
                f.lifecycleScope.launch { OpenBadgeSpaceCoroutine(badge)() }
            }

            // The avatar is sized to the screen width before the full-image dialog opens.
            2 -> {
                FragmentNavigator.showDialog(ViewImageDialog.createUsingUrl(ImgUtil.generateCircleImagePath(f.person.avatarUrl, Config.getScreenWidthDeprecated())))
            }

            // For the current user the back stack pops to the existing profile screen, and for
            // anyone else a member feed is shown.
            5 -> {
                if (f.person.isCurrentUser) {
                    FragmentNavigator.popToProfileFragment()
                } else {
                    // On the profile's popup stack, so the member's activity shows over the profile; it brings
                    // its own title bar, so the popup's goes (the profile attaches it again as Back makes its view).
                    FullScreenContainerDialog.getInstance()?.removeTitleComponent()
                    FragmentNavigator.showFragment(MemberFeedFragment.create(f.person), isPopup = true)
                }
            }

            else -> {
                // Only "FOLLOW" is handled; any other string is ignored. hasFollowedMember is read
                // after the toggle, so true means the user has just followed.
                val optionSelected = t as String
                if (optionSelected == "FOLLOW") {
                    val currentUser = User.current()
                    if (currentUser.hasFollowedMember(f.person.id)) {
                        f.followButton?.apply {
                            model.setTitle(R.string.following)
                            setStyle(ButtonStyle.FILL_WHITE_NETWORK)
                            renderAndPopulate()
                        }
                        f.followersButton?.apply {
                            // The followers button's title holds a number here, and toInt throws
                            // NumberFormatException if the title is not numeric. Following adds
                            // one, for example "12" becomes "13".
                            var numFollowers = (model as LegacyButtonModel).title.get(this).toInt()
                            (model as LegacyButtonModel).setTitle("${numFollowers + 1}")
                            model.markDirty()
                        }
                    } else {
                        f.followButton?.apply {
                            model.setTitle(R.string.follow)
                            setStyle(ButtonStyle.OUTLINE_WHITE)
                            renderAndPopulate()
                        }
                        f.followersButton?.apply {
                            // Unfollowing takes one from the count, for example "13" becomes "12".
                            // There is no floor, so a count of 0 would become -1.
                            var numFollowers = (model as LegacyButtonModel).title.get(this).toInt()
                            (model as LegacyButtonModel).setTitle("${numFollowers - 1}")
                            model.markDirty()
                        }
                    }
                }
            }
        }
    }
}

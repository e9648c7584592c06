/*
 * Opens a screen for one member when a view is tapped, with kind choosing the target. Kind 1 opens
 * a pair conversation, kind 2 opens the profile only for real members, and kind 0 and every other
 * kind open the member's profile.
 */
package app.callbacks2

import android.view.View
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.chat.fragments.LegacyPairConversationDetailFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import timber.log.Timber

class MemberProfileClickListener(
    private val member: MemberData,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                Timber.d("Launching Member Profile %s", member.id)
                val fragment = ProfileFragment.createForUser(member.id)
                FragmentNavigator.showFragment(fragment)
            }
            // A network feature flag decides between the new and the legacy conversation screen;
            // both are launched with the same member.
            1 -> if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.ANDROID_CHAT_COMPOSE_MIGRATION)) {
                PairConversationDetailFragment.launchForMember(member)
            } else {
                LegacyPairConversationDetailFragment.launchForMember(member)
            }
            2 -> {
                // Kind 2 skips invite placeholders and members for which isNotEmpty is false, so a
                // tap on those does nothing.
                if (!member.isInvitePlaceholder && member.isNotEmpty()) {
                    Timber.d("Launching Member Profile %s", member.id)
                    val fragment = ProfileFragment.createForUser(member.id)
                    FragmentNavigator.showFragment(fragment)
                }
            }
            else -> {
                Timber.d("Launching Member Profile %s", member.id)
                val fragment = ProfileFragment.createForUser(member.id)
                FragmentNavigator.showFragment(fragment)
            }
        }
    }
}

/*
 * Handles two callbacks for the referred-user-joined screen, chosen by the variant fixed at
 * construction. Variant 0 receives referral link data and puts its link into the screen's
 * clipboard field. Any other variant ignores its input and responds to a button tap by either
 * opening a private chat with the new user or showing that user's profile. The value passed in is
 * cast to ReferralLinkData only in variant 0, so the generic T itself enforces no type.
 */
package app.callbacks5

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.LegacyPairConversationDetailFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.invite.screens.ReferredUserJoinedFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import java.io.Serializable

class InviteAcceptedConsumer<T>(
    private val fragment: ReferredUserJoinedFragment,
    private val variant: Int
) : MNConsumer<T>,
    Serializable {
    override fun acceptThrows(it: T) {
        when (variant) {
            0 -> {
                // Throws ClassCastException if variant 0 is handed anything other than
                // ReferralLinkData.
                val data = it as ReferralLinkData;
                val model: ClipboardFieldModel = fragment.clipboardComponent.model
                model.textToCopy = data.referralLink
                // Called after textToCopy is assigned, so the model is marked changed with the new
                // link already in place.
                model.markDirty()
            }

            else -> {
                // Whether private chat with the new user is allowed decides the branch: a chat
                // when enabled, the profile otherwise.
                if (User.current().isPrivateChatEnabled(fragment.newUser)) {
                    // The analytics event is sent before navigation and is tagged with the current
                    // network id.
                    Network.current().id.let {
                        LegacyAnalytics.sendEvent(
                            "clicked invite accepted modal say hello button",
                            "click",
                            "button",
                            "clicked_invite_welcome_say_hello",
                            it
                        )
                    }
                    // The feature flag picks between the newer and the legacy conversation screen;
                    // both open a pair conversation with the same member.
                    if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.ANDROID_CHAT_COMPOSE_MIGRATION)) {
                        PairConversationDetailFragment.launchForMember(fragment.newUser)
                    } else {
                        LegacyPairConversationDetailFragment.launchForMember(fragment.newUser)
                    }
                } else {
                    // The fallback path logs a separate view-profile event, again keyed by the
                    // current network id.
                    Network.current().id.let { id ->
                        LegacyAnalytics.sendEvent(
                            "clicked invite accepted modal view profile button",
                            "click",
                            "button",
                            "clicked_invite_welcome_view_profile",
                            id
                        )
                    }
                    // Builds the profile screen from the new user's id and shows it directly.
                    ProfileFragment.createForUser(fragment.newUser.id).show()
                }
            }
        }
    }
}

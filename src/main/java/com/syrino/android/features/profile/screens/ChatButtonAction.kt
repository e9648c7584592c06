/*
 * Handles a tap on a profile's chat button for the captured member: it logs the tap, sends a
 * legacy analytics event, then opens a pair conversation screen for that member.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.Person
import com.syrino.android.features.chat.fragments.LegacyPairConversationDetailFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import kotlin.jvm.internal.Lambda
import timber.log.Timber

class ChatButtonAction(val member: Person) : Lambda<Unit>(0),
    Function0<Unit> {

    override fun invoke() {
        Timber.d("Tapped Chat Button")
        LegacyAnalytics.sendEvent("user profile chat button", "click", "button", "user_profile")
        val network = Network.current()
        // The flag is read from the current network on every tap, so a flag change affects the
        // next tap; when it is off, the legacy fragment opens.
        if (network.isFeatureFlagEnabled(TransitionalFeatureFlag.ANDROID_CHAT_COMPOSE_MIGRATION)) {
            PairConversationDetailFragment.launchForMember(member)
        } else {
            LegacyPairConversationDetailFragment.launchForMember(member)
        }
    }
}

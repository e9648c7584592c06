/*
 * Routes taps on the avatar detail card by kind. The avatar and the secondary button open the
 * member's profile, the primary button opens a one-to-one conversation, and any other kind runs
 * the model's close listener. Each case casts component.model to AvatarDetailModel, so a model of
 * another type throws ClassCastException. Each case also logs its own analytics event, but only
 * when that event model is not null.
 */
package app.calnorex.lambdas

import android.view.View
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.chat.fragments.LegacyPairConversationDetailFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.calnorex.components.AvatarDetailComponent
import com.syrino.android.features.calnorex.components.AvatarDetailModel
import com.syrino.android.features.profile.screens.ProfileFragment

// kind selects the action: 0 avatar click, 1 primary button, 2 secondary button, anything else close
class AvatarDetailClickHandler(val component: AvatarDetailComponent, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val model = component.model as AvatarDetailModel
                ProfileFragment.createForUser(model.avatar.id).show()
                model.avatarClickAnalyticsEventModel?.logEvent()
            }
            1 -> {
                val model = component.model as AvatarDetailModel
                // The flag picks between the Compose conversation screen and the legacy one, and
                // both are launched with the same avatar.
                if (Network.current()
                        .isFeatureFlagEnabled(TransitionalFeatureFlag.ANDROID_CHAT_COMPOSE_MIGRATION)
                ) {
                    PairConversationDetailFragment.launchForMember(model.avatar)
                } else {
                    LegacyPairConversationDetailFragment.launchForMember(model.avatar)
                }
                model.primaryButtonClickAnalyticsEventModel?.logEvent()
            }
            2 -> {
                val model = component.model as AvatarDetailModel
                ProfileFragment.createForUser(model.avatar.id).show()
                // Opens the same screen as kind 0 but logs the secondary-button event instead of
                // the avatar-click event.
                model.secondaryButtonClickAnalyticsEventModel?.logEvent()
            }
            else -> {
                val model = component.model as AvatarDetailModel
                model.onCloseClickListener.invoke()
            }
        }
    }
}

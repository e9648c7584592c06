/*
 * Handles callbacks from the plan settings screen. Kind 0 receives link taps from a TextComponent
 * and opens the Apple subscription management page or the help page. It does so only when the
 * tapped URL equals one of two resolved string resources. Kind 1 and any higher kind receive an
 * onboarding result status with an optional CommandError. Both set finishRequested on CANCELED,
 * and only the latter rebuilds the screen on ERROR.
 */
package app.settings

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.ui.components.TextComponent
import app.runnables.ImpressionRecordTask
import java.io.Serializable

class PlanSettingsConsumer(
    val fragment: SettingsPlanFragment,
    val kind: Int
) : MNBiConsumer<Any?, Any?>, Serializable {

    override fun accept(o: Any?, o1: Any?) {
        when (kind) {
            0 -> {
                var textComponent = o as TextComponent
                var linkInfo = (o1 as LinkInfo)
                // Matching is exact string equality against the resolved resources; any other URL
                // falls through and nothing happens.
                when (linkInfo.url) {
                    fragment.resolveString(R.string.store_url) -> AppUtil.launchBrowser(AppConfig.subscriptionAppleManageLink)
                    fragment.resolveString(R.string.help_url) -> AppUtil.launchBrowser(AppConfig.helpPageLink)
                }
            }
            1 -> {
                var status = o as InternalOnboardingResultStatus
                var error = o1 as CommandError?
                when (status) {
                    // Only CANCELED has an effect in this branch; ERROR and every other status are
                    // ignored.
                    InternalOnboardingResultStatus.CANCELED -> fragment.finishRequested = true
                    else -> {}
                }
            }
            else -> {
                var status = o as InternalOnboardingResultStatus
                var error = o1 as CommandError?
                when (status) {
                    InternalOnboardingResultStatus.CANCELED -> fragment.finishRequested = true
                    InternalOnboardingResultStatus.ERROR -> {
                        // Clearing the body first means onSetupComponents builds on an empty body.
                        // ImpressionRecordTask code 26 is then posted through the fragment.
                        fragment.clearBodyComponents()
                        fragment.onSetupComponents()
                        fragment.post(ImpressionRecordTask(fragment, 26))
                    }
                    else -> {}
                }
            }
        }
    }
}

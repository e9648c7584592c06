/*
 * Applies the pre-broadcast screen's inputs and async results to the fragment and its broadcast,
 * with the action id fixed at construction picking the case. Ids 0 and 1 store the chosen camera
 * and the mirror flag. Id 2 shows a notification tooltip, and id 3 queues the billing upgrade page
 * and then dismisses. Id 4 fills the engagement boost line from loaded usage data, and any other
 * id treats the value as a load error.
 */
package app.live

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.LiveSpaceUsageData
import com.syrino.android.features.live.views.fragments.ReadyToGoFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.DividerModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable
import java.time.temporal.ChronoUnit

class ReadyToGoConsumer(
    private val fragment: ReadyToGoFragment,
    private val actionId: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(value: Any?) {
        when (actionId) {
            0 -> fragment.broadcast.selectedCamera = value as MediaDevice
            1 -> fragment.broadcast.isCameraMirrored = value as Boolean
            2 -> {
                // The checkbox model is only type-checked. The tooltip text names the parent
                // space's silo.
                value as CheckBoxModel
                DialogUtil.showInfo(
                    MNString.fromStringRes(
                        R.string.live_notification_tooltip_template,
                        fragment.broadcast.parentSpace.siloName
                    )
                )
            }
            3 -> {
                value as LegacyButtonModel
                // The dismiss finishes the live screen: the page is queued for the main screen that takes over
                // (as CallbackDispatcher2 case 11 queues after a finish).
                FragmentNavigator.pendingActions.add(MNAction { WebUiNavigator.inNetwork().settingsBillingUpgrade().show() })
                fragment.onDismiss.run()
            }
            4 -> {
                val usage = value as LiveSpaceUsageData
                // With empty usage the boost container stays as it was, but the spinner below is
                // still hidden.
                if (usage.isNotEmpty) {
                    (fragment.engagementBoostText.model as TextModel).apply {
                        // toInt truncates toward zero, and the clamp turns a negative remainder
                        // into 0 hours.
                        val hours = usage.remainingHours.toInt().coerceAtLeast(0)
                        // Leftover fraction of an hour expressed in minutes, counted from its whole seconds
                        val minutes = (Math.round((usage.remainingHours - hours) * ChronoUnit.HOURS.duration.seconds) / ChronoUnit.MINUTES.duration.seconds).toInt().coerceAtLeast(0)
                        text = MNString.fromString(
                            fragment.resolveString(
                                R.string.live_engagement_boosts_usage_template,
                                hours,
                                minutes,
                                usage.maxAttendees
                            )
                        )
                        markDirty()
                    }
                    (fragment.engagementBoostContainer.model as HorizontalSplitContainerModel).show()
                }
                (fragment.engagementBoostSpinner.model as ViewComponentModel).gone()
            }
            else -> {
                // On a load error the spinner is hidden and the footer spacer shown, and the boost
                // container is left untouched.
                value as CommandError
                (fragment.engagementBoostSpinner.model as ViewComponentModel).gone()
                (fragment.footerSpacer.model as DividerModel).show()
            }
        }
    }
}

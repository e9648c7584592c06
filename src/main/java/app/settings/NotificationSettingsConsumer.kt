/*
 * Applies notification settings changes to the current User's delivery settings and then commits
 * them. Kind 0 handles the email switch and shows or hides the email-frequency container. Kind 1
 * handles the frequency choice by its tag string. Any other kind handles the push switch, which is
 * refused while device notifications are off. Switch changes call updateContainerVisibility before
 * commitNotificationChanges(true), while the frequency choice commits with false.
 */
package app.settings

import android.content.Intent
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.components.SettingsSwitchCardModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

class NotificationSettingsConsumer(
    val fragment: SettingsNotificationsFragment,
    val kind: Int
) : MNBiConsumer<Any?, Any?>, Serializable {

    override fun accept(o: Any?, o1: Any?) {
        when (kind) {
            0 -> {
                var switchModel = o as SettingsSwitchCardModel
                // o1 must be a non-null Boolean; a null or any other type throws here.
                var enabled = (o1 as Boolean)
                Timber.d("Toggling Email Updates: " + enabled)

                val containerModel = fragment.emailFrequencyContainer
                // Turning email off hides the frequency options; the ?. calls skip this step when
                // the container or its model is null.
                containerModel?.model?.toggleGone(!enabled)

                User.current().setNotificationDeliverySetting("email", enabled)

                fragment.updateContainerVisibility()
                SettingsNotificationsFragment.commitNotificationChanges(true)
            }
            1 -> {
                var component = o as CheckBoxComponent
                // Only the two tags below change email_digest; any other tag, or null, leaves it
                // unchanged but still reaches the commit.
                var type = o1 as String?
                when (type) {
                    "email_freq:digest" -> {
                        Timber.d("Email Frequency: Daily Digest Selected")
                        User.current().setNotificationDeliverySetting(
                            "email_digest",
                            true
                        )
                    }
                    "email_freq:activity" -> {
                        Timber.d("Email Frequency: As Activity Happens Selected")
                        User.current().setNotificationDeliverySetting(
                            "email_digest",
                            false
                        )
                    }
                }
                // This commit always passes false, whichever tag arrived.
                SettingsNotificationsFragment.commitNotificationChanges(false)
            }
            else -> {
                var switchModel = o as SettingsSwitchCardModel
                var enabled = (o1 as Boolean)
                // Check if notifications are enabled on the device
                if (enabled && !AppUtil.areNotificationsEnabled()) {
                    // Reset the toggle to off since notifications cannot be sent
                    switchModel.setToggled(false).markDirty()
                    // The dialog opens after the switch is reset, and this path neither stores the
                    // push setting nor commits anything.
                    DialogUtil.showPushNotificationsDisabledDialog()
                } else {
                    Timber.d("Toggling Mobile Push Updates: " + enabled)
                    User.current()
                        .setNotificationDeliverySetting("push", enabled)

                    // Only turning push on starts RegistrationIntentService; turning it off just
                    // stores and commits the setting.
                    if (enabled) {
                        // Re-send notification token
                        val blah = fragment
                        // requireContext throws IllegalStateException if the fragment is not
                        // attached when the switch fires.
                        val context = blah.requireContext()
                        context.startService(
                            Intent(
                                context,
                                RegistrationIntentService::class.java
                            )
                        )
                    }

                    fragment.updateContainerVisibility()
                    SettingsNotificationsFragment.commitNotificationChanges(true)
                }
            }
        }
    }

}

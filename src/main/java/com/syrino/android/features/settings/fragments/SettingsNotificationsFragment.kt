/*
 * Builds the notification settings screen, writing each change to the current user and saving it
 * at once. onSetupComponents lays out an optional blacklist caution box, then the delivery section
 * with e-mail and push switches, a frequency picker and two notice boxes. It then adds one switch
 * per notification type and, for users who joined at least one space, a space section filled in
 * asynchronously. The three nullable container fields are assigned during setup and read by
 * updateContainerVisibility, which every delivery toggle calls so the notices follow the current
 * flags.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.RadioGroupItem
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.screens.DispatchingConsumer
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel

import timber.log.Timber

class SettingsNotificationsFragment : BaseSettingsFragment<SettingsNotificationsFragment>() {
    companion object {
        @JvmStatic
        fun create(): SettingsNotificationsFragment {
            return SettingsNotificationsFragment()
        }

        @JvmStatic
        fun commitNotificationChanges(setFirstField: Boolean) {
            User.current().commitChanges(
                MBApplication.mainActivity,
                { Timber.d("Notification settings saved: %s", setFirstField) },
                { Timber.w("Failed to save notification settings") }
            )
        }
    }

    /**
     * These containers stay null until onSetupComponents assigns them, and the ?. calls skip any
     * visibility update before then.
     */
    var emailFrequencyContainer: ContainerComponent? = null
    private var emailAlertsOffContainer: ContainerComponent? = null
    private var allAlertsOffContainer: ContainerComponent? = null

    fun updateContainerVisibility() {
        (allAlertsOffContainer?.model as ContainerModel?)?.toggleGone(
            gone = User.current().getNotificationDeliverySetting("email") ||
                User.current().getNotificationDeliverySetting("push")
        )

        // Only shown while e-mail is off and push is still on
        (emailAlertsOffContainer?.model as ContainerModel?)?.toggleGone(
            gone = !(!User.current().getNotificationDeliverySetting("email") &&
                User.current().getNotificationDeliverySetting("push"))
        )
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        setTitle(R.string.notifications)

        addSmallSpacer()
        // Blacklisted users get a caution box whose button text is the support title from
        // IntercomUtil; tapping the box runs the matching support action.
        if(User.current().isBlacklisted()) {
            val supportActionAndTitle = IntercomUtil.getSupportActionAndTitle(this)
            addCautionBoxWithButton(
                text = resolveString(R.string.blacklisted_description),
                buttonText = supportActionAndTitle.title.get(this)
            ).apply {
                (this.model as ContainerModel).onClickHandler = MNConsumer { supportActionAndTitle.action.run() }
                this.withTopMarginRes(R.dimen.pixel_20dp)
                this.withBottomMarginRes(R.dimen.pixel_32dp)
            }
        }

        Timber.d("Adding Notification Methods Section...")

        addSection(
            titleId = R.string.group_notification_methods,
            descriptionId = R.string.group_notification_methods_description
        )

        // Turning e-mail off also hides the frequency picker. The flag is changed locally first,
        // so the visibility update and the save both see the new value.
        addSwitchBox(
            icon = R.drawable.notification_email_24,
            titleResourceId = R.string.email_updates,
            descriptionResourceId = R.string.email_updates_description,
            toggled = User.current().getNotificationDeliverySetting("email"),
            onToggled = { _, isOn ->
                User.current().setNotificationDeliverySetting("email", isOn)
                (emailFrequencyContainer?.model as ContainerModel?)?.toggleGone(!isOn)
                updateContainerVisibility()
                commitNotificationChanges(isOn)
            }
        )

        // Digest is preselected when the email_digest flag is set, and activity otherwise;
        // choosing an option stores true only for the digest value. The picker starts hidden when
        // e-mail is off, matching the switch handler.
        emailFrequencyContainer = addRadioBox(
            titleResourceId = R.string.email_frequency,
            toggledId = if(User.current().getNotificationDeliverySetting("email_digest")) "email_freq:digest" else "email_freq:activity",
            items = listOf(
                RadioGroupItem("email_freq:activity", R.string.email_on_activity, R.string.email_on_activity_description),
                RadioGroupItem("email_freq:digest", R.string.email_daily_digest, R.string.email_daily_digest_description)
            ),
            onToggle = { _, selectedValue ->
                User.current().setNotificationDeliverySetting("email_digest", selectedValue == "email_freq:digest")
                commitNotificationChanges(false)
            }
        ).withBottomMarginRes(R.dimen.pixel_24dp).apply {
            (this.model as ContainerModel).toggleGone(!User.current().getNotificationDeliverySetting("email"))
        }

        emailAlertsOffContainer = addSecondaryBox(false, R.string.email_alerts_off)
            .withBottomMarginRes(R.dimen.pixel_8dp)

        addSwitchBox(
            icon = R.drawable.notification_push_24,
            titleResourceId = R.string.mobile_push,
            descriptionResourceId = R.string.mobile_push_description,
            toggled = User.current().getNotificationDeliverySetting("push"),
            onToggled = { _, isOn ->
                User.current().setNotificationDeliverySetting("push", isOn)
                updateContainerVisibility()
                commitNotificationChanges(isOn)
            }
        ).withBottomMarginRes(R.dimen.pixel_24dp)

        allAlertsOffContainer= addWarningBox(false, R.string.all_alerts_off)

        // Runs after both notice boxes are assigned, so their first visibility matches the loaded
        // flags.
        updateContainerVisibility()

        addSpacedDivider()

        Timber.d("Adding Notification Types Section...")

        addSection(
            titleId = R.string.group_notification_types,
            descriptionId = R.string.group_notification_types_description
        )

        // Each handler changes only its own entry's flag, then saves the whole user.
        for(setting in User.current().notificationSettings) {
            addLabeledSwitch(
                title = setting.label,
                description = setting.description,
                toggled = setting.flag,
                onToggled = { _, isOn ->
                    setting.flag = isOn
                    commitNotificationChanges(isOn)
                }
            )
        }

        // This section's title and description use the network's names for the SolmeBex silo type.
        if(User.current().joinedMideTecCount > 0) {
            addSpacedDivider()
            Timber.d("Adding Space Notification Section...")
            addSection(
                title = resolveString(R.string.group_notification_space_template, Network.current().getSiloName("SolmeBex")),
                description = resolveString(R.string.group_notification_space_description_template, Network.current().getSiloPluralName("SolmeBex"), Network.current().getSiloName("SolmeBex"))
            )
            // The switches are added when the request returns, so they appear below the space
            // section once loaded; each saves its space's setting on the server.
            NetworkPresenter.getSpacesNotificationSettings(
                this,
                1,
                5,
                DispatchingConsumer(this, 13),
                { Timber.w("Failed to load space notification settings") }
            )
        }
        LegacyAnalytics.sendGAScreen("Settings Notifications")
    }
}

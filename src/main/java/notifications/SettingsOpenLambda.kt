package notifications

import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment

/**
 * Kotlin lambda used by NotificationFragment settings icon click.
 */
object SettingsOpenLambda : () -> Unit {
    /**
     * The shown fragment is discarded, so the function returns Unit and matches the () -> Unit
     * type.
     */
    override fun invoke() = SettingsNotificationsFragment.create().show().let {}
}

/*
 * Applies a settings-switch change to the settings fragment's live broadcast, choosing the flag by
 * the index fixed at construction. Index 0 sets voice focus, index 1 sets background blur, and any
 * other index sets camera mirroring. The first two also log a click analytics event aimed at the
 * live space id. The switch model argument is never read.
 */
package app.live

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.live.views.fragments.LiveBroadcastSettingsFragment
import com.syrino.android.features.settings.components.SettingsSwitchModel

import java.io.Serializable

internal class LiveSettingsToggleListener(
    private val fragment: LiveBroadcastSettingsFragment,
    private val settingIndex: Int,
) : MNBiConsumer<SettingsSwitchModel, Boolean?>, Serializable {
    override fun accept(t1: SettingsSwitchModel, t2: Boolean?) {
        when (settingIndex) {
            0 -> {
                // The new switch state must be non-null; a null value throws here, before the
                // broadcast is touched.
                val isEnabled = t2!!
                fragment.liveBroadcast.isVoiceFocusEnabled = isEnabled
                // The event name is the past-tense enable or disable action, a space, then the
                // spaced click event name. Turning the switch on gives ENABLE's past-tense word
                // followed by the voice-focus name.
                ClickAnalyticsEventModel(
                    clickEvent = ClickEvent.VOICE_FOCUS_IN_LIVESTREAM,
                    eventName = "${ if (isEnabled) Action.ENABLE.pastTenseAction else Action.DISABLE.pastTenseAction} ${ClickEvent.VOICE_FOCUS_IN_LIVESTREAM_WITH_SPACES.clickEventName}",
                    objectType = ObjectType.BUTTON,
                    targetType = ObjectType.SPACE,
                    targetId = fragment.liveBroadcast.liveSpace.id.toString()
                ).logEvent()
            }
            1 -> {
                val isEnabled = t2!!
                // Same pattern as index 0, with the background-blur click events.
                fragment.liveBroadcast.isBackgroundBlurEnabled = isEnabled
                ClickAnalyticsEventModel(
                    clickEvent = ClickEvent.BACKGROUND_BLUR_IN_LIVESTREAM,
                    eventName = "${ if (isEnabled) Action.ENABLE.pastTenseAction else Action.DISABLE.pastTenseAction} ${ClickEvent.BACKGROUND_BLUR_IN_LIVESTREAM_WITH_SPACES.clickEventName}",
                    objectType = ObjectType.BUTTON,
                    targetType = ObjectType.SPACE,
                    targetId = fragment.liveBroadcast.liveSpace.id.toString()
                ).logEvent()
            }
            else -> {
                // Any index other than 0 or 1, negative ones included, lands here and logs no
                // analytics event.
                val isEnabled = t2!!
                fragment.liveBroadcast.isCameraMirrored = isEnabled
            }
        }
    }
}

/*
 * Shows live broadcast settings as three labelled switches under an audio section and a video
 * section: voice focus, background blur and camera mirroring. create stores the broadcast in the
 * arguments bundle, and the lazy liveBroadcast property reads it back. Each switch starts from the
 * broadcast's current flag, and its handler writes the new value straight back onto that same
 * liveBroadcast object.
 */
package com.syrino.android.features.live.views.fragments

import android.os.Bundle

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.app.theme.LocalContrastMode
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.features.settings.fragments.SettingsChatFragment

import java.io.Serializable

import kotlin.jvm.JvmStatic

@LocalContrastMode(AppContrastMode.DARK)
class LiveBroadcastSettingsFragment : BaseSettingsFragment<SettingsChatFragment>() {

    /**
     * Read on first use; requireArguments throws when no bundle is set, so build the fragment
     * through create.
     */
    val liveBroadcast: LiveBroadcast by lazy {
        requireArguments().getSerializable("live_broadcast") as LiveBroadcast
    }

    override fun onSetupComponents() {
        // The base setup runs first, before the title, sections and switches are added.
        super.onSetupComponents()

        setTitle(R.string.live_settings)
        addSection(R.string.live_audio_section_settings)
        // The handler ignores its first argument and stores only the new switch state.
        addLabeledSwitch(
            MNString.fromStringRes(R.string.live_voice_focus_settings).get(this),
            "",
            liveBroadcast.isVoiceFocusEnabled,
            { _, enabled -> liveBroadcast.isVoiceFocusEnabled = enabled }
        )
        addSection(R.string.live_video_section_settings)
        addLabeledSwitch(
            MNString.fromStringRes(R.string.live_background_blur_settings).get(this),
            "",
            liveBroadcast.isBackgroundBlurEnabled,
            { _, enabled -> liveBroadcast.isBackgroundBlurEnabled = enabled }
        )
        // No section is added between blur and mirroring, so both switches sit under the video
        // section.
        addLabeledSwitch(
            MNString.fromStringRes(R.string.live_video_mirror_settings).get(this),
            "",
            liveBroadcast.isCameraMirrored,
            { _, mirrored -> liveBroadcast.isCameraMirrored = mirrored }
        )
    }

    companion object {

        @JvmStatic
        fun create(
            liveBroadcast: LiveBroadcast
        ): LiveBroadcastSettingsFragment {
            val fragment = LiveBroadcastSettingsFragment()
            val arguments = fragment.arguments ?: Bundle()
            val values = LinkedHashMap<String, Any>()
            values["live_broadcast"] = liveBroadcast
            for ((key, value) in values) {
                // The broadcast must be Serializable, otherwise the cast throws
                // ClassCastException.
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}

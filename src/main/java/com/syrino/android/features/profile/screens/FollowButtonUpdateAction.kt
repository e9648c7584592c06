package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.models.Person
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import timber.log.Timber
import java.io.Serializable

/**
 * Callback that updates the follow button and the followers count button after a follow change; kind 0 means
 * un-followed, any other value means followed.
 */
class FollowButtonUpdateAction(
    private val person: Person,
    private val button: LegacyButtonComponent,
    private val fragment: LegacyProfileFragment,
    val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            0 -> {
                Timber.d("Successfully un-followed user ${person.id}")
                (button.model as LegacyButtonModel).markIdle()
                button.model.setTitle(R.string.follow)
                button.setStyle(ButtonStyle.OUTLINE_WHITE)
                button.renderAndPopulate()
                // The followers button is optional on the fragment, so every access is null-safe and a
                // missing button skips its update.
                val model = fragment.followersButton?.model as LegacyButtonModel?
                if (model != null) {
                    // Parses the current title, which throws if it is not a number
                    val count = (fragment.followersButton?.model as LegacyButtonModel?)?.title?.get(fragment)?.toInt()
                    // After un-following, the followers button title is set to one less than the parsed count.
                    model.setTitle(((count ?: 1) - 1).toString())
                }
                (fragment.followersButton?.model as LegacyButtonModel?)?.markDirty()
            }
            else -> {
                Timber.d("Successfully followed user ${person.id}")
                (button.model as LegacyButtonModel).markIdle()
                button.model.setTitle(R.string.following)
                button.setStyle(ButtonStyle.FILL_WHITE_NETWORK)
                button.renderAndPopulate()
                val model = fragment.followersButton?.model as LegacyButtonModel?
                if (model != null) {
                    // Parses the current title, which throws if it is not a number
                    val count = (fragment.followersButton?.model as LegacyButtonModel?)?.title?.get(fragment)?.toInt()
                    // After following, the followers button title is set to one more than the parsed count.
                    model.setTitle(((count ?: 0) + 1).toString())
                }
                (fragment.followersButton?.model as LegacyButtonModel?)?.markDirty()
            }
        }
    }
}

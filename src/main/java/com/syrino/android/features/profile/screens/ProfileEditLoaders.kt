/*
 * Supplies the task bodies that LegacyProfileEditFragment's ParallelExecutor runs, chosen by step.
 * Step 0 loads the current user's background image bitmap asynchronously. Step 1 fetches the
 * user's supplemental data as a Person. Any other step opens the SSO profile editor. Each call
 * gets a start action and a consumer typed for CommandError. Steps 0 and 1 wrap these in handlers
 * bound to the fragment and the current user, so the loaded results are handled in that fragment's
 * context.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.network.CommandError
import app.actions4.SwitchAction
import app.deferred.DeferredAction
import app.handlers.MultiplexConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.data.models.User
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.ui.components.TextComponent
import java.io.Serializable
import onboarding.profile.ExternalAccountMultiHandler

class ProfileEditLoaders(
    val fragment: LegacyProfileEditFragment,
    val step: Int,
) : MNBiConsumer<MNAction, MNConsumer<CommandError>>, Serializable {
    override fun accept(obj: MNAction, obj2: MNConsumer<CommandError>) {

        when (step) {

            //step 0
            0 -> {
                val bgStartCallback = obj as MNAction

                val bgCompleteCallback = obj2 as MNConsumer<*>

                // User.current() is read once, so the URL and both handlers refer to the same user
                // object.
                val currentUser = User.current()

                // The bitmap comes from backgroundImageUrl. ExternalAccountMultiHandler gets code
                // 3 and also carries the start callback, while DeferredAction gets code 10 and is
                // built from the fragment and user.
                RemoteAsset.asyncLoadBitmap(
                    fragment,
                    currentUser.backgroundImageUrl,
                    ExternalAccountMultiHandler(
                        fragment,
                        currentUser,
                        3,
                        bgStartCallback
                    ),
                    DeferredAction(
                        fragment,
                        currentUser,
                        10
                    )
                )
            }

            //step 1
            1 -> {
                val supplementalDataStartCallback = obj as MNAction
                val supplementalDataCompleteCallback = obj2 as MNConsumer<*>

                val currentUser = User.current()

                // The start callback is wrapped in SwitchAction with code 18, and the completion
                // consumer is wrapped in MultiplexConsumer with code 12. Both are tied to the
                // fragment.
                currentUser.toPerson().fetchAllSupplementalData(
                    fragment,
                    SwitchAction(
                        fragment,
                        currentUser,
                        supplementalDataStartCallback,
                        18
                    ),
                    MultiplexConsumer(
                        fragment,
                        supplementalDataCompleteCallback,
                        12
                    )
                )
            }

            else -> {
                // For steps other than 0 and 1, obj must be a TextComponent and obj2 a LinkInfo,
                // or the casts throw; the editor launch uses neither.
                val launchSsoProfileEditor = obj as TextComponent

                val linkInfo = obj2 as LinkInfo

                LegacyProfileEditFragment.launchSsoProfileEditor()
            }
        }

    }
}

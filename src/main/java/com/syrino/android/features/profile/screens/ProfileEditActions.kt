@file:Suppress("UNCHECKED_CAST")

package com.syrino.android.features.profile.screens

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNConsumer
import app.deferred.DeferredAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.internal.OnboardingCallback
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable
import timber.log.Timber

/**
 * Dispatches on step: 0 starts the parallel loads, 1 sets up the title buttons once loads finish,
 * any other value saves the profile.
 */
class ProfileEditActions(
    val fragment: LegacyProfileEditFragment,
    val step: Int,
) : MNAction, Serializable {
    override fun runThrows() {

        when (step) {

            //step 0
            0 -> {

                Timber.d("Refreshed Current User. Populating UI...")

                // A fresh executor per run, so tasks queued by an earlier run are not executed
                // again.
                fragment.parallelExecutor = ParallelExecutor()

                // When applyBackground returns true the fields are filled at once and no
                // background fetch is queued; otherwise the image load runs as a parallel task.
                // A user with no cover has no image to fetch (a blank URL answers neither callback).
                if (fragment.applyBackground() || User.current().backgroundImageUrl.isBlank()) {
                    fragment.populateUserFields(User.current())
                } else {
                    fragment.parallelExecutor!!.addTask(
                        ParallelExecutor.ParallelTask(
                        "Fetching user background image",
                        true,
                            ProfileEditLoaders(fragment, 0)
                    ))
                }

                fragment.parallelExecutor!!.addTask(
                    ParallelExecutor.ParallelTask(
                    "Fetching user supplemental data",
                    true,
                        ProfileEditLoaders(fragment, 1)
                ))

                // Step 1 runs only after every queued task completes; a failure goes to
                // ProfileEditCallbacks step 1 instead.
                fragment.parallelExecutor!!.execute(
                    ProfileEditActions(fragment, 1),
                    ProfileEditCallbacks(fragment, 1)
                )


            }

            //step 1
            1 -> {

                // set up the left button, keeping its default enabled state
                fragment.setTitleLeftButton(
                    R.string.cancel,
                    onClick = ProfileNavigationAction(4)
                )

                // Set up the right Button
                fragment.setTitleRightButton(
                    R.string.save,
                    true,
                    ProfileEditActions(fragment, 2)
                )
            }

            //step 2
            else -> {

                Timber.d("Save Title Button Clicked")
                // Navigation action 5 is wrapped in a DeferredAction and handed to commitChanges.
                val callback =
                    ProfileNavigationAction(5)
                // The dark loading dialog is shown before the commit call starts.
                LoadingDialog.showDark()
                User.current().commitChanges(
                    fragment,
                    DeferredAction(
                        fragment,
                        callback,
                        9
                    ),
                    OnboardingCallback(27) as MNConsumer<CommandError>
                )
            }
        }
    }
}

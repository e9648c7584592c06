/*
 * Handles the two outcomes of editing the intro text on AddIntroFragment, picked by actionId. With
 * 0 it saves: it hides the button once, then either writes the trimmed text to the current user
 * and commits it, or just goes back when nothing is saved on the server. Any other id treats the
 * item as a CommandError from that commit. It then shows the button again, closes the loading
 * dialog and shows the error.
 */
@file:Suppress("UNCHECKED_CAST")

package com.syrino.android.features.profile.screens

import app.callbacks3.UiAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

internal class AddIntroResultConsumer(private val fragment: AddIntroFragment, private val actionId: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(item: Any?) {
        when (actionId) {
            0 -> {
                with(fragment) {
                    // The aiButtonHidden check stops a repeated tap from starting a second save
                    // while one is pending. The error branch clears it again.
                    if (!aiButtonHidden) {
                        aiButtonHidden = true
                        if (mSaveOnServer) {
                            LoadingDialog.showDark()
                            User.current().introductionText = binding.introEdittext.trimmedText
                            // A consumer with id 1 is passed as the error callback, so a failed
                            // commit comes back into the else branch below.
                            User.current().commitChanges(
                                fragment,
                                UiAction(fragment, 1),
                                AddIntroResultConsumer(fragment, 1) as MNConsumer<CommandError>)
                        } else {
                            FragmentNavigator.handleBackPressed()
                        }
                    }
                }
            }
            else -> {
                (item as CommandError).let {
                    with(fragment) {
                        aiButtonHidden = false
                        LoadingDialog.close()
                        DialogUtil.showError(item)
                    }
                }
            }
        }
    }
}

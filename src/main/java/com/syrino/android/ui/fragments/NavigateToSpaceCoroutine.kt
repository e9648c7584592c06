/*
 * Asks navigation to open the fragment's space, with a settings navigation action on success and
 * an error dialog consumer on failure.
 */
package com.syrino.android.ui.fragments

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.utils.sendNavigationCommand
import app.titleheader.ErrorDialogConsumer
import app.ui.actions.SettingsNavigationAction

suspend fun navigateToSpaceCoroutine(fragment: BaseAboutFragment<*>) {
  sendNavigationCommand(
      NavigateToSpace(fragment.space.id, onSuccess = SettingsNavigationAction(8), onError = ErrorDialogConsumer(13))
  )
}

/*
 * Sends a command over the fragment's navigation bus to open the members directory of the
 * fragment's space.
 */
package com.syrino.android.ui.fragments

import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory
import com.syrino.android.extensions.getNavigationBus

suspend fun navigateToMembersCoroutine(fragment: BaseAboutFragment<*>) {
  fragment.getNavigationBus().send(NavigateToMembersDirectory(fragment.space.id))
}

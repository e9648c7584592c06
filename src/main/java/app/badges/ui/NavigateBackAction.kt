/*
 * Sends a back press through FragmentNavigator wherever a () -> Unit is expected.
 */
package app.badges.ui

import com.syrino.android.app.navigation.FragmentNavigator

internal data object NavigateBackAction : () -> Unit {
  override fun invoke() {
    FragmentNavigator.handleBackPressed()
  }
}

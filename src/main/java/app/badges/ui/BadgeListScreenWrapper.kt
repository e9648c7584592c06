/*
 * Renders BadgeListScreen full size from the current state value, with content as its component
 * slot and ShowMiriNorAction as the dismiss listener.
 */
package app.badges.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import com.syrino.android.features.badges.components.models.BadgeListScreenModel
import com.syrino.android.features.badges.screens.BadgeListScreen

internal class BadgeListScreenWrapper(
  private val content: @Composable () -> Unit,
  private val fragmentState: State<BadgeListScreenModel>,
) : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    // Reading fragmentState.value during composition makes this recompose whenever the state
    // changes.
    BadgeListScreen(
      model = fragmentState.value,
      modifier = Modifier.fillMaxSize(),
      componentSlot = content,
      dismissListener = ShowMiriNorAction
    )
  }
}

/*
 * Draws the badge list screen body: BadgeListComponent filling a box inside the given inner
 * padding, on the theme background.
 */
package app.badges.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.functions.FunctionWrapper
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.badges.components.BadgeListComponent
import com.syrino.android.features.badges.components.models.BadgeListScreenModel

internal class BadgeListScreenBody(
  private val model: BadgeListScreenModel,
  private val onBadgeClick: (Long) -> Unit
) : @Composable (PaddingValues) -> Unit {

  @Composable
  override fun invoke(innerPadding: PaddingValues) {
    // Padding comes before background in the chain, so the background fills only the area inside
    // the inner padding.
    Box(
      modifier = Modifier
        .padding(innerPadding)
        .fillMaxSize()
        .background(color = MNTheme.colors.background)
    ) {
      // The click wrapper is remembered with onBadgeClick as its key, so it is rebuilt only when a
      // different callback is passed.
      BadgeListComponent(
        model = model.badgeListModel,
        onClick = remember(onBadgeClick) { FunctionWrapper(onBadgeClick, 13) },
        modifier = Modifier.fillMaxSize()
      )
    }
  }
}

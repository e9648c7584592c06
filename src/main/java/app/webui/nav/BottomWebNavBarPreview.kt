/*
 * Stacks four nav bars top to bottom in one full-width column on the theme's surface colour; each
 * row passes the model two booleans and four callback objects, and no callback object is shared
 * between rows.
 */
package app.webui.nav

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.webui.compose.BottomWebNavBar
import com.syrino.android.features.webui.compose.BottomWebNavBarModel

/** Shows the nav bar in all four combinations of its two flags, with no-op callbacks. */
@Composable
fun BottomWebNavBarPreview() {
  // Arrangement.Top keeps the rows packed at the top, in the order they are declared.
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .background(MNTheme.colors.surface),
    verticalArrangement = Arrangement.Top
  ) {
    // The rows go true/true, true/false, false/true, false/false, so each pair of booleans appears
    // exactly once.
    BottomWebNavBar(
      BottomWebNavBarModel(
        true,
        true,
        NoOpCallbackM,
        NoOpCallbackN,
        NoOpCallbackO,
        NoOpCallbackP
      )
    )
    BottomWebNavBar(
      BottomWebNavBarModel(
        true,
        false,
        NoOpCallbackQ,
        NoOpCallbackR,
        NoOpCallbackS,
        NoOpCallbackT
      )
    )
    BottomWebNavBar(
      BottomWebNavBarModel(
        false,
        true,
        NoOpCallbackU,
        NoOpCallbackF,
        NoOpCallbackG,
        NoOpCallbackH
      )
    )
    BottomWebNavBar(
      BottomWebNavBarModel(
        false,
        false,
        NoOpCallbackI,
        NoOpCallbackJ,
        NoOpCallbackK,
        NoOpCallbackL
      )
    )
  }
}

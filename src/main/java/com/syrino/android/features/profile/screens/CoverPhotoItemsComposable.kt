/*
 * Draws one lazy-list row of canned cover backgrounds as a column: the background at index, a
 * spacer, then the next background if there is one.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

class CoverPhotoItemsComposable(val index: Int, private val scope: SmallDialogScope, private val onClick: (String) -> Unit) {



  // Shows the canned background at [index] and, when there is one, the background after it.
  @Composable
  operator fun invoke(it: LazyItemScope)  {
      Column(verticalArrangement = Arrangement.Top){
        // Index must be inside getCannedBackgrounds() or this lookup throws; the second slot uses
        // getOrNull, so with five backgrounds, index 4 shows one item; remembered handlers are
        // rebuilt only when onClick or scope change.
        CoverPhotoItem(getCannedBackgrounds()[index], remember(onClick, scope) { DialogStringHandler(0, scope, onClick) })
        VerticalSpacer100()
        getCannedBackgrounds().getOrNull(index + 1)?.let { next ->
          CoverPhotoItem(next, remember(onClick, scope) { DialogStringHandler(1, scope, onClick) })
        }

      }
  }


}

/*
 * Draws a small primary "Load Next" button whose spinner follows a remembered loading flag. Clicks
 * go to a ClickCallback that receives the content function, the item scope, the constant 14 and
 * that same flag holder.
 */
package app.ui.infiniteloading

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf

import callbacks.ClickCallback

import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle

class VerticalInfiniteButtonItem(
  private val content: Function3<Any?, Any?, Any?, Any?>
) : @Composable (LazyItemScope) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope) {
    // Remembered so the flag outlives recompositions; it starts false, so the first frame shows no
    // spinner.
    val loadingState = remember { mutableStateOf(false) }
    // Reading the value here makes the button recompose with the new spinner setting whenever the
    // flag changes.
    val isLoading = loadingState.value
    // Keyed on scope and content, so a new callback is built only when one of them changes.
    val onClick = remember(scope, content) {
      ClickCallback(content, scope, 14, loadingState)
    }
    SimpleButtonComponent(SimpleButtonModel(
      label = "Load Next",
      showSpinner = isLoading,
      onClick = onClick
    ),
      SimplePrimaryButtonStyle(SimpleButtonSize.Small))
  }
}

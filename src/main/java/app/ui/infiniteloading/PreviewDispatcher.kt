/*
 * Picks one of fifteen preview composables by the index fixed at construction and draws it each
 * time the instance is invoked. Indexes 0 through 13 each select their own preview. Any other
 * value, including a negative index or one above 13, falls through to the small dialog preview, so
 * no index fails to draw something.
 */
package app.ui.infiniteloading

import androidx.compose.runtime.Composable

import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfinitePreviewWithButton
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfinitePreviewWithSpinner
import com.syrino.android.ui.compose.components.listitems.NotificationListItemComponentPreviewList
import com.syrino.android.ui.compose.components.listitems.NotificationListItemComponentPreviewSingle
import com.syrino.android.ui.compose.components.popups.PopupLayoutPreview
import com.syrino.android.ui.compose.components.pulsar.PulsarPreview
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacersPreview
import com.syrino.android.ui.compose.components.spacer.VerticalSpacersPreview
import com.syrino.android.ui.compose.components.spinner.SpinnerPreview
import com.syrino.android.ui.compose.components.text.PreviewTextComponent
import com.syrino.android.ui.compose.components.text.PreviewTextComponentClickInteractions
import com.syrino.android.ui.compose.components.text.PreviewTextComponentModes
import com.syrino.android.ui.compose.components.textfield.TextFieldPreview
import com.syrino.android.ui.compose.components.title.TitleComponentPreview
import com.syrino.android.ui.dialogs.compose.SmallDialogPreview

// Restarts one of the previews below; changed holds the recomposition flags of the restarted preview.
class PreviewDispatcher(
  changed: Int,
  private val previewIndex: Int
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // The branch is read on every recomposition. Because the index never changes after
    // construction, the same instance always draws the same preview; for example,
    // PreviewDispatcher(changed, 9) always shows the plain text component preview.
    when (previewIndex) {
      0 -> VerticalInfinitePreviewWithButton()
      1 -> VerticalInfinitePreviewWithSpinner()
      2 -> NotificationListItemComponentPreviewList()
      3 -> NotificationListItemComponentPreviewSingle()
      4 -> PopupLayoutPreview()
      5 -> PulsarPreview()
      6 -> HorizontalSpacersPreview()
      7 -> VerticalSpacersPreview()
      8 -> SpinnerPreview()
      9 -> PreviewTextComponent()
      10 -> PreviewTextComponentClickInteractions()
      11 -> PreviewTextComponentModes()
      12 -> TextFieldPreview()
      13 -> TitleComponentPreview()
      else -> SmallDialogPreview()
    }
  }
}

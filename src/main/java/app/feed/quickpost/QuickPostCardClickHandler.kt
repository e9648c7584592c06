/*
 * Forwards a quick-post card click to the composite; kind 0 expects a ContainerModel item and any
 * other kind a TextModel.
 */
package app.feed.quickpost

import com.syrino.android.features.feed.components.quickpost.QuickPostComposite
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextModel

class QuickPostCardClickHandler(
  private val composite: QuickPostComposite,
  private val kind: Int
) : Function1<Any, Unit> {
  override fun invoke(item: Any) {
    when(this.kind) {
      0 -> {
        // The cast only checks the item type and throws ClassCastException on a mismatch.
        item as ContainerModel
        composite.onCardClicked()
      }
      else -> {
        item as TextModel
        composite.onCardClicked()
      }
    }
  }
}

/*
 * Feeds the outcome of a count request into the fragment's badge model: a NotifyAllData result
 * sets its count, and any other kind marks the count invalid. resultKind is fixed at construction
 * and picks the branch.
 */
package app.notifyall

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.NotifyAllData
import com.syrino.android.features.content.posts.dialogs.NotifyAllDialog
import java.io.Serializable

class NotifyAllCountConsumer(
  private val fragment: NotifyAllDialog.NotifyAllFragment,
  private val resultKind: Int
) : MNConsumer<Any>, Serializable {

  override fun acceptThrows(result: Any) {
    when (resultKind) {
      // 0 receives the loaded count, any other kind receives the error
      0 -> {
        // The cast throws ClassCastException if the result does not match resultKind.
        result as NotifyAllData
        val model = fragment.badge.model
        model.setCount(result.count)
        // Both branches mark the model dirty, then idle, after updating it.
        model.markDirty()
        model.markIdle()
      }

      else -> {
        result as CommandError
        val model = fragment.badge.model
        model.setInvalidCount()
        model.markDirty()
        model.markIdle()
      }
    }
  }
}

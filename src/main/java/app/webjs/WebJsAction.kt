/*
 * Serializable callback handed to dialogs. When run, it reports back to the JS functions on the
 * hooks, and the action code fixed when it is built picks which call is made.
 */
package app.webjs

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.webui.WebJSHooks
import java.io.Serializable
import timber.log.Timber

/**
 * Callback Action Consumer.
 */
class WebJsAction (
  private val hooks: WebJSHooks,
  private val action: Int
) : MNAction, Serializable {

  override fun runThrows() {
    // 0: alert acknowledged, other: menu cancelled
    when (action) {
      0 -> hooks.jsFunctions.alertComplete()

      else -> {
        Timber.d("Menu-Item Menu Canceled")
        hooks.jsFunctions.multiMenuCancel()
      }
    }
  }
}

/*
 * Shows a confirmation dialog built from the JS data; the user's choice goes to a WebJsConsumer
 * with action 3, which passes it back through the JS hooks.
 */
package app.webjs

import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.ui.utils.DialogUtil

/**
 * Display Confirmation Dialog Action Delegate.
 */
class ConfirmDialogLambda(
  private val confirmData: JSConfirmDialogData,
  private val hooks: WebJSHooks
) : () -> Unit {

  override fun invoke() {
    DialogUtil.showConfirmationDialog(
        confirmData, WebJsConsumer(hooks, 3)
    )
  }
}

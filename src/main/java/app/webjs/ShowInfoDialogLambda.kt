/*
 * Shows an info popup with the message after invalid HTML is stripped; dismissing it runs a
 * WebJsAction with action 0, which tells the JS side the alert is complete.
 */
package app.webjs

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.utils.DialogUtil

/**
 * Display Info Popup Action Delegate.
 */
class ShowInfoDialogLambda(private val hooks: WebJSHooks, private val message: String) : () -> Unit {
  override fun invoke() {
    DialogUtil.showInfo(
      MNString.fromString(HtmlUtil.stripInvalidHtml(message)),
      onDismissed = WebJsAction(hooks, 0)
    )
  }
}

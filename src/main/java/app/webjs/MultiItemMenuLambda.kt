/*
 * Shows a multi-item menu from the JS data; a WebJsConsumer with action 4 reports the chosen
 * item's String, and a WebJsAction with action 1 reports a cancel.
 */
package app.webjs

import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.ui.utils.DialogUtil

/**
 * Show Multiple Item Menu Action Delegate.
 */
class MultiItemMenuLambda(
    private val menuData: JSMultiItemMenuData,
    private val hooks: WebJSHooks
) : () -> Unit {

  override fun invoke() {
    val menuAction = WebJsConsumer<String>(hooks, 4)
    val cancelAction = WebJsAction(hooks, 1)
    DialogUtil.showMultiItemMenuDialog(menuData, menuAction, cancelAction)
  }
}

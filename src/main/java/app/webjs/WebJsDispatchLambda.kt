package app.webjs

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSHeaderAttributionData
import com.syrino.android.data.json.webui.JSHeaderButtonData
import com.syrino.android.data.json.webui.JSHeaderThemeData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.features.profile.screens.BadgeClickHandler
import com.syrino.android.features.webui.WebJSHooks

/**
 * UI Action Consumer. Intended to accept a UI action from JS and determine
 * how it should be displayed to the user.
 */
class WebJsDispatchLambda (
    private val hooks: WebJSHooks, private val action: Int
) : (Any?) -> Unit {

  /**
   * Every branch hands off to the UI thread, because JS calls may arrive on another thread; the
   * value cast happens here, before the hand-off.
   */
  override fun invoke(value: Any?) {
    // 0: confirmation dialog, 1: multi-item menu, 2: header attribution,
    // 3: header button, other: header theme
    when (action) {
      0               -> AppUtil.runOnUiThread(ConfirmDialogLambda(value as JSConfirmDialogData, hooks))
      1               -> AppUtil.runOnUiThread(MultiItemMenuLambda(value as JSMultiItemMenuData, hooks))

      2               -> AppUtil.runOnUiThread(HeaderAttributionLambda(hooks, value as JSHeaderAttributionData))

      // Codes 7 and 8 are passed as the handler's own action selectors for button and theme.
      3               -> AppUtil.runOnUiThread(BadgeClickHandler(hooks, value as JSHeaderButtonData, 7))
      else            -> AppUtil.runOnUiThread(BadgeClickHandler(hooks, value as JSHeaderThemeData, 8))
    }
  }
}

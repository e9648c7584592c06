package app.webui.nav

import com.syrino.android.features.webui.compose.BottomWebNavBarModel

/**
 * Forwards a nav-bar click to the callback of [model] selected by [actionIndex]:
 * 0 back, 1 forward, 2 open in browser, anything else refresh.
 */
internal class NavBarClickAction(
  private val model: BottomWebNavBarModel,
  private val actionIndex: Int
) : () -> Unit {
  /**
   * Any index other than 0, 1 or 2, including negatives and out-of-range values, falls through to
   * refresh rather than failing.
   */
  override fun invoke() = when (actionIndex) {
    0 -> model.onBackClick()
    1 -> model.onForwardClick()
    2 -> model.onOpenInBrowserClick()
    else -> model.onRefreshClick()
  }
}

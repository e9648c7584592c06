package app.webjs

import com.syrino.android.features.webui.WebJSHooks

/**
 * Header and back navigation action delegate.
 */
class WebJsTitleAction(
  private val hooks: WebJSHooks,
  private val action: Int
) : () -> Unit {

  /**
   * The action code picks the header operation; any code outside 0 to 3 starts the left busy
   * indicator.
   */
  override fun invoke() {
    // 0: exit back, 1: clear deferred back action, 2: remove right item,
    // 3: stop left busy indicator, other: start left busy indicator
    when (action) {
      0         -> hooks.ui.exitBack("")
      1         -> hooks.ui.clearDeferredBackAction()

      2         -> {
        val model = hooks.ui.primaryTitle.model
        model.removePrimaryRightItem()
        // Removing the item alone is not enough; marking dirty makes the title redraw without it.
        model.markDirty()
      }

      3         -> {
        hooks.ui.primaryTitle.model.togglePrimaryLeftBusy(false)
      }

      else      -> {
        hooks.ui.primaryTitle.model.togglePrimaryLeftBusy(true)
      }
    }
  }
}

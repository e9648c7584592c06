/*
 * Sets the UI swipe lock or the secondary title from one text value, and the action code picks
 * which.
 */
package app.webjs

import com.syrino.android.features.webui.WebJSHooks

/**
 * Toggle Title and Swipe Action Delegate.
 */
class SwipeLockOrTitleLambda(
  private val hooks: WebJSHooks,
  private val text: String,
  private val action: Int
) : () -> Unit {

  override fun invoke() {
    // 0: swipe lock, other: secondary title
    when (action) {
      // String.toBoolean is true only for "true" in any letter case, so any other text, such as
      // "1", passes false.
      0     -> hooks.ui.toggleSwipeLock(text.toBoolean())

      else  -> {
        val subtitle = hooks.ui.secondaryTitle.model

        if (text.isNotBlank()) {
          subtitle.setTitle(text)
          subtitle.show()
        }
        else {
          subtitle.gone()
        }

        subtitle.markDirty()
      }
    }
  }
}

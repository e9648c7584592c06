/*
 * Routes clicks on an attribution row to its model: mode 0 signals a subtitle click, mode 1 an
 * avatar-and-title click, and any other mode the more-menu button.
 */
package app.callbacks2

import android.view.View
import com.syrino.android.features.content.shared.AttributionComponent

class AttributionClickListener(private val owner: AttributionComponent, private val mode: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when (mode) {
      0 ->
        owner.attributionModel.signalSubtitleClick()
      1 ->
        if (owner.attributionModel.hasAvatarAndTitleClickListener()) {
          owner.attributionModel.signalAvatarAndTitleClick()
        } else {
          owner.invokeClickListener(false)
        }
      else ->
        owner.attributionModel.signalMoreMenuButtonClick()
    }
  }
}

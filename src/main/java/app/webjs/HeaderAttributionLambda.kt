/*
 * Copies the JS attribution's super-title, title and avatar into the primary title's left item,
 * and recolors the title's bottom divider when a line color is given. All changes are made on the
 * title model, which is marked dirty once after every update.
 */
package app.webjs

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.webui.JSHeaderAttributionData
import com.syrino.android.extensions.getIfNotBlank
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.ui.components.subcomponent.title.RichGutterModel

/**
 * Applies the JS header attribution to the primary title's left item and divider.
 */
class HeaderAttributionLambda(
  private val hooks: WebJSHooks,
  private val attribution: JSHeaderAttributionData
) : () -> Unit {

  override fun invoke() {
    hooks.ui.primaryTitle.model.apply {
      // If there is no such left item, or it is not a RichGutterModel, the three setters below are
      // skipped, while the divider color can still be applied.
      val richTitle = getLeftItem("ID:Left_Title") as? RichGutterModel

      richTitle?.setSuperTitle(MNString.fromString(attribution.superTitle.getIfNotBlank()))
      richTitle?.setTitle(MNString.fromString(attribution.title.getIfNotBlank()))
      richTitle?.setAvatarUrl(attribution.avatarUrl.getIfNotBlank())

      // A null line color leaves the current divider color as it is.
      attribution.lineColor?.let { color ->
        setCustomBottomDividerColor(MNColor.fromString(color))
      }

      markDirty()
    }
  }
}

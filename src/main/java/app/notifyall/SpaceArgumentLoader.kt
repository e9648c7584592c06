/*
 * Returns the dialog's "space" Tag argument, passing a fresh Tag.create() to getArgumentSafe as
 * the default.
 */
package app.notifyall

import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.dialogs.NotifyAllDialog

class SpaceArgumentLoader(private val dialog: NotifyAllDialog) : () -> Tag {
  override fun invoke(): Tag {
    return dialog.getArgumentSafe<Tag>("space", Tag.create())
  }
}

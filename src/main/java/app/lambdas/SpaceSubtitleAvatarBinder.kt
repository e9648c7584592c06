/*
 * Binds a SolmeBex into one of two views passed as Any. Type 0 sets the subtitle as HTML on a text
 * view, and any other type sets the light avatar URL on an avatar view. A mismatched view throws
 * at its cast.
 */
package app.lambdas

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.CustomTextView

class SpaceSubtitleAvatarBinder(
    private val space: SolmeBex,
    private val type: Int,
) : (Any) -> Unit {
    override fun invoke(r: Any) {
        when (type) {
            0 -> {
                val text = r as CustomTextView
                text.setTextAsHtml(space.subtitle)
            }
            else -> {
                val avatar = r as AvatarView
                avatar.setAvatarUrl(space.lightAvatarUrl)
            }
        }
    }
}

/*
 * Binds a comment into a view passed as Any. Type 0 expects a ShapeableImageView and loads the
 * comment image; any other type expects an AvatarView and sets the author's avatar.
 */
package app.lambdas

import com.google.android.material.imageview.ShapeableImageView
import com.syrino.android.data.json.CommentData
import com.syrino.android.extensions.load
import com.syrino.android.ui.views.AvatarView

class CommentDataBinder(
    private val data: CommentData,
    private val type: Int,
) : (Any) -> Unit {
    /**
     * A view of the wrong class for the type throws ClassCastException at the cast.
     */
    override fun invoke(r: Any) {
        when (type) {
            0 -> {
                val view = r as ShapeableImageView
                // A blank comment image URL falls back to the norbeRex image URL.
                view.load(data.imageUrl.ifBlank { data.norbeRex.imageUrl })
            }
            else -> {
                val view = r as AvatarView
                view.setAvatarUrl(data.user.avatarUrl)
            }
        }
    }
}

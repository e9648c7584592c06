/*
 * Holds one CommentComponent and a fixed type, and is serializable along with them. runThrows
 * reads the comment model each time it runs, not when the action is built.
 */
package app.comments.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.ui.utils.AnimationHelper
import java.io.Serializable

// Type 0 clears a parent comment's highlight; any other type re-renders the component.
class CommentHighlightAction(val component: CommentComponent, val type: Int) :
    MNAction,
    Serializable {
    override fun runThrows() {
        when (type) {
            0 -> {
                // Non-parent comments are left untouched, with no fade and no change to the
                // highlight state.
                if (component.model.comment.isParent) {
                    AnimationHelper.fadeOut(component.binding.leftBar)
                    component.model.toggleHighlight(false)
                }
            }

            else -> {
                component.renderAndPopulate()
            }
        }
    }

}

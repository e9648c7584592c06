/*
 * Dispatches a click on a comment action view to one listener chosen by a fixed index, passing the
 * view itself; the view's intercept listener runs first and can veto the click.
 */
package comments

import android.view.View
import com.syrino.android.features.detail.comments.views.CommentActionView

class CommentActionClickListener(val commentActionView: CommentActionView, val actionIndex: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The intercept listener, when it returns true, swallows the click.
        when (actionIndex) {
            // A missing intercept listener counts as not swallowing, so the click proceeds;
            // indexes outside 0 to 3 go to the options listener.
            0 -> if (commentActionView.interceptClickListener?.run() != true) commentActionView.onCheerIconClickListener?.accept(commentActionView)
            1 -> if (commentActionView.interceptClickListener?.run() != true) commentActionView.onReplyIconClickListener?.accept(commentActionView)
            2 -> if (commentActionView.interceptClickListener?.run() != true) commentActionView.onReplyClickListener?.accept(commentActionView)
            3 -> if (commentActionView.interceptClickListener?.run() != true) commentActionView.onReplyClickListener?.accept(commentActionView)
            else -> if (commentActionView.interceptClickListener?.run() != true) commentActionView.onOptionsClickListener?.accept(commentActionView)
        }
    }
}

/*
 * Handles taps on the action bar by a fixed index: 0 cheers, 1 starts a new comment, and any other
 * index opens a more menu whose result goes to MoreMenuResultConsumer.
 */
package feed

import android.view.View
import app.callbacks4.Function0Adapter
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.components.ActionBarComponent
import com.syrino.android.ui.utils.DialogUtil

class ActionBarClickListener(val actionBar: ActionBarComponent, val actionIndex: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionIndex) {
            0 -> actionBar.onCheerClick()
            1 -> {
                val startComment = ActionBarLambda(actionBar, 1)
                val owningSpaceTag: Tag = actionBar.model.postCardModel.owningSpaceTag
                // A user outside the post's owning space sees a join dialog instead, which is
                // handed the comment-starting lambda.
                if (User.current().isMemberOf(owningSpaceTag)) {
                    startComment.invoke()
                } else {
                    DialogUtil.showJoinOwningSpaceDialog(owningSpaceTag, Function0Adapter(startComment, 11))
                }
            }
            else -> {
                // A still-processing post gets the processing menu with consumer index 0;
                // otherwise the root menu uses consumer index 1.
                if (actionBar.model.isPostProcessing) {
                    DialogUtil.showProcessingPostMoreMenu(actionBar.model.postCardModel, MoreMenuResultConsumer(actionBar, 0))
                } else {
                    val viewContext = actionBar.viewContext
                    DialogUtil.showRootMoreMenu(viewContext, actionBar.model.postCardModel, actionBar.model.feedHost.hostContext, MoreMenuResultConsumer(actionBar, 1))
                }
            }
        }
    }
}

/*
 * Starts one of three compose flows in the fragment's primary space, with kind choosing which. 0
 * opens a quick-post draft, 1 opens article creation through the web UI, and any other value opens
 * a poll draft created with "list".
 */
package solmebex

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.webui.WebUiNavigator
import java.io.Serializable

class SolmeBexActionHandler(
    private val fragment: SolmeBexFragment,
    private val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> PostFragment.create(DraftQuickPost.createForSpace(fragment.primarySpaceContext)).show()
            1 -> WebUiNavigator.inSpace(fragment.primarySpaceContext).createArticle().show()
            else -> PostFragment.create(DraftPoll.createForSpace(fragment.primarySpaceContext, "list")).show()
        }
    }
}

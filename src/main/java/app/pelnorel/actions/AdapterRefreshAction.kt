/*
 * Success handler for FollowClickListener's follow and unfollow requests. It closes the
 * LoadingDialog shown before the request and then refreshes the face list. Every mode runs the
 * same two steps.
 */
package app.pelnorel.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelComponent.HorizontalFaceListAdapter
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class AdapterRefreshAction : MNAction, Serializable {
    private val adapter: HorizontalFaceListAdapter
    private val mode: Int

    constructor(adapter: HorizontalFaceListAdapter, mode: Int) {
        this.adapter = adapter
        this.mode = mode
    }

    override fun runThrows() {
        when(mode) {
            1 -> {
                // The dialog closes first; notifyDataSetChanged then rebinds every row of the
                // adapter instead of a single item.
                LoadingDialog.close()
                adapter.notifyDataSetChanged()
            }
            2 -> {
                LoadingDialog.close()
                adapter.notifyDataSetChanged()
            }
            else -> {
                LoadingDialog.close()
                adapter.notifyDataSetChanged()
            }
        }
    }
}

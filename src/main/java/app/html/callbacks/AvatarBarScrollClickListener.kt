/*
 * Smoothly scrolls the avatar recycler horizontally by the bar recycler's width minus two avatar
 * widths when a scroll arrow is clicked.
 */
package app.html.callbacks

import android.view.View
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.views.recycler.MNRecyclerView

class AvatarBarScrollClickListener(
    private val recyclerView: MNRecyclerView,
    private val avatarBar: AvatarBarComponent,
    private val direction: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (direction) {
            // Direction 0 scrolls left by that amount and any other value scrolls right; a width
            // of 400 with an item width of 56 gives 288.
            0 -> recyclerView.smoothScrollBy(
                -(avatarBar.b.recycler.width - avatarBar.avatarItemWidth * 2),
                0
            )
            else -> recyclerView.smoothScrollBy(
                avatarBar.b.recycler.width - avatarBar.avatarItemWidth * 2,
                0
            )
        }
    }
}

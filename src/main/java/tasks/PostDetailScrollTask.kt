package tasks

import com.syrino.android.features.feed.screens.PostDetailFragment

/** Scrolls the post detail's list smoothly to [position] (kind 6: the last item, after a reply). */
class PostDetailScrollTask(private val fragment: PostDetailFragment, private val position: Int, private val kind: Int) : Runnable {
    override fun run() {
        if (position >= 0) fragment.recyclerComponent.recycler.smoothScrollToPosition(position)
    }
}

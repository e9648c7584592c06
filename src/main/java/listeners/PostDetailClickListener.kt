package listeners

import android.view.View
import com.syrino.android.features.feed.screens.PostDetailActions
import com.syrino.android.features.feed.screens.PostDetailFragment

/** A tap on the post detail's floating badge runs one of PostDetailActions (5: refresh the post). */
class PostDetailClickListener(private val fragment: PostDetailFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        PostDetailActions(fragment, action).run()
    }
}

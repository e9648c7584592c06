/*
 * Runs one of two post-menu choices, chosen by which secondary constructor built the action. The
 * (card, mode, onDismiss) order sets kind 0, which opens the additional more menu with the same
 * card, mode and consumer. The (mode, onDismiss, card) order sets kind 1, which navigates to the
 * post with a new comment started.
 */
package app.actions3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

class MoreMenuAction private constructor(
  val kind: Int,
  val mode: Int,
  val onDismiss: MNConsumer<MoreMenuResult>,
  val card: PostCard,
) : MNAction, Serializable {
  constructor(card: PostCard, mode: Int, onDismiss: MNConsumer<MoreMenuResult>) : this(kind = 0, mode = mode, onDismiss = onDismiss, card = card)
  constructor(mode: Int, onDismiss: MNConsumer<MoreMenuResult>, card: PostCard) : this(kind = 1, mode = mode, onDismiss = onDismiss, card = card)
  override fun runThrows() {
    when (kind)
      {
       1 -> run{ Timber.d("(New) Comment Selected")
        // In detail mode there is no navigation. Result 2 goes to the consumer instead, and
        // return@run leaves the run block, which also ends runThrows.
        if(FeedContext.isDetailMode(mode)) {
            MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(2))
            return@run
        }
        PostNavigationBuilder()
            .withPostCard(card)
            .withStartNewComment()
            .go() }
       else -> run{ Timber.d("More Selected")
                            DialogUtil.showAdditionalMoreMenu(card, mode, onDismiss) }
    }
  }
}

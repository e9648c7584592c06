/*
 * Handles results for the SolmeBex pager adapter by integer variant. Placeholder variants 0, 1 and
 * 2 start loading the space page card, the space conversation or the event page card. The loaded
 * PostCard (3, 4) or Conversation (any other) becomes the adapter's page fragment, and its feature
 * position is redrawn. Loads chain: variant 0 passes a variant-3 consumer to Feed.refreshPostCard,
 * variant 2 a variant-4 one, and variant 1 runs fetchConversation, which passes variant 5.
 */
package solmebex

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.extensions.empty
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.ui.screens.PlaceholderFragment
import consumers.FailureConsumer
import kotlinx.coroutines.launch
import java.io.Serializable

@Suppress("UNCHECKED_CAST")
class SolmeBexConsumer<T>(
	private val owner: SolmeBexFragmentAdapter,
	private val fragment: SolmeBexFragment,
	private val callbackType: Int,
) : MNConsumer<T>, Serializable
{
	// Variant that loads the space conversation into the given placeholder.
	constructor(fragment: SolmeBexFragment, owner: SolmeBexFragmentAdapter) : this(owner, fragment, 1)

	override fun acceptThrows(result: T)
	{
		when (callbackType)
		{
			// Each cast throws ClassCastException on a mismatched result, so a variant must be
			// paired with a caller that produces its type.
			1 -> {
				result as PlaceholderFragment
				// The fetch runs in the host fragment's lifecycleScope, so it is cancelled once
				// that lifecycle is destroyed.
				fragment.lifecycleScope.launch {
					fetchConversation(result, fragment, owner)
				}
			}
			0 -> {
				result as PlaceholderFragment
				// The page's id value keys the refresh, and the placeholder travels along as the
				// last argument.
				val spacePage = owner.lazySpacePage.value
				Feed.refreshPostCard(
					spacePage.id.value,
					String.empty(),
					SolmeBexConsumer(owner, fragment,  3),
					FailureConsumer(20),
					result
				)
			}
			2 -> {
				result as PlaceholderFragment
				val eventPage = owner.lazyEventPage.value
				Feed.refreshPostCard(
					eventPage.id.value,
					String.empty(),
					SolmeBexConsumer(owner, fragment,  4),
					FailureConsumer(21),
					result
				)
			}
			3 -> {
				result as PostCard
				// The new fragment must be stored before notifyItemChanged, so the rebind finds it
				// in the adapter's field.
				owner.spacePageFragment =
                    PostDetailFragment.createForSpacePage(
                        result,
                        fragment.spacePageCommentId
                    )

				// The position is the feature's index in features; if spacePageFeature is third,
				// the index is 2, and indexOf gives -1 when it is absent.
				owner.notifyItemChanged(
                    fragment.primarySpaceContext.features.indexOf(
                        fragment.primarySpaceContext.spacePageFeature
                    )
                )
			}
			4 -> {
				result as PostCard
				owner.eventPageFragment =
                    PostDetailFragment.createForEventPage(
                        result,
                        fragment.eventPageCommentId
                    )

				// A one-time event's cached card comes back at once, within the pager's own fragment
				// transaction, so the page is redrawn once that transaction ends.
				fragment.post {
				owner.notifyItemChanged(
                    fragment.primarySpaceContext.features.indexOf(
                        fragment.primarySpaceContext.eventPageFeature
                    )
                )
				}
			}
			else -> {
				// Any variant besides 0 to 4, such as the 5 passed by fetchConversation, lands
				// here.
				result as Conversation
				// The host fragment chooses which conversation page fits this Conversation; the
				// adapter then keeps it as chatFragment.
				val conversationFragment = fragment.selectCorrectSolmeBexConversationImplementation(result)
				owner.chatFragment = conversationFragment

				owner.notifyItemChanged(
                    fragment.primarySpaceContext.features.indexOf(
                        fragment.primarySpaceContext.chatFeature
                    )
                )
			}
		}
	}
}

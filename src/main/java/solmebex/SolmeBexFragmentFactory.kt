/*
 * Creates the pager page for the chat (callbackType 0), event page (1) or space page (any other
 * value) of the adapter's host fragment. When the cache lookup misses, the placeholder carries a
 * SolmeBexConsumer variant that later loads the data. That variant stores the page in the adapter
 * and calls notifyItemChanged, so the pager asks again and gets the real page.
 */
package solmebex

import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.screens.PlaceholderFragment

class SolmeBexFragmentFactory(private val owner: SolmeBexFragmentAdapter, private val callbackType: Int) :
    () -> MBFragment
{
    override operator fun invoke(): MBFragment = createSolmeBexFragment

    // Uses cached data when available, otherwise a spinner placeholder that loads it.
    val createSolmeBexFragment: MBFragment
        get(): MBFragment
        {
            when (callbackType)
            {
                // The chat cache is keyed by the space id itself, whereas the post branches key
                // Feed by the page's id value.
                0 -> {
                    val spaceConversation = Conversations.findConversationById(owner.fragment.primarySpaceContext.id)
                    return when (spaceConversation)
                    {
                        // No cached conversation: the spinner placeholder is passed to the
                        // two-argument SolmeBexConsumer, which loads it via variant 1.
                        null -> PlaceholderFragment.createWithSpinner(SolmeBexConsumer(owner.fragment, owner))
                        else -> owner.fragment.selectCorrectSolmeBexConversationImplementation(spaceConversation)
                    }
                }
                1 -> {
                    val cachedPostCard = Feed.getPostCard(owner.lazyEventPage.value.id.value)
                    return when
                    {
                        // Event pages take eventPageCommentId and space pages spacePageCommentId,
                        // so each comment id only reaches its own page.
                        cachedPostCard != null -> PostDetailFragment.createForEventPage(
                            cachedPostCard,
                            owner.fragment.eventPageCommentId
                        )
                        else -> PlaceholderFragment.createWithSpinner(
                            SolmeBexConsumer(owner, owner.fragment, 2)
                        )
                    }
                }
                else -> {
                    // Any callbackType other than 0 or 1, for example 2, builds the space page.
                    val cachedPostCard = Feed.getPostCard(owner.lazySpacePage.value.id.value)
                    when (cachedPostCard)
                    {
                        // Variant 0 refreshes the space page card, and its variant-3 follow-up
                        // sets owner.spacePageFragment.
                        null -> return PlaceholderFragment.createWithSpinner(
                            SolmeBexConsumer(owner, owner.fragment, 0)
                        )
                        else -> return PostDetailFragment.createForSpacePage(
                            cachedPostCard,
                            owner.fragment.spacePageCommentId
                        )
                    }
                }
            }
        }
}

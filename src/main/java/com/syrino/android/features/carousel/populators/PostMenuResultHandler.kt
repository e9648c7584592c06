package com.syrino.android.features.carousel.populators

import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.models.utils.MoreMenuResult

/** Applies what was picked in the more menu of the discovery card at [position] to the carousel. */
class PostMenuResultHandler(
    val adapter: DiscoveryCardAdapter,
    val position: Int,
)
{
    companion object
    {
        @JvmStatic
        fun onMoreMenuResult(handler: PostMenuResultHandler, card: PostCard, result: MoreMenuResult)
        {
            when (result.menuAction)
            {
                // A post that is gone from the viewer's feed leaves the carousel too.
                MoreMenuResult.DELETE, MoreMenuResult.HIDE, MoreMenuResult.BLOCK -> {
                    handler.adapter.removeItem(handler.position)
                    handler.adapter.notifyItemRemoved(handler.position)
                }
                MoreMenuResult.UPDATED -> handler.adapter.notifyItemChanged(handler.position)
                MoreMenuResult.EDIT -> PostFragment.fromPostCard(card).show()
                else -> {}
            }
        }
    }
}

package com.syrino.android.features.carousel.populators

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.Post
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.views.DiscoveryBottomView
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.fragments.MBFragment

/**
 * Fills one kind of discovery card's holder; the subclasses add populate for their card's data.
 */
abstract class DiscoveryCardBasePopulator<H : RecyclerView.ViewHolder>(
    @JvmField val mAdapter: DiscoveryCardAdapter,
    @JvmField val fragment: MBFragment?,
    @JvmField val mHolder: H,
)
{
    val itemView: View get() = mHolder.itemView

    /** A post card's bottom bar names the space the post is in. */
    fun populateBottom(post: Post)
    {
        val bottomView = (mHolder as? DiscoveryCardAdapter.BottomViewHolder)?.bottomView ?: return
        bottomView.setStyle(DiscoveryBottomView.Style.LIGHT)
        bottomView.showLeftText(post.owningSpaceTag?.name?.get(itemView.context) ?: "")
        bottomView.removeRightText()
    }

    /** A tap on any of [views] opens the post. */
    fun setClickHandler(post: Post, vararg views: View)
    {
        val listener = View.OnClickListener { FragmentNavigator.showPost(PostCard.create(post.postData)) }
        views.forEach { it.setOnClickListener(listener) }
    }
}

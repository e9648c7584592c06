package com.syrino.android.features.carousel.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.features.carousel.data.DiscoveryGroup
import com.syrino.android.models.utils.UrlUtil

/** Wires a discovery group's "see more" link. */
object DiscoveryViewHelper
{
    /** The "see more" text fades in once the row is scrolled away from its start. */
    @JvmStatic
    fun addOnScrollListener(textLayout: View, recyclerView: RecyclerView, seeMoreView: View)
    {
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
            {
                seeMoreView.alpha = if (recyclerView.canScrollHorizontally(-1)) 1f else 0.6f
            }
        })
    }

    /** A tap on the group's label row opens the group's more link. */
    @JvmStatic
    fun addSeeMoreOnClickListener(textLayout: View, group: DiscoveryGroup)
    {
        textLayout.setOnClickListener { UrlUtil.handleUrl(group.moreLink) }
    }
}

package com.syrino.android.features.carousel.adapters.holders

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter
import com.syrino.android.ui.views.CustomTextView

/**
 * One group of the discovery screen: a spinner while loading, else either a row of members or a
 * carousel of cards, each under a label with a "see more" link.
 */
class DiscoveryViewHolder(
    itemView: View,
    itemDecoration: RecyclerView.ItemDecoration,
    space: OwnableSpace,
) : RecyclerView.ViewHolder(itemView)
{
    @JvmField val progressBar = ProgressBar(itemView.context)

    @JvmField val membersLayout = LinearLayout(itemView.context)
    @JvmField val membersTextLayout = LinearLayout(itemView.context)
    @JvmField val membersLabelTextView = CustomTextView(itemView.context)
    @JvmField val membersSeeMoreTextView = CustomTextView(itemView.context)
    @JvmField val membersRecyclerView = RecyclerView(itemView.context)
    @JvmField val membersAdapter = DiscoveryMembersAdapter()

    @JvmField val cardsLayout = LinearLayout(itemView.context)
    @JvmField val cardsTextLayout = LinearLayout(itemView.context)
    @JvmField val cardsLabelTextView = CustomTextView(itemView.context)
    @JvmField val cardsSeeMoreTextView = CustomTextView(itemView.context)
    @JvmField val cardsRecyclerView = RecyclerView(itemView.context)
    @JvmField val cardsAdapter = DiscoveryCardAdapter(space)

    init
    {
        setUpGroup(membersLayout, membersTextLayout, membersLabelTextView, membersSeeMoreTextView, membersRecyclerView, membersAdapter, itemDecoration)
        setUpGroup(cardsLayout, cardsTextLayout, cardsLabelTextView, cardsSeeMoreTextView, cardsRecyclerView, cardsAdapter, itemDecoration)
        (itemView as FrameLayout).apply {
            addView(progressBar, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
            addView(membersLayout)
            addView(cardsLayout)
        }
    }

    private fun setUpGroup(
        layout: LinearLayout,
        textLayout: LinearLayout,
        label: CustomTextView,
        seeMore: CustomTextView,
        recycler: RecyclerView,
        adapter: RecyclerView.Adapter<*>,
        itemDecoration: RecyclerView.ItemDecoration,
    )
    {
        val margin = itemView.resources.getDimensionPixelSize(R.dimen.pixel_16dp)
        seeMore.setText(R.string.see_more)
        textLayout.apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(margin, margin, margin, margin / 2)
            addView(label, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(seeMore)
        }
        recycler.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        recycler.addItemDecoration(itemDecoration)
        recycler.adapter = adapter
        layout.apply {
            orientation = LinearLayout.VERTICAL
            addView(textLayout)
            addView(recycler)
        }
    }
}

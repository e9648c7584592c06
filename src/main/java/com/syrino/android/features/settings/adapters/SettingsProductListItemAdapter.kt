package com.syrino.android.features.settings.adapters

import android.view.View
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import settings.adapter.OwnableSpaceDelegate

/** The products of a bundle, a page at a time; a tap on one goes to the item listener. */
class SettingsProductListItemAdapter(provider: InfiniteLoadingProvider<*>)
    : PagedDelegateListAdapter<OwnableSpace>(provider, OwnableSpaceDelegate())
{
    private var itemClickListener: MNConsumer<OwnableSpace>? = null

    fun setItemClickListener(listener: MNConsumer<OwnableSpace>)
    {
        itemClickListener = listener
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int)
    {
        super.onBindViewHolder(holder, position)
        if (position < items.size && holder is NavigationButtonViewHolder) {
            val space = items[position]
            holder.component.model.setOnClickHandler { itemClickListener?.accept(space) }
        }
    }

    class BodyAdapter
    {
        class BodyViewHolder(view: View) : NavigationButtonViewHolder(view)
    }
}

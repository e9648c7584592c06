package com.syrino.android.ui.adapters

import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/**
 * What a list that loads page after page asks of its screen: whether there is more, to load the
 * next page, what to do with it or with a failure, and the row shown while it loads.
 */
interface InfiniteLoadingProvider<T>
{
    fun hasMore(): Boolean

    fun loadMore(onSuccess: MNConsumer<T>, onFailure: MNConsumer<CommandError>)

    fun onLoadSuccess(result: T)

    fun onLoadFailed(failure: CommandError)

    fun getViewHolder(): RecyclerView.ViewHolder

    /**
     * Called each time the list binds a row.
     */
    fun onRender()
}

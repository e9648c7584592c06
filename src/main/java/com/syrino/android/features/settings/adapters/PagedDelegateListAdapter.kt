package com.syrino.android.features.settings.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.NavigationButtonComponent

/**
 * The rows of a paged settings list, drawn by [bodyDelegate], then the provider's loading row
 * while it has more; the loading row asks the provider for the next page when it is bound.
 */
open class PagedDelegateListAdapter<T>(
    protected val provider: InfiniteLoadingProvider<*>,
    bodyDelegate: AdapterDelegate<List<T>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    val items: MutableList<T> = ArrayList()
    private val delegates = AdapterDelegatesManager<List<T>>().addDelegate(bodyDelegate)

    /** Rows drawn after the items and before the loading row. */
    protected open val footerCount: Int = 0

    override fun getItemCount(): Int = items.size + footerCount + if (provider.hasMore()) 1 else 0

    override fun getItemViewType(position: Int): Int = when {
        position < items.size -> delegates.getItemViewType(items, position)
        position < items.size + footerCount -> VIEW_TYPE_FOOTER
        else -> VIEW_TYPE_LOADING
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_LOADING -> provider.getViewHolder()
        VIEW_TYPE_FOOTER -> onCreateFooterViewHolder(parent)
        else -> delegates.onCreateViewHolder(parent, viewType)
    }

    protected open fun onCreateFooterViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        throw IllegalStateException("No footer")

    protected open fun onBindFooterViewHolder(holder: RecyclerView.ViewHolder) {}

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        provider.onRender()
        when {
            position < items.size -> delegates.onBindViewHolder(items, position, holder)
            position < items.size + footerCount -> onBindFooterViewHolder(holder)
            provider.hasMore() -> {
                val loader = provider as InfiniteLoadingProvider<Any?>
                loader.loadMore(MNConsumer { loader.onLoadSuccess(it) }, MNConsumer<CommandError> { loader.onLoadFailed(it) })
            }
        }
    }

    /** A row that is a navigation button laid out in [view]. */
    open class NavigationButtonViewHolder(view: View) : RecyclerView.ViewHolder(view)
    {
        val component: NavigationButtonComponent = NavigationButtonComponent.forDefault().attachRootView(view)
    }

    companion object
    {
        const val VIEW_TYPE_FOOTER = Int.MAX_VALUE - 1
        const val VIEW_TYPE_LOADING = Int.MAX_VALUE
    }
}

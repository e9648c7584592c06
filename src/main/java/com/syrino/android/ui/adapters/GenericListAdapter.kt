package com.syrino.android.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A list of component rows, one per item, made and filled by the handler; while the provider has
 * more, a last loading row asks it for the next page when it comes into view.
 */
class GenericListAdapter(
    private val provider: InfiniteLoadingProvider<*>,
    private val handler: AdapterHandler<*>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    interface AdapterHandler<T>
    {
        fun onCreateComponent(): BaseComponent<*, *>

        fun onPopulateComponent(component: BaseComponent<*, *>, data: T)
    }

    val items: MutableList<Any?> = ArrayList()

    val bodyItemCount: Int
        get() = items.size

    fun getItemPosition(item: Any?): Int = items.indexOf(item)

    override fun getItemCount(): Int = items.size + if (provider.hasMore()) 1 else 0

    override fun getItemViewType(position: Int): Int = if (position < items.size) VIEW_TYPE_ITEM else VIEW_TYPE_LOADING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        if (viewType == VIEW_TYPE_LOADING) return provider.getViewHolder()
        val component = handler.onCreateComponent()
        component.createView(LayoutInflater.from(parent.context), parent)
        return ComponentViewHolder(component)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        provider.onRender()
        if (holder is ComponentViewHolder<*> && position < items.size)
        {
            (handler as AdapterHandler<Any?>).onPopulateComponent(holder.component, items[position])
            holder.component.renderAndPopulate()
        }
        else if (provider.hasMore())
        {
            val loader = provider as InfiniteLoadingProvider<Any?>
            loader.loadMore(MNConsumer { loader.onLoadSuccess(it) }, MNConsumer<CommandError> { loader.onLoadFailed(it) })
        }
    }

    companion object
    {
        const val VIEW_TYPE_ITEM = 0
        const val VIEW_TYPE_LOADING = 1
    }
}

package com.syrino.android.features.live.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch6.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A horizontal row of the network's online live spaces (Network.current().onlineLiveSpaces), one
 * GlobalLiveItemComponent each. Collapsing or expanding one item does the same to all, and the
 * row's height follows.
 */
class GlobalLiveGalleryComponent(model: GlobalLiveGalleryModel) :
    BaseComponent<GlobalLiveGalleryComponent, GlobalLiveGalleryModel>(model)
{
    private val onItemCollapseToggled = MNConsumer<Boolean> { CallbackDispatcher(this, 19).accept(it) }

    val componentAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>()
    {
        override fun getItemCount(): Int =
            if (Network.hasCurrent()) Network.current().onlineLiveSpaces.count else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
        {
            val item = GlobalLiveItemComponent(GlobalLiveItemModel())
            val view = item.createView(LayoutInflater.from(parent.context), parent)
            view.tag = item
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
        {
            val item = holder.itemView.tag as GlobalLiveItemComponent
            item.model.liveSpace = Network.current().onlineLiveSpaces.items[position]
            item.model.setCollapsed(model.isCollapsed).onCollapseToggled = onItemCollapseToggled
            item.renderAndPopulate()
        }
    }

    val view: View get() = rootView

    override fun getLayoutResource(): Int = R.layout.component_global_live_gallery

    override fun onInitializeLayout(view: View)
    {
        (view as ViewGroup).addView(RecyclerView(view.context).apply {
            layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = componentAdapter
        }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onPopulateView()
    {
        rootView.setLayoutParamsHeight(model.height.get(viewContext))
        componentAdapter.notifyDataSetChanged()
    }

    override fun onRenderLayout() {}
}

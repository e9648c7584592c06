/*
 * Feeds a RecyclerView from a table-of-contents composite, placing an optional custom header and
 * an optional progress card ahead of the content items. Positions are offset by whichever headers
 * are present, so item count, view type and bound index must all follow the same order: custom
 * header, then progress card, then items. The header and progress card reuse the composite's
 * single component instances, while each item view gets a new component. Binding hands the item
 * index to the composite's pre-render listener, and attaching to the window renders the component.
 */
package app.tableofcontents

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.extensions.inflater
import com.syrino.android.features.course.components.HeightManipulationListener
import com.syrino.android.features.course.components.TableOfContentItemComponent
import com.syrino.android.features.course.components.TableOfContentItemModel
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.todo.base.BaseComponent

class TableOfContentsAdapter(private val component: TableOfContentsComposite) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Example: 5 items with both a header and a progress card give 7 rows.
     */
    override fun getItemCount(): Int {
        var count = component.model.itemCount

        if (component.hasRecyclerHeader()) {
            count++
        }

        if (component.model.showCurrentProgress) {
            count++
        }

        return count
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                if (component.hasRecyclerHeader()) {
                    CUSTOM_HEADER
                } else if (component.model.showCurrentProgress) {
                    PROGRESS_CARD_HEADER
                } else {
                    ITEM
                }
            }
            1 -> {
                // Position 1 is the progress card only when the custom header took position 0;
                // otherwise it is an item.
                if (component.hasRecyclerHeader() && component.model.showCurrentProgress) {
                    PROGRESS_CARD_HEADER
                } else {
                    ITEM
                }
            }
            else -> ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: ComponentViewHolder<*>

        when (viewType) {
            CUSTOM_HEADER -> {
                component.recyclerHeader!!.createView(parent.inflater, parent)
                viewHolder = ComponentViewHolder(component.recyclerHeader!!)
            }
            PROGRESS_CARD_HEADER -> {
                component.progressButton.createView(parent.inflater, parent)
                viewHolder = ComponentViewHolder(component.progressButton)
            }
            else -> {
                val item = TableOfContentItemComponent(TableOfContentItemModel()).also {
                    it.createView(parent.inflater, parent)
                }
                viewHolder = ComponentViewHolder(item)
            }
        }
        return viewHolder
    }

    /**
     * Set on the first ITEM bind, so the height listener is added to just one item's root view,
     * not once per bind.
     */
    var listenerAttached = false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val componentHolder = holder as ComponentViewHolder<*>

        if (getItemViewType(position) == ITEM) {
            val itemComponent = componentHolder.component as TableOfContentItemComponent

            if (!listenerAttached) {
                listenerAttached = true
                itemComponent.rootView.viewTreeObserver.addOnGlobalLayoutListener(HeightManipulationListener(itemComponent))
            }
            // Turns the adapter position into an item index; with both headers present, position 2
            // maps to item 0.
            var position = position

            if (component.hasRecyclerHeader()) {
                position--
            }

            if (component.model.showCurrentProgress) {
                position--
            }

            component.onItemPreRenderListener?.accept(itemComponent, position)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val componentHolder = holder as ComponentViewHolder<*>

        // Rendering runs on every attach, so a holder is repopulated each time it comes back on
        // screen.
        componentHolder.component.renderAndPopulate()
        super.onViewAttachedToWindow(componentHolder)
    }

    companion object {

        const val CUSTOM_HEADER = 0
        const val PROGRESS_CARD_HEADER = 1
        const val ITEM = 2
    }
}

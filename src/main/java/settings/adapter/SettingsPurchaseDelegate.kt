/*
 * Binds purchases into navigation button rows. Each row gets the purchase's avatars and a
 * context-resolved title of at most two lines, and a past-due badge is shown or cleared. A click
 * handler built from the holder and the purchase is attached before the row renders.
 */
package settings.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.syrino.android.R
import com.syrino.android.extensions.inflate
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter.BodyAdapter.BodyViewHolder
import com.syrino.android.models.view.BadgeModel

import app.handlers.MultiplexConsumer

class SettingsPurchaseDelegate
    : AbsListItemAdapterDelegate<SettingsPurchase, SettingsPurchase, RecyclerView.ViewHolder>() {

    override fun isForViewType(
        item: SettingsPurchase,
        items: MutableList<SettingsPurchase>,
        position: Int
    ): Boolean {
        // Accepts every SettingsPurchase, so all rows given to this delegate are bound here.
        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return BodyViewHolder(parent.inflate(R.layout.component_navigation_button))
    }

    override fun onBindViewHolder(
        item: SettingsPurchase,
        viewHolder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val bodyViewHolder = viewHolder as BodyViewHolder
        bodyViewHolder.component.model.also {
            it.avatars = item.avatars
            // The title is resolved with the row view's context at bind time, not stored as plain
            // text.
            it.setTitle(item.title.get(viewHolder.itemView.context))
            it.titleMaxLines = 2
            if (item.isPastDue) {
                it.badge = BadgeModel.createSettingsPastDueBadge()
            } else {
                it.clearBadge()
            }
            it.markDirty()
            it.onClickHandler = MultiplexConsumer(viewHolder, item, 18)
        }
        bodyViewHolder.component.renderAndPopulate()
    }
}

/*
 * Binds notification settings into switch rows. It inflates the switch layout, copies each
 * setting's label, description, value and id into the component's model, attaches a click handler
 * and then renders the row.
 */
package settings.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.syrino.android.R
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.extensions.inflate
import com.syrino.android.features.settings.adapters.SettingsNotificationsListItemAdapter.BodyAdapter.BodyViewHolder

import app.handlers.MultiplexConsumer

class NotificationSettingsDelegate : AbsListItemAdapterDelegate<NotificationSettingsData,
        NotificationSettingsData, RecyclerView.ViewHolder>() {

    override fun isForViewType(
        item: NotificationSettingsData,
        items: MutableList<NotificationSettingsData>,
        position: Int
    ): Boolean {
        // The item type equals the list type, so accepting every item makes this delegate bind
        // every row passed to it.
        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return BodyViewHolder(parent.inflate(R.layout.component_settings_switch))
    }

    override fun onBindViewHolder(
        item: NotificationSettingsData,
        viewHolder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // Holders made by onCreateViewHolder above match this cast; any other holder type throws
        // here.
        val bodyViewHolder = viewHolder as BodyViewHolder
        bodyViewHolder.component.model.also {
            it.setTitle(item.label)
            it.description = item.description
            it.toggled = item.value
            it.setDataTag(item.id)
            // The model is marked changed only after all fields are set, and before
            // renderAndPopulate draws it.
            it.markDirty()
            // The handler is built from the item and this holder, in that order, with the constant
            // 17, and each rebind replaces the earlier handler.
            it.onClickHandler = MultiplexConsumer(item, viewHolder, 17)
        }
        bodyViewHolder.component.renderAndPopulate()
    }
}

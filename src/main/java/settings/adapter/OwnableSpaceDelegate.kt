/*
 * Binds owned spaces into navigation button rows. Each row shows the space's light avatar URL as
 * its only avatar and the space's name as its title, then renders. It sets no click handler.
 */
package settings.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.inflate
import com.syrino.android.features.settings.adapters.SettingsProductListItemAdapter.BodyAdapter.BodyViewHolder

class OwnableSpaceDelegate
    : AbsListItemAdapterDelegate<OwnableSpace, OwnableSpace, RecyclerView.ViewHolder>() {

    override fun isForViewType(
        item: OwnableSpace,
        items: MutableList<OwnableSpace>,
        position: Int
    ): Boolean {
        // Every OwnableSpace passed in is accepted, so this delegate binds all rows given to it.
        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return BodyViewHolder(parent.inflate(R.layout.component_navigation_button))
    }

    override fun onBindViewHolder(
        item: OwnableSpace,
        viewHolder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // Holders come from onCreateViewHolder above; another holder type would throw at this
        // cast.
        val bodyViewHolder = viewHolder as BodyViewHolder
        bodyViewHolder.component.model.also {
            // A fresh one-item list replaces any earlier avatars on each rebind, so a recycled row
            // shows no stale entries.
            it.avatars = arrayListOf<AvatarItem>(AvatarUrlItem(item.lightAvatarUrl))
            it.setTitle(item.name)
            it.markDirty()
        }
        bodyViewHolder.component.renderAndPopulate()
    }
}

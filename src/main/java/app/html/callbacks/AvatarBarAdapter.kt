/*
 * Feeds a RecyclerView from an AvatarBarComponent's model. While the model is busy, the list shows
 * a single loading placeholder. Otherwise it shows one avatar cell per data-source item, plus an
 * optional trailing see-more cell. getItemCount and getItemViewType both read the model's isBusy
 * flag, so onCreateViewHolder and onBindViewHolder agree on which holder type fills each position.
 * The model is read afresh on every call rather than cached in the adapter.
 */
package app.html.callbacks

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.inflate
import com.syrino.android.extensions.setLayoutParamsWidthRes
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.recycler.LoadingViewHolder

class AvatarBarAdapter(
    val component: AvatarBarComponent,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Busy yields exactly one placeholder row. Otherwise, for example, 5 avatars with showSeeMore
     * gives 5 + 1 = 6 rows, and the sixth row (position 5) is the see-more cell.
     */
    override fun getItemCount(): Int {
        val model = component.model
        return if (model.isBusy) 1 else model.dataSource.count + if (model.showSeeMore) 1 else 0
    }

    // 0 = loading placeholder, 1 = avatar item
    override fun getItemViewType(position: Int): Int {
        // Position is ignored, so every row has the same type and placeholders and avatars are
        // never mixed in one list.
        return if (component.model.isBusy) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder holders need no binding, so a LoadingViewHolder returns here untouched.
        if (holder !is AvatarBarViewHolder) return

        // In the 6-row example only position 5 is last; this flag decides both the see-more cell
        // and the wider right margin below.
        val isLastItem = position == itemCount - 1
        // Throws ClassCastException if the component's model is some other type.
        val model = component.model as AvatarBarModel
        val avatar = if (isLastItem && model.showSeeMore) {
            // The see-more cell binds a fresh empty Avatar instead of reading the data source,
            // whose indices stop one short of itemCount in that case.
            Avatar()
        } else {
            (model.dataSource.getItem(position) as Avatar).apply {
                // This sets the tracking mode on the data-source item itself, so the change stays
                // on that object after binding.
                updateTrackingMode = model.avatarIndicatorMode
            }
        }
        val showSeeMoreText = isLastItem && model.showSeeMore

        holder.binding.run {
            this.avatar.apply {
                setSize(56)
                this.model = avatar
                styleModel.presenceIndicatorBorderColor = MNColor.fromColorRes(model.backgroundColorRes)
                // The listener receives the see-more flag, so a click on the trailing cell can be
                // told apart from a click on a real avatar.
                setOnClickListener(AvatarClickListener(showSeeMoreText, this@AvatarBarAdapter, avatar))
                refresh()
            }

            seeMoreIcon
                .toggleVisibilityWithAction(showSeeMoreText, { it.loadGlide(R.drawable.ic_menu_more_underline) })

            firstNameTextview
                .toggleVisibilityWithAction(model.showFullName, {
                    // On the see-more cell these names come from the empty Avatar's person.
                    it.setText(avatar.person.firstName)
                    it.setTextColorRes(model.fullNameColorRes)
                })

            lastNameTextview
                .toggleVisibilityWithAction(model.showFullName, {
                    it.setLayoutParamsWidthRes(R.dimen.pixel_56dp)
                    it.setText(avatar.person.lastName)
                    it.setTextColorRes(component.model.fullNameColorRes)
                })

            // Every cell gets an 8dp left margin, but only the last also gets an 8dp right one, so
            // neighbouring cells sit 8dp apart and both ends of the row get 8dp.
            root.setMarginsRes(
                left = R.dimen.pixel_8dp,
                right = if (isLastItem) {
                    R.dimen.pixel_8dp
                } else {
                    R.dimen.pixel_0dp
                },
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType 0 matches the busy case in getItemViewType.
        return if (viewType == 0) {
            LoadingViewHolder(parent.context)
        } else {
            AvatarBarViewHolder(parent.inflate(R.layout.component_avatar_bar_item))
        }
    }

}

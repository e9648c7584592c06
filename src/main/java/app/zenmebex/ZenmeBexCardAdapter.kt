/*
 * Shows the prompt cards of one prompt-set card as a list, one item per entry of the container's
 * promptCards. Holders are created with an empty model and get their card only when bound. A
 * recycled holder is therefore just given the card at its new position and re-rendered.
 */
package app.zenmebex

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.extensions.inflater
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualZenmeBexContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualZenmeBexContainerModel
import com.syrino.android.ui.adapters.holders.ComponentViewHolder

class ZenmeBexCardAdapter(
    private val container: ZenmeBexSetContainerComponent
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val newContainer = IndividualZenmeBexContainerComponent(IndividualZenmeBexContainerModel())
        newContainer.apply {
            createView(parent.inflater)
        }
        return ComponentViewHolder(newContainer)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // promptCards is read afresh on every bind and count, so a removal is seen as soon as the
        // adapter is notified of it.
        val singleContainer = (holder as ComponentViewHolder<*>).component as IndividualZenmeBexContainerComponent
        (singleContainer.model as IndividualZenmeBexContainerModel).card =
            (container.model.cardModel as ZenmeBexSetCard).promptCards[position]

        singleContainer.renderAndPopulate()
    }

    /**
     * Throws ClassCastException if the container's card model is not a ZenmeBexSetCard.
     */
    override fun getItemCount(): Int = (container.model.cardModel as ZenmeBexSetCard).promptCards.size
}

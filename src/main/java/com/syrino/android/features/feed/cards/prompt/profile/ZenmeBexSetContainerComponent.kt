/*
 * Shows a set card's prompts as a horizontally scrolling row inside a recycler child component.
 * onSetupComponents creates the recycler view and configures it with a horizontal
 * LinearLayoutManager, the shared adapter, carousel decoration and scroll handlers, then adds it
 * as a child. onPopulateView later sizes that view from the card's prompts, points the card's
 * removal callback at this component, and renders the recycler. The recycler and adapter fields
 * are built at construction, so both methods find them ready.
 */
package com.syrino.android.features.feed.cards.prompt.profile

import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.features.carousel.decorations.CarouselDecoration
import com.syrino.android.features.feed.cards.prompt.BasePromptCardComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import app.zenmebex.ZenmeBexCardAdapter
import app.zenmebex.ZenmeBexSetCallback
import app.ui.listeners.ActionHandler

class ZenmeBexSetContainerComponent(model: ZenmeBexSetContainerModel) :
    BasePromptCardComponent<ZenmeBexSetContainerComponent, ZenmeBexSetContainerModel, ZenmeBexSetCard>(model) {

    /**
     * Left empty; the recycler child supplies the visible content.
     */
    override fun onRenderLayout() { }

    override fun onPopulateView() {
        //Use the large height if any prompt is large, otherwise the small height
        model.cardModel.promptCards.run {
            setRecyclerHeight(
                if (this.any { it.prompt.isLargeSize }) {
                    resolveDimen(R.dimen.large_profile_prompt_height)
                }
                else {
                    resolveDimen(R.dimen.small_profile_prompt_height)
                }
            )
        }

        // Set on each populate, replacing any earlier listener on the card, so removal indexes
        // reach the most recently populated component.
        model.cardModel.onPromptRemoved = ZenmeBexSetCallback(this, 0)
        recyclerComponent.renderAndPopulate()
    }

    /**
     * The same pixel height goes to both the model, as a dimension, and the view's layout params,
     * so the two stay in agreement.
     */
    private fun setRecyclerHeight(pxHeight: Int)
    {
        recyclerComponent.model.setHeight(MNDimen.fromDimension(pxHeight))
        recyclerComponent.recycler.setLayoutParamsHeight(pxHeight)
    }

    val recyclerComponent = RecyclerComponent(RecyclerModel())
    val adapter = ZenmeBexCardAdapter(this)

    override fun onSetupComponents() {
        recyclerComponent.apply {

            // The view is created before the model is configured because the layout manager reads
            // the context from rootView.
            createView(this@ZenmeBexSetContainerComponent.inflater)
            model.let {
                it.layoutManager = LinearLayoutManager(rootView.context,
                                                       LinearLayoutManager.HORIZONTAL,
                                                       false)
                it.adapter = this@ZenmeBexSetContainerComponent.adapter
                it.itemDecorator = CarouselDecoration()
                // Pull-to-refresh is switched off for this row.
                it.setSwipeToRefreshEnabled(false)
                // Scroll start and scroll stop handlers are both bound to this component, each
                // with its own numeric code.
                it.onStartScroll = ZenmeBexSetCallback(this@ZenmeBexSetContainerComponent, 1)
                it.onStopScroll = ActionHandler(this@ZenmeBexSetContainerComponent, 23)
            }
        }

        addComponent(recyclerComponent)
    }
}

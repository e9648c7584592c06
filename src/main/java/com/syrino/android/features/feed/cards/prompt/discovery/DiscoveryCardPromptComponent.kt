/*
 * Shows a discovery prompt as a vertical list with one discovery group, built from the card's
 * first prompt. Setup configures the recycler with the adapter. Populate passes the current
 * fragment and the card's context space to the adapter, sets the single group, and then renders.
 * The adapter's touch callback switches the recycler between horizontal-only scrolling and all
 * scrolling.
 */
package com.syrino.android.features.feed.cards.prompt.discovery

import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.DiscoveryGroupData
import com.syrino.android.features.carousel.adapters.DiscoveryAdapter
import com.syrino.android.features.feed.cards.prompt.BasePromptCardComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel

class DiscoveryCardPromptComponent(model: DiscoveryCardPromptModel) :
    BasePromptCardComponent<DiscoveryCardPromptComponent, DiscoveryCardPromptModel, DiscoveryCard>(model) {

    //region Components
    val recyclerComponent = RecyclerComponent(RecyclerModel())
    //endregion

    val discoveryAdapter = DiscoveryAdapter().apply {
        // When the adapter asks for scrolling to be disabled, the recycler is limited to
        // horizontal scrolling; otherwise all scrolling is enabled again.
        setOnTouchChangeListener { disableScroll ->
            recyclerComponent.getModel().apply {
                if (disableScroll) setOnlyHorizontalScroll()
                else setAllScrollsEnabled()
            }
        }
    }

    //region Initializers
    override fun onSetupComponents() {
        val inflater = inflater
        recyclerComponent.apply {
            createView(inflater)
            val model = getModel()
            model.setAdapter(discoveryAdapter)
            model.setLayoutManager(
                LinearLayoutManager(
                    this@DiscoveryCardPromptComponent.rootView.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            )
            model.setSwipeToRefreshEnabled(false)
            applySunkEdges()
        }
        addComponent(recyclerComponent)
    }

    override fun onPopulateView() {
        discoveryAdapter.apply {
            setLoading(false)
            // The adapter receives the fragment that is current when the card populates, not when
            // it was built.
            updateFragmentAndSpace(FragmentNavigator.getCurrentFragment(), model.cardModel.contextSpace)
            // The result list always has exactly one group, derived from the first prompt only.
            resultList = listOf(DiscoveryGroupData.createFromPrompt(viewContext, model.cardModel.firstPrompt))
        }
        recyclerComponent.renderAndPopulate()
    }

    override fun onRenderLayout() {

    }
    //endregion
}

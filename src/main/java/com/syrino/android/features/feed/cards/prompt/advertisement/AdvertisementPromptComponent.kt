/*
 * Shows an advertisement card as a horizontal carousel that advances by itself. Setup builds the
 * recycler and wires the scroll callbacks. Populate hands the card to the adapter and renders. A
 * self-reposting runnable on the recycler's message queue moves one card every five seconds.
 * Starting a scroll cancels the timer. Stopping a scroll restarts it from the first visible card,
 * so manual swipes and automatic advances do not compete.
 */
package com.syrino.android.features.feed.cards.prompt.advertisement

import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.carousel.AdvertisementScrollListener
import com.syrino.android.data.json.FeedData
import com.syrino.android.features.carousel.adapters.AdvertisementCardAdapter
import com.syrino.android.features.feed.cards.prompt.BasePromptCardComponent
import com.syrino.android.features.feed.models.AdvertisementCard
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel

class AdvertisementPromptComponent(model: AdvertisementPromptModel) :
    BasePromptCardComponent<AdvertisementPromptComponent, AdvertisementPromptModel, AdvertisementCard>(model) {

    //region Components
    val recyclerComponent = RecyclerComponent(RecyclerModel())
    //endregion

    //region Adapters
    val advertisementAdapter = AdvertisementCardAdapter(AdvertisementCard(FeedData()))
    //endregion

    //region Initializers
    override fun onSetupComponents() {
        val inflater = inflater
        recyclerComponent.apply {
            // The view must exist before the model is configured and the recycler is touched
            // below.
            createView(inflater)

            val model = getModel()
            model.setAdapter(advertisementAdapter)
            model.setLayoutManager(
                LinearLayoutManager(
                    this@AdvertisementPromptComponent.rootView.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            )
            model.setSwipeToRefreshEnabled(false)
            model.setOnStartScroll { stopAutoUpdate() }
            model.setOnStopScroll {
                // The timer resumes counting from wherever the user left the carousel.
                startAutoUpdate((recycler.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
            }
            recycler.addOnScrollListener(AdvertisementScrollListener())
            applySunkEdges()
        }

        addComponent(recyclerComponent)
    }

    override fun onPopulateView() {
        val cardModel = model.cardModel
        advertisementAdapter.updateModels(cardModel)
        recyclerComponent.renderAndPopulate()
    }

    override fun onRenderLayout() {

    }
    //endregion

    //region Auto update
    private var autoUpdatePosition = 0

    // Each tick advances the carousel by one card, wrapping to the first, and schedules the next.
    private val autoUpdate: Runnable = Runnable {
        val count = advertisementAdapter.itemCount
        if (count > 1) {
            // The position wraps around. With 4 cards at position 3, the next position is 0. A
            // starting position of -1 also leads to 0.
            autoUpdatePosition = (autoUpdatePosition + 1) % count
            recyclerComponent.recycler.smoothScrollToPosition(autoUpdatePosition)
        }
        // The tick reposts itself even when there are one or no cards, so the timer keeps running
        // until stopAutoUpdate removes it.
        recyclerComponent.recycler.postDelayed(autoUpdate, AUTO_UPDATE_INTERVAL_MS)
    }

    fun startAutoUpdate(position: Int) {
        // Any pending tick is cleared first, so repeated starts leave a single timer running.
        stopAutoUpdate()
        autoUpdatePosition = position
        recyclerComponent.recycler.postDelayed(autoUpdate, AUTO_UPDATE_INTERVAL_MS)
    }

    fun stopAutoUpdate() {
        recyclerComponent.recycler.removeCallbacks(autoUpdate)
    }

    companion object {
        private const val AUTO_UPDATE_INTERVAL_MS = 5_000L
    }
    //endregion
}

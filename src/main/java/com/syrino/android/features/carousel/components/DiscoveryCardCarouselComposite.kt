package com.syrino.android.features.carousel.components

import android.annotation.SuppressLint
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch5.CallbackDispatcher
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.DiscoveryGroupData
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.data.DiscoveryGroup
import com.syrino.android.features.carousel.decorations.CarouselDecoration
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import timber.log.Timber

/**
 * Shows the cards of the [DiscoveryCardCarouselModel]'s gallery in a horizontal list. While a
 * finger is on the carousel, the list around it is asked not to intercept the touch.
 */
class DiscoveryCardCarouselComposite(model: DiscoveryCardCarouselModel) :
    BaseCompositeComponent<DiscoveryCardCarouselComposite, DiscoveryCardCarouselModel>(model)
{
    private val recyclerComponent = RecyclerComponent(RecyclerModel())
    private var loadedGallery: String? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onSetupComponents()
    {
        recyclerComponent.apply {
            createView(this@DiscoveryCardCarouselComposite.inflater)
            model.let {
                it.layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false)
                it.itemDecorator = CarouselDecoration()
                it.setSwipeToRefreshEnabled(false)
            }
            recycler.setOnTouchListener { _, event ->
                val touching = event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_MOVE
                CallbackDispatcher(this@DiscoveryCardCarouselComposite, 12).accept(touching)
                false
            }
        }
        addComponent(recyclerComponent)
    }

    override fun onPopulateView()
    {
        val gallery = model.searchResultData
        if (gallery == loadedGallery) return
        loadedGallery = gallery
        val fragment = FragmentNavigator.getCurrentFragment() ?: return
        NetworkPresenter.fetchDiscoveryContents(
            fragment, Network.current().id, CARDS_PER_GALLERY, listOf(gallery),
            { groups ->
                val group = DiscoveryGroup(groups.firstOrDefault(DiscoveryGroupData()))
                recyclerComponent.model.adapter = DiscoveryCardAdapter(fragment, group, group.items)
                recyclerComponent.renderAndPopulate()
            },
            { error -> Timber.w("Failed to load gallery %s: %s", gallery, error.message) }
        )
    }

    override fun onRenderLayout() {}

    companion object
    {
        private const val CARDS_PER_GALLERY = 10
    }
}

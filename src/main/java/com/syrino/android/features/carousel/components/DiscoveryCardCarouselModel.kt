package com.syrino.android.features.carousel.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A horizontal carousel of discovery cards for one gallery of search results. */
class DiscoveryCardCarouselModel : BaseComponentModel<DiscoveryCardCarouselModel>()
{
    /** The gallery whose results the carousel shows. */
    var searchResultData: String = ""
    /** Told whether the list around the carousel may intercept touches again. */
    var onInterceptTouchHandler: MNBiConsumer<Any?, Any?>? = null

    fun signalOnInterceptTouch(intercept: Boolean)
    {
        onInterceptTouchHandler?.accept(this, intercept)
    }
}

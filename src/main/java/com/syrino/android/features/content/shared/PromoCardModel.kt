package com.syrino.android.features.content.shared

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A promo card for a space: its title and subtitle, a left button that shows the space's about
 * page and a right button that joins, opens or requests it.
 */
class PromoCardModel : BaseComponentModel<PromoCardModel>()
{
    var solmeBex: SolmeBex = SolmeBex.EMPTY
    var style: Int = STYLE_DEFAULT
        private set
    var leftButtonText: String = String()
    var rightButtonText: String = String()
    var onLeftButtonClick: MNAction? = null
    var onRightButtonClick: MNAction? = null

    /** The click handler, under the name callers assign it by. */
    var onClickHandler: MNConsumer<in PromoCardModel>?
        get() = currentClickHandler()
        @JvmName("assignOnClickHandler") set(value) {
            setOnClickHandler(value)
        }

    /** 0 is the default card, 1 hides the subtitle, 2 is a list row that shows only the right button. */
    fun setStyle(style: Int): PromoCardModel = apply { this.style = style }

    fun signalLeftButtonClick() = MNCallback.safeInvoke(onLeftButtonClick)

    fun signalRightButtonClick() = MNCallback.safeInvoke(onRightButtonClick)

    companion object
    {
        const val STYLE_DEFAULT = 0
        const val STYLE_NO_SUBTITLE = 1
        const val STYLE_LIST_ROW = 2
    }
}

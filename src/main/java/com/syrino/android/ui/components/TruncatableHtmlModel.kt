package com.syrino.android.ui.components

import androidx.annotation.DimenRes
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of TruncatableHtmlComposite: an HTML text cut at a height, with a "See more" link (shown
 * only when the text is cut) that runs the more-click listener.
 */
class TruncatableHtmlModel : BaseComponentModel<TruncatableHtmlModel>() {

    var html: String = ""
        private set
    /** 0 (as a breakout page that shows the whole text leaves it): never cut. */
    @DimenRes
    var truncationHeightRes: Int = 0
        private set
    var onMoreClickListener: () -> Unit = {}
        private set

    @JvmName("changeHtml")
    fun setHtml(html: String?): TruncatableHtmlModel {
        this.html = html ?: ""
        return markDirty()
    }

    @JvmName("changeTruncationHeightRes")
    fun setTruncationHeightRes(@DimenRes height: Int): TruncatableHtmlModel {
        truncationHeightRes = height
        return this
    }

    @JvmName("changeOnMoreClickListener")
    fun setOnMoreClickListener(listener: () -> Unit): TruncatableHtmlModel {
        onMoreClickListener = listener
        return this
    }
}

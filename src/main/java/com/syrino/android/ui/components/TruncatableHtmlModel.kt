package com.syrino.android.ui.components

import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of TruncatableHtmlComposite: an HTML text cut at a height, with a "See more" link (shown
 * only when the text is cut) that runs the more-click listener.
 */
class TruncatableHtmlModel : BaseComponentModel<TruncatableHtmlModel>() {

    var html: String = ""
        private set
    @DimenRes
    var truncationHeightRes: Int = R.dimen.pixel_400dp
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

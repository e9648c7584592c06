/*
 * Holds the mutable state of one table-of-contents row, which TableOfContentItemComponent reads
 * when it populates and renders. The status icon setters each store a drawable resource in
 * statusIcon. signalExpandItemClickListener decides whether a tap on the expand icon goes to the
 * expand consumer or to the item's ordinary click.
 */
package com.syrino.android.features.course.components

import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.course.constants.TableOfContentItemRoundedBorders
import com.syrino.android.features.course.constants.TableOfContentItemType
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class TableOfContentItemModel : BaseComponentModel<TableOfContentItemModel>() {

    /**
     * With these defaults an untouched model renders as an OVERVIEW heading with both ends rounded
     * and a 2-line title.
     */
    var type: TableOfContentItemType = TableOfContentItemType.OVERVIEW
    var title: MNString = MNString.EMPTY
    /**
     * Drawable resource id. When it is null, the status icon wrapper stays hidden.
     */
    var statusIcon: Int? = null
    var previewButton: BadgeModel? = null
    var textMaxLines = 2
    var isLocked: Boolean = false
    var isCompleted: Boolean = false
    var isCurrent: Boolean = false
    var roundedBorders: TableOfContentItemRoundedBorders = TableOfContentItemRoundedBorders.BOTH
    var thumbnail: String? = null
    var showBottomFadeOut: Boolean = false

    /**
     * When this is non-null, the expand icon is shown and expand taps may go to
     * expandItemClickListener.
     */
    @DrawableRes var expandIconRes: Int? = null
    var isExpandIconFaded: Boolean = false
    var expandItemClickListener: MNConsumer<TableOfContentItemModel>? = null

    fun setStatusIconLock() {
        statusIcon = R.drawable.lock_fill_16
    }

    fun setStatusIconComplete() {
        statusIcon = R.drawable.check_16
    }

    fun setStatusIconLesson() {
        statusIcon = R.drawable.text_rounded_16
    }

    fun setStatusIconQuiz() {
        statusIcon = R.drawable.milestone_16
    }

    fun setStatusIconVideo() {
        statusIcon = R.drawable.video_16
    }

    fun clearStatusIcon() {
        statusIcon = null
    }

    fun signalExpandItemClickListener() {
        // The consumer is used only when the item is enabled, has an expand icon and has a
        // consumer set. For example, with isEnabled true, an icon set and a consumer present, the
        // consumer gets this model and the method returns. If any one of these is missing, control
        // falls through to signalClick below.
        if (isEnabled && expandIconRes != null) {
            val consumer = expandItemClickListener
            if (consumer != null) {
                MNCallback.safeInvoke(consumer, this)
                return
            }
        }
        signalClick()
    }

    companion object
}

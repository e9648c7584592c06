package com.syrino.android.features.hashtags.models

import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * One row of a hashtag list: the hashtag, its markers and what a tap does.
 */
class HashtagListItemModel : BaseComponentModel<HashtagListItemModel>() {
    var hashtagText: String = ""
    var isHighlighted = false
    var isTrending = false
    var isContentSuggestion = false
    var onHashtagListItemClickedHandler: MNAction = MNAction {}

    /** A click hands the row's hashtag text to the handler. */
    fun setOnHashtagListItemClickedHandler(handler: MNConsumer<String>): HashtagListItemModel = apply {
        onHashtagListItemClickedHandler = MNAction { handler.accept(hashtagText) }
    }
    var style = Style.DEFAULT

    /** The colours and text style of a row, worked out from the theme it is shown in. */
    enum class Style {
        DEFAULT;

        fun computeHashtagIconColor(theme: ThemeData): MNColor = theme.buttonColor
        fun computeHashtagIconBackgroundColor(theme: ThemeData): MNColor = theme.buttonColor.toQuarterTransparent()
        @StyleRes
        fun computeHashtagTextStyle(theme: ThemeData): Int = R.style.TextStyle3_Bold
        @ColorInt
        fun computeHashtagTextColor(theme: ThemeData): Int =
            ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder).get(MBApplication.getContext())
        fun computeHashtagListItemContainerColor(theme: ThemeData): MNColor = MNColor.EMPTY
        fun computeHashtagTrendingBadgeModel(theme: ThemeData): BadgeModel =
            BadgeModel.createSimpleBadge(MNString.fromStringRes(R.string.trending), theme.buttonColor, MNColor.white)
    }
}

package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The "cancel progress" row: a label and a tappable action (with arrow) in the style's colours. */
class CancelProgressModel : BaseComponentModel<CancelProgressModel>() {
    /** The colours of the row's label and of its action with the arrow. */
    interface Style {
        fun computeLabelTextColor(themeData: ThemeData): MNColor
        fun computeActionColor(themeData: ThemeData): MNColor
    }

    /** A dimmed label and the action in the network's link colour. */
    class DefaultStyle : Style {
        override fun computeLabelTextColor(themeData: ThemeData): MNColor = ifDarkLight(MNColor.white_alpha50, MNColor.semantic_placeholder)
        override fun computeActionColor(themeData: ThemeData): MNColor = themeData.linkColor
    }

    var componentStyle: Style = DefaultStyle()
}

package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of SplitButtonComponent: the texts of its left and right buttons.
 */
class SplitButtonModel : BaseComponentModel<SplitButtonModel>() {
    var leftActionText: CharSequence? = null
    var rightActionText: CharSequence? = null
}

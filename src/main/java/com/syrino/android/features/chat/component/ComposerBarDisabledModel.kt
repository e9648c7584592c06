package com.syrino.android.features.chat.component

import androidx.annotation.StringRes
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Model of ComposerBarDisabledComponent: shown in place of the composer, with why no message can be sent. */
class ComposerBarDisabledModel : BaseComponentModel<ComposerBarDisabledModel>() {
    @StringRes
    var messageRes: Int = 0
}

package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DimenRes
import com.syrino.android.R

/**
 * Empty room in a title bar gutter, as wide as the dimension resource.
 */
class SpacerGutterModel : BaseGutterModel<SpacerGutterModel>() {

    @DimenRes
    var widthRes: Int = R.dimen.pixel_16dp
}

package com.syrino.android.app.component

import com.syrino.android.app.models.dimensions.MNDimen

/**
 * A component model whose width is set by the model; an empty width matches the parent and an
 * empty minimum width is none.
 */
interface WidthAdjustableModel
{
    var width: MNDimen
    var minimumWidth: MNDimen
}

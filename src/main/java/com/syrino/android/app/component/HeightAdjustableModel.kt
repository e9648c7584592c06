package com.syrino.android.app.component

import com.syrino.android.app.models.dimensions.MNDimen

/**
 * A component model whose height is set by the model; an empty height wraps the content and an
 * empty minimum height is none.
 */
interface HeightAdjustableModel
{
    var height: MNDimen
    var minimumHeight: MNDimen
}

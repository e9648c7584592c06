package com.syrino.android.app.component

/**
 * A width-adjustable component model that is also anchored left, centre or right in its parent.
 */
interface HorizontallyAdjustableModel : WidthAdjustableModel
{
    var horizontalAnchor: HorizontalAlignment
}

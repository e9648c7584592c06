package com.syrino.android.app.models.dimensions

/** The four sides of a padding or margin; a side left EMPTY is not set. */
data class Dimens(
    val start: MNDimen = MNDimen.EMPTY,
    val top: MNDimen = MNDimen.EMPTY,
    val end: MNDimen = MNDimen.EMPTY,
    val bottom: MNDimen = MNDimen.EMPTY,
)

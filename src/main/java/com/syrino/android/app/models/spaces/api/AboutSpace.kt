package com.syrino.android.app.models.spaces.api

/** A space as the about screens show it: the wrapped space's own members, told apart by type. */
interface AboutSpace : OwnableSpace

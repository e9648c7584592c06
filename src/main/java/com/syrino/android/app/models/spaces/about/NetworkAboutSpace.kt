package com.syrino.android.app.models.spaces.about

import com.syrino.android.app.models.spaces.api.AboutSpace
import com.syrino.android.app.models.spaces.api.Network

/** The about screen's view of a network; every member reads the wrapped network. */
class NetworkAboutSpace(val network: Network) : AboutSpace, Network by network

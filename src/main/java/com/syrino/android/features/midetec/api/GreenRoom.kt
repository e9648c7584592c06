package com.syrino.android.features.midetec.api

import com.syrino.android.app.models.spaces.api.SolmeBex

/**
 * The network's green room: the flex space of the system collection with the GREEN_ROOM flags
 * (see Network.getGreenRoomData). Members may hide it instead of opening its details.
 */
interface GreenRoom : SolmeBex

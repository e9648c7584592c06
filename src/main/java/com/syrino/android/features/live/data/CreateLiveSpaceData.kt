package com.syrino.android.features.live.data

/** What creating a live space answers: the new live space. */
class CreateLiveSpaceData : LiveSpaceData()

package com.syrino.android.features.hashtags.models

import com.syrino.android.app.models.spaces.api.OwnableSpace
import java.io.Serializable

/** State of a space's hashtag tab: the space whose highlighted hashtags it lists. */
class HashtabModel(val space: OwnableSpace) : Serializable

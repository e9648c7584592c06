package com.syrino.android.features.live.models

import com.syrino.android.features.live.constants.LiveBroadcastRole

/** A row of a live space's participant list: an attendee, a section header or a separator. */
interface ParticipantItem

/** Heads the participants that have [role]. */
class ParticipantSectionItem(val role: LiveBroadcastRole) : ParticipantItem

/** A line between two sections. */
class ParticipantSeparatorItem : ParticipantItem

package com.syrino.android.features.feed.components.polls

/** Model of [PollMultipleChoiceComponent]. */
class PollMultipleChoiceModel : PollModel<PollMultipleChoiceModel>()

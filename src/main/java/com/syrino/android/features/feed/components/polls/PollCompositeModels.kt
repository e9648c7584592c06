package com.syrino.android.features.feed.components.polls

import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PollHotColdCard
import com.syrino.android.features.feed.models.PollMultipleChoiceCard
import com.syrino.android.features.feed.models.PollPercentageCard

/** Model of a [PollComposite]. */
open class PollCompositeModel<M : PollCompositeModel<M, P>, P : PollCard> : PostCardCompositeModel<M, P>()

class PollMultipleChoiceCompositeModel : PollCompositeModel<PollMultipleChoiceCompositeModel, PollMultipleChoiceCard>()

class PollPercentageCompositeModel : PollCompositeModel<PollPercentageCompositeModel, PollPercentageCard>()

class PollHotColdCompositeModel : PollCompositeModel<PollHotColdCompositeModel, PollHotColdCard>()

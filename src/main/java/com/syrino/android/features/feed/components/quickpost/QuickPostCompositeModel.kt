package com.syrino.android.features.feed.components.quickpost

import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.QuickPostCard

/** Model of [QuickPostComposite]. */
class QuickPostCompositeModel : PostCardCompositeModel<QuickPostCompositeModel, QuickPostCard>()

package com.syrino.android.features.feed.components.articles

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.ArticleCard

/** Model of [ArticleComposite]; [onWebViewWindowLoaded] runs once the full text has loaded in detail mode. */
class ArticleCompositeModel : PostCardCompositeModel<ArticleCompositeModel, ArticleCard>() {
    var onWebViewWindowLoaded: MNAction? = null
}

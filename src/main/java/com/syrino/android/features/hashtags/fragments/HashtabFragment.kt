package com.syrino.android.features.hashtags.fragments

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch6.CallbackDispatcher
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.hashtags.models.HashtabModel
import com.syrino.android.features.hashtags.models.HashtagListItemModel
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCaseImpl
import com.syrino.android.features.search.HighlightedHashtags
import com.syrino.android.features.search.data.HighlightedHashtagData
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * A space's hashtag tab: its highlighted hashtags, page by page; a tap searches the space for the
 * hashtag.
 */
class HashtabFragment : FullComponentFragment() {
    companion object {
        @JvmStatic
        fun forSpace(space: OwnableSpace) = HashtabFragment().applyArguments("space" to space)
    }

    private val model by lazy { HashtabModel(getArgumentSafe("space", OwnableSpace.EMPTY)) }

    private val recyclerComponent = RecyclerComponent(RecyclerModel())

    /** The tab's state, with the space it belongs to. */
    fun spaceContext(): HashtabModel = model

    override fun onSetupComponents() {
        val hashtags = HighlightedHashtags(
            PagePaginator(AppConfig.highlightedHashtagPageSize),
            GetHighlightedHashtagsUseCaseImpl(HashtagsServiceImpl()),
        ).also { it.spaceId = model.space.id }
        val onHashtagSelected = CallbackDispatcher(this, 16)

        recyclerComponent.model.apply {
            adapter = ComponentAdapter.create(lifecycleScope, hashtags, requireContext()).apply {
                registerComponentBinder(object : ComponentBinder<HighlightedHashtagData> {
                    override fun canBind(data: HighlightedHashtagData) = true

                    override fun createComponent(): BaseComponent<*, *> = HashtagListItemComponent(HashtagListItemModel())

                    override fun populateComponent(component: BaseComponent<*, *>, data: HighlightedHashtagData) {
                        (component as HashtagListItemComponent).model.apply {
                            hashtagText = data.text
                            isHighlighted = true
                            onHashtagListItemClickedHandler = com.syrino.android.app.callbacks.MNAction {
                                onHashtagSelected.accept("#" + data.text)
                            }
                            markDirty()
                        }
                    }
                })
            }
            layoutManager = LinearLayoutManager(requireContext())
        }
        addBodyComponent(recyclerComponent)
    }

    override fun canBodyScroll() = false
}

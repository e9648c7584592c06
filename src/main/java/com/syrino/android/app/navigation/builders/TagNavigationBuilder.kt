package com.syrino.android.app.navigation.builders

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.utils.sendNavigationCommand

/** Opens the space a post's tag names, loading it first when it is not cached. */
class TagNavigationBuilder private constructor(private val tag: Tag) :
    NavigationBuilder<TagNavigationBuilder>() {

    /** The space the tag names, once loaded. */
    var aosSpace: OwnableSpace = OwnableSpace.EMPTY

    override fun loadDependenciesAndLaunch() {
        OwnableSpace.getOrFetch(
            MBApplication.mainActivity,
            tag.id,
            null,
            null,
            { space ->
                aosSpace = space
                launch()
            },
            MNConsumer { onFailure(it) }
        )
    }

    fun launch() {
        sendNavigationCommand(NavigateToSpace(aosSpace.id))
        onSuccess()
    }

    companion object {
        @JvmStatic
        fun createForCard(card: PostCard, tag: Tag): TagNavigationBuilder = TagNavigationBuilder(tag)
    }
}

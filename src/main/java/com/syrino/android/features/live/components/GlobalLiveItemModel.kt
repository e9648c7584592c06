package com.syrino.android.features.live.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One online live space of the global live gallery, shown collapsed (a strip) or expanded. */
class GlobalLiveItemModel(var liveSpace: LiveSpace = LiveSpace.EMPTY) : BaseComponentModel<GlobalLiveItemModel>()
{
    private var collapsed = false
    /** Told when the user collapses or expands this item, so the whole gallery follows. */
    var onCollapseToggled: MNConsumer<Boolean>? = null

    val hasAvatars: Boolean get() = liveSpace.viewers.isNotEmpty()

    fun isCollapsed() = collapsed

    fun toggleCollapsed(collapsed: Boolean) = apply {
        if (this.collapsed == collapsed) return@apply
        this.collapsed = collapsed
        onCollapseToggled?.accept(collapsed)
        markDirty()
    }

    /** Follows the gallery's state without telling it back. */
    fun setCollapsed(collapsed: Boolean) = apply { this.collapsed = collapsed }
}

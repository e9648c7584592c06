/*
 * Holds the space that SpaceSelectedComponent shows and the optional handler for its clear icon.
 */
package com.syrino.android.features.content.posts.global.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Tag
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SpaceSelectedModel() : BaseComponentModel<SpaceSelectedModel>() {

    var clearButtonClickHandler : MNConsumer<SpaceSelectedModel>? = null

    /**
     * Defaults to Tag.empty(), so the component can populate before a real space is assigned.
     */
    var space : Tag = Tag.empty()
}

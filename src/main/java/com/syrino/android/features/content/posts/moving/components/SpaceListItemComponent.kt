/*
 * Renders one selectable space row. onPopulateView loads the model's avatar and shows its name.
 * onEnableChanged dims the avatar with a themed overlay and greys the name when the row is
 * disabled.
 */
package com.syrino.android.features.content.posts.moving.components

import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentSpaceListItemBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

@StabilityInferred(parameters = 0)
class SpaceListItemComponent(
    model: SpaceListItemModel
) : BaseComponent<SpaceListItemComponent, SpaceListItemModel>(model) {

    val b: ComponentSpaceListItemBinding by AutoComponentViewBinding(this) { ComponentSpaceListItemBinding.bind(it) }

    override fun getLayoutResource(): Int {
        return R.layout.component_space_list_item
    }

    override fun onInitializeLayout(view: View) {}

    override fun onEnableChanged(enabled: Boolean) {
        // The enabled branch clears the avatar overlay with EMPTY and restores the darker text
        // style, so switching back undoes both changes the disabled branch makes.
        if (enabled) {
            b.spaceAvatar.setForegroundColor(MNColor.EMPTY)
            b.spaceName.setTextAppearance(R.style.TextStyle4_Grey1_Regular)
        } else {
            b.spaceAvatar.setForegroundColor(ifDarkLight(MNColor.white_alpha60, MNColor.semantic_placeholder))
            b.spaceName.setTextAppearance(R.style.TextStyle4_Grey5_Regular)
        }
    }

    override fun onRenderLayout() {}

    override fun onPopulateView() {
        // The image path is built from the avatar URL plus the pixel value of the 24dp dimension
        // resource.
        b.spaceAvatar.load(ImgUtil.generateImagePath(model.avatarUrl, resolveDimen(R.dimen.pixel_24dp)))
        b.spaceName.text = model.name
    }
}

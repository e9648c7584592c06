package app.ui.spacetag

import com.syrino.android.ui.compose.components.spacetag.SpaceTagModel
import com.syrino.android.ui.compose.components.spacetag.SpaceTagStyle

/** The model and style that a space tag's avatar, label and accent slots are drawn from. */
interface SpaceTagParams {
    val model: SpaceTagModel
    val style: SpaceTagStyle
}

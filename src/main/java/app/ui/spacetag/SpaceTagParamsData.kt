/*
 * A plain holder that implements SpaceTagParams with the given model and style, passed through
 * unchanged.
 */
package app.ui.spacetag

import com.syrino.android.ui.compose.components.spacetag.SpaceTagModel
import com.syrino.android.ui.compose.components.spacetag.SpaceTagStyle

class SpaceTagParamsData(
    override val model: SpaceTagModel,
    override val style: SpaceTagStyle,
) : SpaceTagParams

/*
 * Builds a column-scoped composable that draws an item's avatar at 24 dp. It passes the item's
 * URL, a size modifier and an avatar style to the legacy avatar component.
 */
package drawer.solmebex

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.app.component.image.LegacyAvatarComponent
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.models.view.AvatarStyleModel
import com.syrino.android.data.constants.AvatarSize

internal fun SolmeBexAvatarIcon(state: SolmeBexItemState): @Composable ColumnScope.() -> Unit = {
    val url = state.avatarUrl
    val modifier = Modifier.size(24.dp)
    val avatarStyle = remember {
        // The style is remembered with no keys, so it is built once and kept across
        // recompositions; its size setting matches the 24 dp modifier.
        AvatarStyleModel().apply { setSize(AvatarSize.SIZE_24) }
    }

    LegacyAvatarComponent(
        url,
        modifier,
        avatarStyle
    )
}

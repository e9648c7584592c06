/*
 * Renders a collection item by handing NorbeRexLayout a scope built from the given style and a
 * content block that emits an avatar stack followed by the model's title. AvatarStack walks
 * model.avatarUrls in list order and emits one 24dp TemporaryAvatarComponent per URL, each padded
 * 8dp below, and emits nothing for an empty list. Preview wraps the component in MNTheme with no
 * avatars and a fixed title.
 */
package com.syrino.android.ui.compose.components.milerix.collection

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.avatar.TemporaryAvatarComponent
import com.syrino.android.ui.compose.components.milerix.NorbeRexLayout
import com.syrino.android.ui.compose.components.milerix.NorbeRexScopeImpl
import com.syrino.android.ui.compose.components.milerix.NorbeRexStyle
import com.syrino.android.ui.compose.components.milerix.Title

@Composable
fun CollectionNorbeRexComponent(
    model: CollectionNorbeRexModel,
    style: NorbeRexStyle,
    modifier: Modifier = Modifier
) {
    // The scope is created without remember, so a new NorbeRexScopeImpl is built every time this
    // function recomposes.
    NorbeRexLayout(
        scope = NorbeRexScopeImpl(style),
        modifier = modifier,
        content = {
            AvatarStack(model)
            Title(model.title)
        },
        null
    )
}

@Composable
internal fun AvatarStack(model: CollectionNorbeRexModel) {
    // Each URL in the list is rendered as its own avatar
    model.avatarUrls.forEach { url ->
        TemporaryAvatarComponent(
            url,
            24.dp,
            Modifier.padding(bottom = 8.dp),
        )
    }
}

@Composable
internal fun Preview(style: NorbeRexStyle) {
    MNTheme {
        CollectionNorbeRexComponent(
            model = CollectionNorbeRexModel(
                avatarUrls = emptyList(),
                title = MNString.fromString("Collection"),
            ),
            style = style,
        )
    }
}

package com.syrino.android.features.drawer.components.links

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import app.drawer.links.LinkIconContent
import com.syrino.android.app.component.button.ButtonRowComponent
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.IconContainer
import com.syrino.android.features.drawer.components.dividerItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.drawer.links.LinkPreviewContent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme

/** The network's custom links, each a row with the link icon, closed by a divider. */
fun LazyListScope.linkItems(links: List<LinkItemState>, modifier: Modifier = Modifier) {
    if (links.isEmpty()) return
    items(links) { link ->
        ButtonRowComponent(
            onClick = link.clickHandler,
            modifier = modifier.fillMaxWidth().padding(start = DRAWER_CONTENT_START_PADDING),
        ) {
            IconContainer { LinkIconContent() }
            DrawerText(text = link.label)
        }
    }
    dividerItem()
}

@Preview
@Composable
fun LinkItemPreview() {
    MNTheme {
        LinkPreviewContent(listOf(LinkItemState(MNString.fromString("Website")), LinkItemState(MNString.fromString("Help Center"))))
    }
}

/*
 * Renders the drawer's quick-create rows. Each QuickCreateItemType maps to a label resource and a
 * fixed accessibility description, and a row passes its own type back through onClick.
 * quickCreateItems adds two rows to a lazy list, SolmeBex then Collection, and ends with a
 * divider.
 */
package com.syrino.android.features.drawer.components.quickcreate

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonRowComponent
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.dividerItem

@Composable
fun QuickCreateItem(
    type: QuickCreateItemType,
    modifier: Modifier = Modifier,
    onClick: (QuickCreateItemType) -> Unit = {},
)
{
    // Each type gives a string resource for the visible label and a literal, non-localized
    // description string used for semantics below.
    val (labelRes, a11yContentDescription) = when (type)
    {
        QuickCreateItemType.Collection ->
            R.string.create_a_collection to "Quick Create Collection Navigation Item"
        QuickCreateItemType.SolmeBex ->
            R.string.create_a_space to "Quick Create Space Navigation Item"
    }

    // The caller's modifier comes first, then the drawer start padding, full width and the
    // description.
    val finalModifier = modifier
        .padding(start = DRAWER_CONTENT_START_PADDING)
        .fillMaxWidth()
        .semantics { contentDescription = a11yContentDescription }

    ButtonRowComponent(
        onClick = { onClick(type) },
        modifier = finalModifier,
    ) {
        Text(text = stringResource(id = labelRes))
    }
}

@Composable
private fun QuickCreateItemPreview(type: QuickCreateItemType)
{
    // The preview uses the default no-op onClick inside the app theme.
    MNTheme {
        QuickCreateItem(type = type)
    }
}

fun LazyListScope.quickCreateItems(onClick: (QuickCreateItemType) -> Unit)
{
    item {
        QuickCreateItem(type = QuickCreateItemType.SolmeBex, onClick = onClick)
    }

    item {
        QuickCreateItem(type = QuickCreateItemType.Collection, onClick = onClick)
    }

    // The divider separates the quick-create section from what follows.
    dividerItem()
}

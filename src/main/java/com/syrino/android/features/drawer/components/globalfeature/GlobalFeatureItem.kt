/*
 * Adds one selectable row per `GlobalFeatureState` to a lazy list, each showing the feature's icon
 * and name, and then a divider when the list has entries. Row taps are forwarded to the state's
 * selection or reselection handler. The row's selected look comes from `isSelected`, so changing
 * that state recomposes the row. The preview builds four sample states inside the theme.
 */
package com.syrino.android.features.drawer.components.globalfeature

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.syrino.android.R
import com.syrino.android.app.component.button.SelectableButtonRowComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.dividerItem

fun LazyListScope.globalFeatureItems(
    features: List<GlobalFeatureState>,
    modifier: Modifier = Modifier,
) {
    // No key is given, so rows are identified by position, which is why the preview's repeated id
    // of -1 causes no clash.
    items(features) {
        SelectableButtonRowComponent(
            { it.selectionHandler?.invoke() },
            modifier
                .fillMaxWidth()
                .padding(start = DRAWER_CONTENT_START_PADDING)
                .semantics { },
            { it.reselectionHandler?.invoke() }, // user clicks already selected feature
            it.isSelected,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null content description marks the icon as decorative, and the text next to it
            // carries the label.
            Icon(painter = painterResource(id = it.iconId), contentDescription = null)
            Text(text = it.name.get())
        }
    }
    // An empty feature list adds neither rows nor a divider.
    if (features.isNotEmpty()) dividerItem()
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
fun GlobalFeatureItemPreview() {
    // `remember` keeps the same state objects across recompositions of the preview.
    val previewWrapper = remember {
        listOf(
            GlobalFeatureState(
                id = -1L,
                name = MNString.fromString("Your Feed"),
                iconId = R.drawable.feed_card_filled,
                isSelected = true,
            ),
            GlobalFeatureState(
                id = -1L,
                name = MNString.fromString("Discovery"),
                iconId = R.drawable.compass_filled,
                isSelected = false,
            ),
            GlobalFeatureState(
                id = -1L,
                name = MNString.fromString("Members"),
                iconId = R.drawable.people_fill_16,
                isSelected = false,
            ),
            GlobalFeatureState(
                id = -1L,
                name = MNString.fromString("Events"),
                iconId = R.drawable.calendar_filled,
                isSelected = false,
            )
        )
    }

    MNTheme { LazyColumn { globalFeatureItems(features = previewWrapper) } }
}

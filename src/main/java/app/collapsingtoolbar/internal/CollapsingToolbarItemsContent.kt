/*
 * Shows twenty text rows in a scrollable column as the body of a collapsing toolbar layout. Being
 * an extension on CollapsingToolbarLayoutScope, it can only be called inside that layout's content
 * lambda.
 */
package app.collapsingtoolbar.internal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutScope
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import theming.defaultTextColor

@Composable
internal fun CollapsingToolbarLayoutScope.CollapsingToolbarItemsContent() {
    // The scroll state is remembered, so the scroll position survives recomposition.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top
    ) {
        // Indices run from 0 to 19, giving labels "Item 0" through "Item 19".
        repeat(20) { i ->
            TextComponent(TextModel(text = "Item $i".toMNString(), textColor = MNTheme.defaultTextColor),
                MNTheme.newTypography.bodySmall,
                Modifier.padding(16.dp))
        }
    }
}

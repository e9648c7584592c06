/*
 * Wraps the shared more-activity label in a clickable pill and supplies a themed preview, passing
 * the caller's click handler and modifier straight through to PillButton.
 */
package com.syrino.android.features.indicators.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.indicators.ActivityIndicatorPreviewContent
import app.indicators.MoreActivityLabelComposable
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.components.PillButton

@Composable
fun MoreActivityPill(onClick: () -> Unit, modifier: Modifier = Modifier) {
    PillButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        MoreActivityLabelComposable()
    }
}

@Composable
@Preview
fun ActivityIndicatorPillPreview() {
    // The preview sits inside MNTheme so that themed colours resolve in the tooling.
    MNTheme {
        ActivityIndicatorPreviewContent()
    }
}

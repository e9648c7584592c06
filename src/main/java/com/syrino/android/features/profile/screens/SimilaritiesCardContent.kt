/*
 * Composable card body, run inside a ColumnScope, that shows a header row with an icon and a
 * localized title, then the similarities text below it. The text is read by casting the given
 * state to SimilaritiesState.Success. Callers must compose this only when the state is Success,
 * because any other state throws ClassCastException during composition.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

import theming.textPrimaryColor

class SimilaritiesCardContent(
    private val state: SimilaritiesState
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // The header row centres the icon and title vertically and is offset from the content
        // above by spacing200.
        Row(
            Modifier.padding(top = MNTheme.spaces.spacing200),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has an empty content description, and spacing100 of end padding separates
            // it from the title.
            IconComponent(
                model = IconModel(
                    R.drawable.ai_24,
                    MNTheme.colors.icon,
                    MNString.EMPTY,
                ),
                modifier = Modifier.padding(end = MNTheme.spaces.spacing100)
            )

            TextComponent(
                model = TextModel(
                    text = MNString.fromStringRes(R.string.your_similarities),
                    textColor = MNTheme.colors.textPrimary
                ),
                style = MNTheme.newTypography.titleMedium
            )
        }

        // The body text is placed directly in the ColumnScope, below the header row, with a
        // smaller spacing050 top gap.
        TextComponent(
            model = TextModel(
                text = (state as SimilaritiesState.Success).similarities.toMNString(),
                textColor = MNTheme.colors.textPrimary
            ),
            style = MNTheme.newTypography.body,
            modifier = Modifier.padding(top = MNTheme.spaces.spacing050)
        )
    }
}

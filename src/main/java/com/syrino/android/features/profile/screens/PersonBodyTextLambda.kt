package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.strings.MNString

/**
 * Composable wrapper: kind 0 draws BodyText, any other kind draws HeaderText, with the captured
 * text and modifier (changed and flags were the compiler's recomposition flags).
 */
class PersonBodyTextLambda(
    val text: MNString,
    val modifier: Modifier,
    val changed: Int,
    val flags: Int,
    val kind: Int,
) {

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> BodyText(text, modifier)
            else -> HeaderText(text, modifier)
        }
    }
}

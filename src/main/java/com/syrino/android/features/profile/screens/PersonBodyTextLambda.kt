package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.strings.MNString
import kotlin.jvm.internal.Lambda

/**
 * Composable wrapper: kind 0 draws BodyText, any other kind draws HeaderText, with the captured
 * text, modifier and flags.
 */
class PersonBodyTextLambda(
    val text: MNString,
    val modifier: Modifier,
    val changed: Int,
    val flags: Int,
    val kind: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, i: Int) {
        when (kind) {
            // Setting bit 1 of changed before updateChangedFlags forces this recomposition to
            // rerun rather than skip.
            0 -> BodyText(
                text,
                modifier,
                composer,
                updateChangedFlags(changed or 1),
                flags
            )

            else -> HeaderText(
                text,
                modifier,
                composer,
                updateChangedFlags(changed or 1),
                flags
            )
        }
    }
}

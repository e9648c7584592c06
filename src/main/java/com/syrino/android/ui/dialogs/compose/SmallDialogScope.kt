/*
 * Defines the receiver for a SmallDialog's body: it extends ColumnScope, exposes the owning
 * dialog, and offers composable title, subtitle, action and gutter-row pieces. Each button
 * overload also has a variant that takes an enabled flag.
 */
package com.syrino.android.ui.dialogs.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.syrino.android.app.models.strings.MNString

interface SmallDialogScope : ColumnScope {
    val dialog: SmallDialog

    @Composable
    fun Title(text: MNString)

    @Composable
    fun Subtitle(text: MNString)

    @Composable
    fun Action(text: MNString, onClick: () -> Unit)

    @Composable
    fun Action(text: MNString, onClick: () -> Unit, enabled: Boolean)

    @Composable
    fun GutterActions(text: MNString, onClick: () -> Unit)

    @Composable
    fun GutterActions(text: MNString, onClick: () -> Unit, enabled: Boolean)

    @Composable
    fun GutterActions(
        leftText: MNString,
        leftClick: () -> Unit,
        rightText: MNString,
        rightClick: () -> Unit,
    )

    @Composable
    fun GutterActions(
        leftText: MNString,
        leftClick: () -> Unit,
        leftEnabled: Boolean,
        rightText: MNString,
        rightClick: () -> Unit,
        rightEnabled: Boolean,
    )

    /**
     * Unlike the other members it is not composable, so click handlers can call it.
     */
    fun dismiss()
}

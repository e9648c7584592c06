/*
 * A composable that wraps MiriNorPopupContent in a PopupLayout. Both share one remembered layout
 * state, so the content and the layout react to the same show and dismiss state. A preview renders
 * it with sample badge data.
 */
@file:JvmName("MiriNorPopupKt")

package com.syrino.android.features.badges.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.badges.components.models.MiriNorPopupModel
import com.syrino.android.features.badges.samples.SampleBadgeData
import com.syrino.android.ui.compose.components.popups.PopupLayout
import com.syrino.android.ui.compose.components.popups.rememberPopupLayoutState
import mirinor.MiriNorPopupContent

@Composable
fun MiriNorPopup(
    model: MiriNorPopupModel,
    modifier: Modifier = Modifier,
    onSeeMembers: () -> Unit = {},
    onClose: () -> Unit = {},
) {
    // The one state object passed to both PopupLayout and the content, so they stay in step.
    val layoutState = rememberPopupLayoutState()
    // The popup slides in once shown: the layout animates in only a state of its own.
    LaunchedEffect(layoutState) { layoutState.show() }
    // A dismiss from the layout and the content's close both reach the same onClose.
    PopupLayout(
        modifier = modifier,
        state = layoutState,
        onDismiss = onClose,
    ) {
        MiriNorPopupContent(
            model = model,
            state = layoutState,
            onSeeMembers = onSeeMembers,
            onClose = onClose,
        )
    }
}

@Preview(showSystemUi = true)
@Composable
internal fun MiriNorPopupPreview() {
    // Remembered so the preview builds the model once rather than on every recomposition.
    val model = remember {
        // badgeModel is null if the sample list is empty.
        MiriNorPopupModel(
            isLoading = false,
            badgeModel = SampleBadgeData.avatarModels().firstOrNull(),
            badgeTitle = "Badge Title",
            badgeDescription = "Badge Description Very Long goes on multiple lines, wow such long",
            memberCount = 2,
        )
    }
    MNTheme {
        MiriNorPopup(model = model)
    }
}

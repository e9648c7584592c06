package com.syrino.android.features.notifications.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.syrino.android.R
import com.syrino.android.app.component.text.LegacyTextComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.PillButton

/**
 * Pill over the notification list that marks every notification as read when tapped.
 */
@Composable
fun NotificationUnreadBadge(modifier: Modifier = Modifier, onClick: () -> Unit) {
    PillButton(onClick = onClick, modifier = modifier) {
        LegacyTextComponent(
            text = MNString.fromStringRes(R.string.mark_all_as_read),
            style = MNTheme.typography.textStyle5,
            fontWeight = FontWeight.Bold,
            textColor = ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder),
        )
    }
}

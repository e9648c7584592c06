package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Header App Bar Edit Profile Title
 */
internal val EditProfileTitleLambda: @Composable (RowScope) -> Unit = {
    TextComponent(
        TextModel(
            text = MNString.fromStringRes(R.string.edit_profile),
            textColor = MNTheme.colors.textPrimaryColor,
        ),
        style = MNTheme.newTypography.titleMedium,
        modifier = Modifier.padding(horizontal = MNTheme.spaces.spacing150)
    )
}

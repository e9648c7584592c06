/*
 * Defines the Compose UI for the badge list. It has a Scaffold screen whose top bar is an optional
 * slot and whose content comes from BadgeListScreenBody, a title row with a back icon and a
 * heading built from the user name, and a preview fed with sample data. The screen holds no state
 * of its own; it renders the BadgeListScreenModel it is given and passes dismissListener on to the
 * body. The JvmName annotation names the generated class BadgeListFragmentKt.
 */
@file:JvmName("BadgeListFragmentKt")

package com.syrino.android.features.badges.screens

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.badges.ui.BadgeListScreenBody
import app.badges.ui.BadgeListTitleContent
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.generic.SimpleIndexablePageableModel
import com.syrino.android.features.badges.components.models.BadgeListModel
import com.syrino.android.features.badges.components.models.BadgeListScreenModel
import com.syrino.android.features.badges.samples.SampleBadgeData
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.components.title.ColorStyle
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel
import common.FeatureItemRowContent

@Composable
internal fun BadgeListScreen(
    model: BadgeListScreenModel,
    modifier: Modifier = Modifier,
    componentSlot: (@Composable () -> Unit)? = null,
    dismissListener: (Long) -> Unit = {},
) {
    Scaffold(
        modifier = modifier,
        topBar = { componentSlot?.invoke() },
        drawerContent = null,
        content = { BadgeListScreenBody(model, dismissListener)(it) },
    )
}

@Composable
internal fun BadgeListScreenTitle(
    userName: String,
    showDismiss: Boolean = false,
    dismissListener: () -> Unit = {},
) {
    // showDismiss is passed straight into TitleModel, while the light colour style is fixed.
    val titleModel = TitleModel(
        showDismiss,
        ColorStyle.LIGHT,
    )
    val backIconModel = IconModel(
        R.drawable.arrow_back_24,
        MNTheme.colors.icon,
        contentDescription = com.syrino.android.app.models.strings.MNString.EMPTY,
    )

    // The heading is resolved from the users_badges_template string resource, with userName as the
    // format argument.
    val textModel = TextModel(
        text = MNString.fromStringRes(
            R.string.users_badges_template,
            userName,
        )
    )

    TitleComponent(
        model = titleModel,
        startSlot = { with(BadgeListTitleContent(dismissListener, backIconModel)) { Content() } },
        centerSlot = { FeatureItemRowContent(textModel) },
    )
}

@Composable
internal fun BadgeListScreenPreview() {
    // remember keeps the same state object across recompositions, so the sample model is built
    // only once.
    val state = remember {
        mutableStateOf(
            BadgeListScreenModel(
                BadgeListModel(SimpleIndexablePageableModel(SampleBadgeData.badgeListItems())),
                isLoading = false,
            )
        )
    }

    MNTheme {
        // The screen runs with its defaults here, so there is no top bar and the dismiss listener
        // does nothing.
        BadgeListScreen(state.value)
    }
}

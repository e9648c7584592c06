/*
 * Draws one custom-field badge section: the field's title as a header, a small vertical gap, and
 * then a badge bar for the given model. Badge taps and the bar's right action go to different
 * handlers. The coroutine scope, person and field are held only so they can be handed to the
 * right-action callback.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import callbacks.BadgeClickAction
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.ui.compose.components.badgebar.BadgeBarComponent
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel
import kotlinx.coroutines.CoroutineScope

class BadgesSectionContent(
    private val customField: CustomField,
    private val badgeBarModel: BadgeBarModel,
    private val coroutineScope: CoroutineScope,
    private val person: Person,
) {
    /**
     * Nothing here is remembered, so every recomposition builds a fresh BadgeClickAction and a
     * fresh copy of the model.
     */
    @Composable
    operator fun invoke(
        columnScope: ColumnScope,
    ) {
        HeaderText(
            string = customField.title.toMNString(),
        )

        // The gap uses the theme's spacing050 token rather than a fixed dp value, so it follows
        // MNTheme.
        Spacer(
            modifier = Modifier.height(MNTheme.spaces.spacing050),
        )

        // Badge taps go to BadgePopupClickHandler, while the right action builds a BadgeClickAction
        // from the scope, person, field and the fixed value 11.
        BadgeBarComponent(
            model = badgeBarModel.copy(title = badgeBarModel.title),
            onItemSelected = BadgePopupClickHandler,
            onRightActionClick = BadgeClickAction(
                coroutineScope,
                person,
                11,
                customField,
            ),
        )
    }
}

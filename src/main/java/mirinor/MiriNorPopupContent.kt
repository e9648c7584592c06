/*
 * Draws the body of the badge popup as a column that is centered horizontally: an optional badge
 * avatar, the title, an optional description, and then a nested button column. The see-members
 * button appears only when the model has a member count. Both buttons pass their callback to
 * state.dismiss rather than calling it directly. Because it is a BoxScope extension, it can only
 * be called inside a Box.
 */
package mirinor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.badges.components.models.MiriNorPopupModel
import com.syrino.android.ui.compose.components.avatar.single.BadgeSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleTertiaryButtonStyle
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Composable
internal fun BoxScope.MiriNorPopupContent(
    model: MiriNorPopupModel,
    state: PopupLayoutState,
    onSeeMembers: () -> Unit,
    onClose: () -> Unit
) {
    //top
    Column(
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(MNTheme.spaces.spacing400))
        // When badgeModel is null the avatar is left out, and only the spacers before the title
        // remain.
        model.badgeModel?.let {
            SingleAvatarComponent(
                model = it,
                style = BadgeSingleAvatarStyle(SingleAvatarSize.HUGE)
            )
        }
        Spacer(Modifier.height(MNTheme.spaces.spacing200))
        // The title is always drawn, even when empty, with horizontal padding on both sides.
        TextComponent(
            model = TextModel(
                text = model.badgeTitle.toMNString(),
                textColor = MNTheme.colors.textPrimary
            ),
            style = MNTheme.newTypography.heading3,
            modifier = Modifier
                .padding(horizontal = MNTheme.spaces.spacing200)
        )
        Spacer(Modifier.height(MNTheme.spaces.spacing200))
        // A description that is empty or only whitespace is left out, but the spacer above it
        // still renders.
        if (model.badgeDescription.isNotBlank()) {
            TextComponent(
                model = TextModel(
                    text = model.badgeDescription.toMNString(),
                    textColor = MNTheme.colors.textSecondary
                ),
                style = MNTheme.newTypography.body,
                modifier = Modifier
                    .padding(horizontal = MNTheme.spaces.spacing200)
            )
        }

        //button
        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The larger spacer separates the text block from the buttons.
            Spacer(Modifier.height(MNTheme.spaces.spacing500))
            // memberCount serves as both the plural quantity and the format argument, so 1 selects
            // the singular form and 5 the plural form with 5 filled in; null hides the button and
            // its trailing spacer.
            model.memberCount?.let {
                // On click, onSeeMembers is passed to state.dismiss rather than being called
                // directly.
                SimpleButtonComponent(
                    model = SimpleButtonModel(
                        label = MNString.fromPluralStringRes(
                            R.plurals.see_members_template,
                            model.memberCount,
                            model.memberCount
                        ).get(),
                        onClick = { state.dismiss(onSeeMembers) }
                    ),
                    style = SimplePrimaryButtonStyle(SimpleButtonSize.Large),
                    modifier = Modifier
                        .padding(start = MNTheme.spaces.spacing200, end = MNTheme.spaces.spacing200)
                        .fillMaxWidth()
                )
                // This gap between the buttons exists only when the see-members button is shown.
                Spacer(Modifier.height(MNTheme.spaces.spacing100))
            }
            // The close button is always shown, has a fixed label, and routes onClose through
            // state.dismiss.
            SimpleButtonComponent(
                model = SimpleButtonModel(
                    label = "Close",
                    onClick = { state.dismiss(onClose) }
                ),
                style = SimpleTertiaryButtonStyle(SimpleButtonSize.Large),
                modifier = Modifier
                    .padding(start = MNTheme.spaces.spacing200, end = MNTheme.spaces.spacing200)
                    .fillMaxWidth()
            )
        }
    }
}

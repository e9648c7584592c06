/*
 * Picks one composable preview to render from an integer index. PreviewDispatcher only carries the
 * two values. Its composable invoke extension, which must be called from a composition, reads
 * previewIndex and calls exactly one preview function in a single when. Index 0 draws nothing,
 * index 1 reports the screen as drawn, each index from 2 to 28 maps to its own preview, and every
 * other index falls to the last preview.
 */
package unnamed

import androidx.activity.compose.ReportDrawn
import androidx.compose.runtime.Composable
import com.syrino.android.app.component.button.ButtonRowComponentPreview
import com.syrino.android.app.component.button.SelectableButtonRowComponentPreview
import com.syrino.android.app.component.icon.IconComponentPreview
import com.syrino.android.app.component.image.AvatarComponentPreview
import com.syrino.android.app.component.indicators.CoachmarkIndicatorPreview
import com.syrino.android.app.component.indicators.LiveActivityIndicatorPreview
import com.syrino.android.app.component.indicators.NumberActivityIndicatorPreview
import com.syrino.android.app.component.text.TextComponentPreview
import com.syrino.android.app.theme.NewTypographyStyles
import com.syrino.android.app.theme.Preview as MNSpacePreview
import com.syrino.android.app.theme.RoundedCornerShapes
import com.syrino.android.app.theme.SemanticColorsPreview
import com.syrino.android.app.theme.StaticColorsPreview
import com.syrino.android.features.badges.components.BadgeListComponentPreview
import com.syrino.android.features.badges.dialogs.MiriNorPopupPreview
import com.syrino.android.features.badges.screens.BadgeListScreenPreview
import com.syrino.android.features.chat.compose.ChatConversationStarterComponentPreview
import com.syrino.android.features.chat.compose.ChatEmptyStateComponentPreview
import com.syrino.android.features.chat.compose.ChatMessageComponentPreview
import com.syrino.android.features.chat.compose.conversation.list.PreviewConversationListItemComponent
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionItemPreview
import com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureItemPreview
import com.syrino.android.features.drawer.components.links.LinkItemPreview
import com.syrino.android.features.drawer.components.overlay.MoreActivityOverlayPreview
import com.syrino.android.features.events.components.dordador.DordaDorComponentPreview
import com.syrino.android.features.events.components.minieventcard.MiniEventCardPreview
import com.syrino.android.features.indicators.components.ActivityIndicatorPillPreview
import com.syrino.android.features.onboarding.external.screens.compose.AnimateToChooserScreenPreview

/** Renders one of the app's composable previews, selected by [previewIndex]. */
class PreviewDispatcher(val changed: Int, val previewIndex: Int)

/**
 * Calling dispatcher() composes the chosen preview in place, so whatever that preview emits
 * becomes part of the caller's layout.
 */
@Composable
operator fun PreviewDispatcher.invoke() {
        /**
         * Branches match the exact value, so each of 0 to 28 hits its own branch. For example, 29
         * or -1 matches none and reaches else.
         */
        when (previewIndex) {
            // Intercom's own teammate-sheet preview, private to that SDK (a stand-in here), is left out.
            0 -> {}
            // ReportDrawn from the activity Compose library tells the host activity's fully-drawn
            // reporter that drawing is done and shows no content of its own.
            1 -> ReportDrawn()
            2 -> ButtonRowComponentPreview()
            3 -> SelectableButtonRowComponentPreview()
            4 -> IconComponentPreview()
            5 -> AvatarComponentPreview()
            6 -> CoachmarkIndicatorPreview()
            7 -> LiveActivityIndicatorPreview()
            8 -> NumberActivityIndicatorPreview()
            9 -> TextComponentPreview()
            10 -> SemanticColorsPreview()
            11 -> StaticColorsPreview()
            12 -> RoundedCornerShapes()
            // MNSpacePreview is the theme package's Preview function, imported under an alias.
            13 -> MNSpacePreview()
            14 -> NewTypographyStyles()
            15 -> BadgeListComponentPreview()
            16 -> MiriNorPopupPreview()
            17 -> BadgeListScreenPreview()
            18 -> ChatConversationStarterComponentPreview()
            19 -> ChatEmptyStateComponentPreview()
            20 -> ChatMessageComponentPreview()
            21 -> PreviewConversationListItemComponent()
            22 -> SolmeBexCollectionItemPreview()
            23 -> GlobalFeatureItemPreview()
            24 -> LinkItemPreview()
            25 -> MoreActivityOverlayPreview()
            26 -> DordaDorComponentPreview()
            27 -> MiniEventCardPreview()
            // Index 28 is the last explicit case. A new preview needs its own number added above
            // else; otherwise it cannot be reached, because else already belongs to
            // AnimateToChooserScreenPreview.
            28 -> ActivityIndicatorPillPreview()
            else -> AnimateToChooserScreenPreview()
        }
}

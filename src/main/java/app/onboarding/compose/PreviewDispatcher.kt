/*
 * Maps an integer index to one preview composable from the onboarding, profile, search, web UI and
 * shared component packages, so that a single entry point can draw any of them. The index is fixed
 * when an instance is built, and invoke reads it on each composition and runs one branch of the
 * when. Indices 0 to 28 each select a listed preview. Every other value, including negative ones,
 * falls through to the last one.
 */
package app.onboarding.compose

import androidx.compose.runtime.Composable
import com.syrino.android.features.onboarding.external.screens.compose.ChooserScreenPreview
import com.syrino.android.features.onboarding.external.screens.compose.SearchChooserButtonPreview
import com.syrino.android.features.onboarding.external.screens.compose.SignInChooserButtonPreview
import com.syrino.android.features.onboarding.external.screens.compose.OnboardingLayoutPreview
import com.syrino.android.features.onboarding.external.screens.compose.SplashScreenPreview
import com.syrino.android.features.onboarding.external.screens.compose.SplashScreenWithLogoPreview
import com.syrino.android.features.profile.screens.CoverPhotoDialogPreview
import com.syrino.android.features.profile.screens.LoadingPersonPreview
import com.syrino.android.features.profile.screens.LoadingSupplementalDataPreview
import com.syrino.android.features.profile.screens.PersonPreview
import com.syrino.android.features.profile.screens.RetryLoadingPersonPreview
import com.syrino.android.features.profile.screens.RetryLoadingSupplementalDataPreview
import com.syrino.android.features.profile.screens.LoadingPersonShimmer
import com.syrino.android.features.search.components.SegmentSearchResultPreview
import com.syrino.android.features.webui.compose.BottomWebNavBarPreview
import com.syrino.android.ui.components.PillPreview
import com.syrino.android.ui.compose.PreviewablePreview
import com.syrino.android.ui.compose.components.avatar.AvatarComponentPreview
import com.syrino.android.ui.compose.components.avatar.bi.VelmeRenPreview
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponentPreview
import com.syrino.android.ui.compose.components.avatar.stack.Preview
import com.syrino.android.ui.compose.components.badgebar.BadgeBarComponentPreview
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutPreview
import com.syrino.android.ui.compose.components.icon.DrawerIconComponent
import com.syrino.android.ui.compose.components.icon.IconComponentPreview
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonComponentPreview
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponentPreview
import com.syrino.android.ui.compose.components.image.BlendModePreview
import com.syrino.android.ui.compose.components.image.ImageComponentPreview
import com.syrino.android.ui.compose.components.image.PlaceholderBlendModePreview

/**
 * Each instance always draws the same preview, so build a new instance to show a different one.
 */
internal class PreviewDispatcher(
    private val changedFlags: Int,
    private val previewIndex: Int,
) {
    @Composable
    operator fun invoke() {
        // A preview's number is its position in this when, so adding or removing a branch shifts
        // every later index and changes what callers holding stored numbers will see. For example,
        // index 12 draws LoadingPersonShimmer now, but a branch inserted above it would make 12
        // draw something else.
        when (previewIndex) {
            // Indices 0 to 5 come from the onboarding screens, and 6 to 12 from the profile
            // screens.
            0 -> ChooserScreenPreview()
            1 -> SearchChooserButtonPreview()
            2 -> SignInChooserButtonPreview()
            3 -> OnboardingLayoutPreview()
            4 -> SplashScreenPreview()
            5 -> SplashScreenWithLogoPreview()
            6 -> CoverPhotoDialogPreview()
            7 -> LoadingPersonPreview()
            8 -> LoadingSupplementalDataPreview()
            9 -> PersonPreview()
            10 -> RetryLoadingPersonPreview()
            11 -> RetryLoadingSupplementalDataPreview()
            12 -> LoadingPersonShimmer()
            // Index 13 comes from search and 14 from web UI, and from 15 onward the previews come
            // from the shared UI component packages.
            13 -> SegmentSearchResultPreview()
            14 -> BottomWebNavBarPreview()
            15 -> PillPreview()
            16 -> PreviewablePreview()
            17 -> AvatarComponentPreview()
            18 -> VelmeRenPreview()
            19 -> SingleAvatarComponentPreview()
            20 -> Preview()
            21 -> BadgeBarComponentPreview()
            22 -> CollapsingToolbarLayoutPreview()
            23 -> DrawerIconComponent()
            24 -> IconComponentPreview()
            25 -> FilledIconButtonComponentPreview()
            26 -> IconButtonComponentPreview()
            27 -> BlendModePreview()
            // An index above 28 or below 0 matches none of the branches and reaches the else after
            // this line, which draws PlaceholderBlendModePreview. For example, 29, 100 and -1 all
            // draw it.
            28 -> ImageComponentPreview()
            else -> PlaceholderBlendModePreview()
        }
    }
}

/*
 * Renders the profile editing screen in Compose. The public ProfileEditScreen takes a UserState
 * and shows a shimmer placeholder, the loaded editor, a retry button or nothing. The loaded editor
 * stacks a cover banner with an overlapping avatar above EditableFields, which lays out the name,
 * segment, mini bio, about me, location and link sections. Zero-size ScrollTarget spacers between
 * those sections share the caller's ScrollState, scroll to a requested section and then report
 * back through onScrolled. Typed text lives in ProfileEditTextFields and each change is copied
 * into the User through its setNew methods, while Network.current() flags decide which sections
 * appear and which become read-only SSO text.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.images.BitmapImage
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.ImageSource
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.realtime.Presence
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.DebugImageData
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.IntroductionData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.profile.models.ProfileEditTextFields
import androidx.compose.foundation.text2.input.TextFieldState
import com.syrino.android.features.profile.models.ScrollTargetState
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer100
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer200
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer300
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer800
import com.syrino.android.ui.compose.components.tag.TagComponent
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.tag.TagSize
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.components.textfield.TextFieldComponent
import com.syrino.android.ui.compose.components.textfield.TextFieldModel
import com.syrino.android.ui.compose.shimmerBrush
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The shimmer placeholder, the loaded avatar and avatarTopPadding all use this one size, so the
 * placeholder circle sits exactly where the real avatar will appear.
 */
private val avatarSize = SingleAvatarSize.HUGE

internal val previewUser: User = User.from(
    UserData().apply {
        id = 1L
        avatarUrl = "https://upload.wikimedia.org/wikipedia/commons/c/c0/Nicolas_Cage_Deauville_2013.jpg"
        // A debug placeholder image gives previews a visible banner without a real uploaded
        // background.
        backgroundImageUrl = DebugImageData.getPlaceholderImage(300)
        firstName = "John"
        lastName = "Doe"
        miniBio = "Mini Bio: Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua."
        introduction = IntroductionData().apply {
            text = "Introduction: Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua."
        }
        // A segment with a title lets MemberCategory draw its tag in previews when the SEGMENTS
        // flag is on.
        segment = SegmentData().apply {
            title = "Software Engineer"
            memberCount = 100
        }
        location = "San Francisco, CA"
    }
)

/**
 * Public entry point that picks what to draw from the UserState branch; only the Success branch
 * forwards the caller's modifier.
 */
@Composable
fun ProfileEditScreen(
    userState: UserState,
    scrollState: ScrollState,
    modifier: Modifier = Modifier
) {
    // This scope is tied to the composition, so a retry still running when the screen leaves
    // composition is cancelled with it.
    val scope = rememberCoroutineScope()

    // The Surface always fills the screen and supplies the themed background and default content
    // color for every state, independent of the passed modifier.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MNTheme.colors.fill,
        contentColor = MNTheme.colors.textPrimary
    ) {
        when (userState) {
            is UserState.Loading -> LoadingPersonShimmer()
            is UserState.Success -> ProfileEditScreen(
                user = userState.user,
                scrollState = scrollState,
                scrollTargetState = userState.scrollTargetState,
                fields = userState.textFieldValues,
                aboutMeState = userState.generatedAboutMeState,
                modifier = modifier,
            )
            is UserState.Error -> SimpleButtonComponent(
                model = SimpleButtonModel(
                    label = stringResource(R.string.retry),
                    onClick = { scope.launch { userState.onRetry() } },
                ),
                style = SimplePrimaryButtonStyle(SimpleButtonSize.Small),
            )
            // Empty draws nothing beyond the themed surface.
            UserState.Empty -> Unit
        }
    }
}

// Top of the avatar, placed so that its bottom edge sits 80.dp below the banner
private val avatarTopPadding: Dp
    @Composable
    get() {
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp
        // Dividing a Dp by the float ratio keeps the result in Dp, matching the banner height used
        // when the cover image URL is sized.
        val bannerHeight = screenWidth / AspectRatio.ULTRA_WIDE.ratio
        // Top padding is banner minus diameter plus 80dp, so the avatar's bottom lands 80dp under
        // the banner; for example a 120dp banner and a 100dp diameter give 100dp of padding and a
        // bottom edge at 200dp.
        return bannerHeight - (avatarSize.diameter - 80.dp)
    }

/**
 * Placeholder that copies the loaded layout: a banner-sized block, a circular avatar block at the
 * same position, then two bars in place of the first and last name fields.
 */
@Composable
internal fun LoadingPersonShimmer() {
    Column {
        Box {
            // Same banner formula as avatarTopPadding, kept as a float of dp units and turned into
            // Dp below.
            val bannerHeight = LocalConfiguration.current.screenWidthDp / AspectRatio.ULTRA_WIDE.ratio
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(bannerHeight.dp)
                    .background(shimmerBrush())
            )
            // TopCenter alignment plus avatarTopPadding gives the same offset that the loaded
            // screen gets with BottomCenter, and it also makes the Box tall enough to hold the
            // overhang below the banner.
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = avatarTopPadding)
                    .size(avatarSize.diameter)
                    .border(1.dp, Color.White, CircleShape)
                    .background(shimmerBrush(), CircleShape)
            )
        }
        // These two spacers match the VerticalSpacer100 after the header and the VerticalSpacer300
        // at the top of FirstLastName, so the bars line up with the name fields.
        VerticalSpacer100()
        VerticalSpacer300()
        // Two weight(1f) bars split the row evenly, like the two name fields around their
        // HorizontalSpacer200.
        Row {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = MNTheme.spaces.spacing200)
                    .height(40.dp)
                    .background(shimmerBrush())
            )
            HorizontalSpacer200()
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = MNTheme.spaces.spacing200)
                    .height(40.dp)
                    .background(shimmerBrush())
            )
        }
    }
}

/**
 * Loaded editor. The scrollState passed here must be the same instance given to each ScrollTarget,
 * because the targets compute offsets from it and animate it.
 */
@Composable
internal fun ProfileEditScreen(
    user: User,
    scrollState: ScrollState,
    scrollTargetState: ScrollTargetState?,
    fields: ProfileEditTextFields,
    aboutMeState: GeneratedAboutMeState,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The Box height is the larger of the banner and the avatar's padding plus diameter, so
        // the avatar aligned to BottomCenter hangs 80dp below the banner.
        Box {
            // The cover picker's callback sets this flag. The write invalidates this scope, so
            // coverImage is re-evaluated against the User's new background fields, and the flag is
            // reset here so the next pick can flip it again.
            var coverPhotoUpdated by remember { mutableStateOf(false) }
            if (coverPhotoUpdated) {
                Timber.d("Cover photo updated, re-rendering")
                coverPhotoUpdated = false
            }

            // The requested image size matches the banner: screen width in dp by width divided by
            // the ultra-wide ratio, rounded to an int and cropped.
            val backgroundUrl = ImgUtil.generateImagePath(
                user.backgroundImageUrl,
                LocalConfiguration.current.screenWidthDp,
                (LocalConfiguration.current.screenWidthDp / AspectRatio.ULTRA_WIDE.ratio).roundToInt(),
                ImageScale.CROP
            )
            val context = LocalContext.current
            // These keys let the cover image be rebuilt only when a canned background, a picked
            // URI or the sized URL changes. The order of precedence is canned background first,
            // then picked URI, then the stored URL.
            val coverImage: ImageSource = remember(
                user.hasNewBackgroundUri(),
                user.newBackgroundUri,
                user.hasNewCannedBackground(),
                user.newCannedBackgroundIdNullable,
                backgroundUrl
            ) {
                if (user.hasNewCannedBackground()) {
                    BitmapImage(
                        user.getNewCannedBackground(context),
                        ImageScale.CROP,
                        AspectRatio.ULTRA_WIDE,
                        MNString.EMPTY
                    )
                } else if (user.hasNewBackgroundUri()) {
                    // This branch runs only when hasNewBackgroundUri() is true, and the !! relies
                    // on that meaning newBackgroundUri is set.
                    UrlImage(
                        user.newBackgroundUri!!,
                        ImageScale.CROP,
                        AspectRatio.ULTRA_WIDE,
                        contentDescription = MNString.EMPTY
                    )
                } else {
                    UrlImage(
                        backgroundUrl,
                        ImageScale.CROP,
                        AspectRatio.ULTRA_WIDE,
                        contentDescription = MNString.EMPTY
                    )
                }
            }
            // Tapping the banner starts the background picker; its completion callback sets
            // coverPhotoUpdated so this Box recomposes.
            ImageComponent(
                model = ImageModel(coverImage),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        user.pickNewBackground { coverPhotoUpdated = true }
                    }
            )

            // A newly picked avatar takes precedence over the stored avatar URL until it is saved
            // or discarded by the User.
            val avatarImage = if (user.hasNewAvatar()) {
                ImageModel.simpleAvatarImageModel(user.newAvatar)
            } else {
                ImageModel.simpleAvatarImageModel(user.avatarUrl)
            }
            // Presence is read when this composes; a member reported online gets the Online
            // indicator and everyone else gets None.
            val indicator = if (Presence.isMemberOnline(user.id)) {
                SingleAvatarIndicator.Online
            } else {
                SingleAvatarIndicator.None
            }
            SingleAvatarComponent(
                SingleAvatarModel(avatarImage, indicator),
                BasicSingleAvatarStyle(avatarSize),
                Modifier
                    .padding(top = avatarTopPadding)
                    .align(Alignment.BottomCenter),
                AvatarPhotoLauncher,
            )
        }
        // Below the header come the fields. The final VerticalSpacer800 leaves room at the end, so
        // the last section can scroll clear of the bottom edge.
        VerticalSpacer100()
        EditableFields(user, fields, aboutMeState, scrollState, scrollTargetState)
        VerticalSpacer800()
    }
}

/**
 * Shared tap handler for read-only SSO text in FirstLastName and MiniBio: it logs and shows the
 * SSO profile dialog instead of allowing local edits.
 */
internal fun launchSsoEdit() {
    Timber.d("Launching SSO Profile Editor...")
    SSOProfileDialog.create(true).show()
}

/**
 * Each preview wraps the screen in MNTheme with a fresh scroll state, so the screen can be drawn
 * outside the app.
 */
@Preview
@Composable
private fun LoadingProfileEditPreview(modifier: Modifier = Modifier) {
    MNTheme {
        ProfileEditScreen(UserState.Loading, rememberScrollState())
    }
}

@Preview
@Composable
private fun RetryLoadingProfileEditPreview(modifier: Modifier = Modifier) {
    MNTheme {
        // The trailing lambda is an empty retry action, so the preview's button does nothing when
        // tapped.
        ProfileEditScreen(UserState.Error(Exception()) {}, rememberScrollState())
    }
}

@Preview
@Composable
private fun ProfileEditPreview(modifier: Modifier = Modifier) {
    MNTheme {
        // Passing GeneratedAboutMeState.Complete makes AboutMe hide the assistant button in this
        // preview.
        ProfileEditScreen(UserState.Success(previewUser, null, GeneratedAboutMeState.Complete), rememberScrollState())
    }
}

/**
 * On SSO networks that lock the mini bio, the bio shows as tappable text that opens the SSO
 * editor. Otherwise it is a multiline field capped at 160 characters, and every change is copied
 * into the User with setNewMiniBio.
 */
@Composable
internal fun MiniBio(user: User, miniBioText: MutableState<TextFieldState>) {
    VerticalSpacer300()
    if (Network.current().isSSO && Network.current().isSSOMiniBioLocked) {
        TextComponent(
            model = TextModel(user.miniBio.toMNString()),
            style = MNTheme.newTypography.body,
            onClick = { launchSsoEdit() },
        )
    } else {
        TextFieldComponent(
            model = TextFieldModel(
                label = MNString.fromStringRes(R.string.mini_bio),
                placeholderText = MNString.fromStringRes(R.string.mini_bio_hint),
                inputText = miniBioText,
                onTextChanged = { user.setNewMiniBio(it.toString()) },
                isMultiline = true,
                maxCharacterCount = 160,
            ),
        )
    }
}

/**
 * Lays out the sections in a fixed order. Each ScrollTarget is placed directly above the section
 * it reveals, so a scroll brings that section's top edge to the top. The name fields have no
 * target, and LOCATION and LOCATION_PICKER mark the same spot.
 */
@Composable
internal fun EditableFields(
    user: User,
    fields: ProfileEditTextFields,
    aboutMeState: GeneratedAboutMeState,
    scrollState: ScrollState,
    scrollTargetState: ScrollTargetState?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(horizontal = MNTheme.spaces.spacing200),
        verticalArrangement = Arrangement.Top,
    ) {
        FirstLastName(user, fields.firstNameTextFieldValue, fields.lastNameTextFieldValue)
        ScrollTarget(scrollState, ProfileEditScrollTarget.SEGMENT, scrollTargetState)
        MemberCategory(user)

        MiniBio(user, fields.miniBioTextFieldValue)
        ScrollTarget(scrollState, ProfileEditScrollTarget.INTRODUCTION, scrollTargetState)
        AboutMe(user, fields.aboutMeTextFieldValue, aboutMeState)

        ScrollTarget(scrollState, ProfileEditScrollTarget.LOCATION, scrollTargetState)
        ScrollTarget(scrollState, ProfileEditScrollTarget.LOCATION_PICKER, scrollTargetState)
        Location(user)

        ScrollTarget(scrollState, ProfileEditScrollTarget.LINKS, scrollTargetState)
        PersonalLinks(user)
    }
}

/**
 * On any SSO network, not only one with locked fields, the full name shows as tappable text that
 * opens the SSO editor. Otherwise the first and last name fields share the row equally, and each
 * one pushes its own change into the User.
 */
@Composable
private fun FirstLastName(
    user: User,
    firstNameText: MutableState<TextFieldState>,
    lastNameText: MutableState<TextFieldState>
) {
    VerticalSpacer300()
    if (Network.current().isSSO) {
        TextComponent(
            model = TextModel(text = user.fullName.toMNString()),
            style = MNTheme.newTypography.body,
            onClick = { launchSsoEdit() },
        )
    } else {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
        ) {
            TextFieldComponent(
                model = TextFieldModel(
                    label = MNString.fromStringRes(R.string.first_name),
                    placeholderText = MNString.fromStringRes(R.string.first_name),
                    inputText = firstNameText,
                    onTextChanged = { user.setNewFirstName(it.toString()) }
                ),
                modifier = Modifier.weight(1f)
            )
            HorizontalSpacer200()
            TextFieldComponent(
                model = TextFieldModel(
                    label = MNString.fromStringRes(R.string.last_name),
                    placeholderText = MNString.fromStringRes(R.string.last_name),
                    inputText = lastNameText,
                    onTextChanged = { user.setNewLastName(it.toString()) }
                ),
                modifier = Modifier.weight(1f)
            )
        }
    }
}

/**
 * About-me field capped at 600 characters and copied into the User as the new introduction. When
 * the ABOUT_ME_ASSISTANT flag is on, a button appears below it until the generated state is
 * Complete.
 */
@Composable
private fun AboutMe(
    user: User,
    aboutMeText: MutableState<TextFieldState>,
    aboutMeState: GeneratedAboutMeState
) {
    val coroutineScope = rememberCoroutineScope()
    VerticalSpacer300()

    TextFieldComponent(
        model = TextFieldModel(
            label = MNString.fromStringRes(R.string.about_me),
            placeholderText = MNString.fromStringRes(R.string.about_me_hint),
            inputText = aboutMeText,
            onTextChanged = { user.setNewIntroduction(it.toString()) },
            isMultiline = true,
            maxCharacterCount = 600,
        ),
    )

    if (Network.current().isFeatureFlagEnabled(FeatureFlag.ABOUT_ME_ASSISTANT) && aboutMeState !is GeneratedAboutMeState.Complete) {
        VerticalSpacer100()
        // The spinner shows only while the state is Loading. What a click does is decided by
        // AboutMeClickAction from the current state and this composition's scope.
        SimpleButtonComponent(
            model = SimpleButtonModel(
                label = stringResource(R.string.get_me_started),
                leadingIconResourceId = R.drawable.ai_24,
                showSpinner = aboutMeState is GeneratedAboutMeState.Loading,
                onClick = AboutMeClickAction(aboutMeState, coroutineScope),
            ),
            style = SimplePrimaryButtonStyle(SimpleButtonSize.Small),
        )
    }
}

/**
 * Shown only when the SEGMENTS flag is on. The heading and the pencil's content description both
 * use the network's segmentSiloName, and the pencil always appears even when the user has no
 * segment tag.
 */
@Composable
private fun MemberCategory(user: User) {
    if (Network.current().isFeatureFlagEnabled(FeatureFlag.SEGMENTS)) {
        VerticalSpacer300()
        TextComponent(
            model = TextModel(
                Network.current().segmentSiloName,
                textColor = MNTheme.colors.textPrimary,
            ),
            style = MNTheme.newTypography.titleMedium,
        )
        VerticalSpacer100()
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
        ) {
            if (user.hasSegment()) {
                TagComponent(
                    model = TagModel(
                        label = user.segmentTitle.toMNString(),
                        size = TagSize.Large
                    )
                )
                HorizontalSpacer100()
            }
            FilledIconButtonComponent(
                FilledIconButtonModel(
                    iconRes = R.drawable.pencil_24,
                    contentDescription = MNString.fromStringRes(
                        R.string.edit_member_category_template,
                        Network.current().segmentSiloName,
                    ),
                    size = FilledIconButtonSize.Small,
                    onClick = LaunchSegmentEditor
                )
            )
        }
    }
}

/**
 * Location section, drawn only when the LOCATION flag is on. It shows the location tag, an edit
 * button, a delete button while a location exists and a note for guessed locations.
 */
@Composable
private fun Location(user: User) {
    val coroutineScope = rememberCoroutineScope()
    VerticalSpacer300()
    val network = Network.current()
    val isLocationEnabled = network.isFeatureFlagEnabled(FeatureFlag.LOCATION)
    if (isLocationEnabled) {
        // Keyed on the user object, so it keeps the hasGuessedLocation value from the first
        // composition for that user; later changes to the flag don't hide the note below until a
        // different User arrives.
        val wasGuessed = remember(user) { mutableStateOf(user.hasGuessedLocation) }

        TextComponent(
            model = TextModel(
                MNString.fromStringRes(R.string.location),
                textColor = MNTheme.colors.textPrimary,
            ),
            style = MNTheme.newTypography.titleMedium,
        )
        VerticalSpacer100()
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
        ) {
            if (user.hasLocation()) {
                // Starts false for each user and turns true only after a confirm succeeds. The
                // icon precedence is checkmark when verified, then question mark when guessed,
                // then the plain location pin.
                val locationVerified = remember(user) { mutableStateOf(false) }
                val icon: Int
                if (locationVerified.value) {
                    icon = R.drawable.check_16
                } else if (user.hasGuessedLocation) {
                    icon = R.drawable.poll_question_circle_16
                } else {
                    icon = R.drawable.location_fill_16
                }
                TagComponent(
                    model = TagModel(
                        label = user.location.toMNString(),
                        size = TagSize.Large,
                        leadingIcon = ImageResourceId(icon, contentDescription = MNString.EMPTY),
                    ),
                    onClick = when {
                        // Only a guessed location gets a click handler; otherwise onClick is null
                        // and the tag can't be tapped.
                        user.hasGuessedLocation -> {
                            {
                                // Confirmation runs in a coroutine, and the checkmark appears only
                                // after confirmGuessedLocation returns without throwing.
                                coroutineScope.launch {
                                    user.confirmGuessedLocation()
                                    locationVerified.value = true
                                }
                            }
                        }

                        else -> null
                    }
                )
                HorizontalSpacer100()
            }

            FilledIconButtonComponent(
                FilledIconButtonModel(
                    iconRes = R.drawable.pencil_24,
                    contentDescription = MNString.fromStringRes(R.string.edit_location),
                    size = FilledIconButtonSize.Small,
                    onClick = LocationEditorLauncher
                )
            )

            // Keyed on hasLocation(), so it resets whenever that changes. It also lets a
            // successful delete hide the trash button at once, while a failure leaves the button
            // in place because onFailure does nothing.
            val locationExists = remember(user.hasLocation()) { mutableStateOf(user.hasLocation()) }
            if (locationExists.value) {
                HorizontalSpacer100()
                FilledIconButtonComponent(
                    FilledIconButtonModel(
                        iconRes = R.drawable.trash_16,
                        contentDescription = MNString.fromStringRes(R.string.delete_location),
                        size = FilledIconButtonSize.Small,
                        onClick = { with(user) { sendSave(
                            clearLocation = true,
                            onSuccess = { locationExists.value = false },
                            onFailure = {}
                        )}}
                    )
                )
            }
        }
        // The grey explanation is shown only while a location exists and that location was guessed
        // when this user was first composed.
        if (user.hasLocation() && wasGuessed.value) {
            TextComponent(
                model = TextModel(
                    text = MNString.fromStringRes(R.string.guessed_location_info),
                    textColor = MNTheme.colors.textTertiary,
                ),
                style = MNTheme.newTypography.labelSmall,
                modifier = Modifier.padding(top = MNTheme.spaces.spacing050),
            )
        }
    }
}

/**
 * Link tags and the edit button wrap across lines with spacing100 between them. With null
 * personalLinks only the edit button is shown, and it always comes last.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun PersonalLinks(user: User) {
    VerticalSpacer300()
    TextComponent(
        model = TextModel(
            MNString.fromStringRes(R.string.personal_links),
            textColor = MNTheme.colors.textPrimary,
        ),
        style = MNTheme.newTypography.titleMedium,
    )
    VerticalSpacer100()
    FlowRow(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100)
    ) {
        user.personalLinks?.let { links ->
            // Providers that appear more than once are labelled by link title instead
            val hasDuplicates = remember(links) {
                mutableStateOf(
                    links.groupingBy { it.providerName }
                        .eachCount()
                        .filter { it.value > 1 }
                )
            }
            links.forEach { link ->
                val title = if (hasDuplicates.value.contains(link.providerName)) link.title else link.providerName
                TagComponent(
                    model = TagModel(
                        size = TagSize.Large,
                        leadingIcon = UrlImage(
                            link.faviconUrl,
                            ImageScale.FIT,
                            AspectRatio.SQUARE,
                            contentDescription = MNString.EMPTY
                        ),
                        label = title.toMNString()
                    ),
                    onClick = { Network.current().openEmbedUrl(link, ImageSource.EMPTY) }
                )
            }
        }

        FilledIconButtonComponent(
            FilledIconButtonModel(
                iconRes = R.drawable.pencil_24,
                contentDescription = MNString.fromStringRes(R.string.edit_personal_links),
                size = FilledIconButtonSize.Small,
                onClick = ShowPersonalLinksEditAction
            )
        )
    }
}

/**
 * Scrolls the screen to this spot once it is laid out, if it is the requested scroll target.
 */
@Composable
internal fun ScrollTarget(
    scrollState: ScrollState,
    thisItem: ProfileEditScrollTarget,
    scrollTarget: ScrollTargetState?
) {
    // Only the requested section emits anything. For every other section, and when no target is
    // set, this adds no node and no space.
    if (scrollTarget == null || scrollTarget.scrollTarget != thisItem) return

    // The scope survives recompositions, so scroll coroutines launched from the positioning
    // callback outlive a single layout pass.
    val coroutineScope = rememberCoroutineScope()
    Spacer(
        modifier = Modifier
            .onGloballyPositioned { coordinates ->
                val position = scrollState.value + coordinates.positionInRoot().y.roundToInt()
                // Positioning fires again after every scroll step; once the target reaches the top
                // its root y is 0, the position equals the scroll value and no further animation
                // is launched. A finished animation clears the target, which ends the loop.
                if (scrollState.value != position) {
                    // A new scroll on the same ScrollState cancels one still running, so a
                    // cancelled animateScrollTo throws and skips onScrolled. Only an animation
                    // that runs to the end reports the target as reached.
                    coroutineScope.launch {
                        Timber.d("Performing a scroll_request")
                        scrollState.animateScrollTo(position)
                        scrollTarget.onScrolled()
                    }
                }
            }
    )
}

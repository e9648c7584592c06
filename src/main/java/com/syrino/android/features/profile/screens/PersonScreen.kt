/*
 * Renders a person's profile as a collapsing-toolbar screen whose content depends on several
 * sealed state objects passed in by the caller. PersonScreen chooses the toolbar header (Title, or
 * a shimmer placeholder) and the body from PersonState. The body, Person, then lays out the
 * segment link, bio, action buttons, an optional graph preview and the supplemental cards, whose
 * own state decides between fetching, a spinner, content and a retry button. Loading is started
 * from composition: states reporting Empty run their fetch callback inside a LaunchedEffect. Card,
 * HeaderText and BodyText give the sections a shared look, and the previews at the end pair fixed
 * states with a sample person.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

import com.syrino.android.R
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.DebugImageData
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.IntroductionData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.isNotNullNorEmpty
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.toMNString
import com.syrino.android.extensions.toPx
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.presenters.utils.OsUtil
import com.syrino.android.ui.compose.Previewable
import com.syrino.android.ui.compose.shimmerBrush
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.badgebar.BadgeBarComponent
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayout
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.compose.components.collapsingtoolbar.ScrollStrategy
import com.syrino.android.ui.compose.components.collapsingtoolbar.rememberCollapsingToolbarLayoutState
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spinner.SpinnerComponent
import com.syrino.android.ui.compose.components.spinner.SpinnerSize
import com.syrino.android.ui.compose.components.tag.TagComponent
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.tag.TagSize
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.util.toDp

/**
 * Shared by the shimmer placeholder so the placeholder circle and its overlap offset match the
 * size of the real avatar.
 */
private val avatarSize = SingleAvatarSize.HUGE

/**
 * Entry point of the screen; it only branches on state and forwards callbacks, and it holds no
 * state of its own beyond what the layout helpers remember. personId is used only as the
 * LaunchedEffect key for the initial fetch.
 */
@Composable
fun PersonScreen(
    personId: Long,
    collapsingToolbarState: CollapsingToolbarLayoutState,
    personState: PersonState,
    supplementalDataState: SupplementalDataState,
    similaritiesState: SimilaritiesState,
    followButtonState: FollowButtonState,
    isFollowing: Boolean,
    scrollState: ScrollState,
    onFetchPerson: () -> Unit
) {
    val scope = rememberCoroutineScope()
    val background =
        Modifier.background(color = MNTheme.colors.surface)
    // Arguments are passed by position: the layout state, the ExitUntilCollapsed strategy, the
    // header lambda, the body lambda, then the surface-coloured background modifier.
    CollapsingToolbarLayout(
        collapsingToolbarState,
        ScrollStrategy.ExitUntilCollapsed,
        {
            // Every non-Success state, including Error and Empty, keeps the shimmer in the header,
            // so a failed load shows a placeholder header above the retry button.
            if (personState is PersonState.Success) {
                Title(
                    toolbarState = collapsingToolbarState.toolbarState,
                    personState = personState,
                    followButtonState = followButtonState,
                )
            } else {
                // The shimmer gets the toolbar state so it can draw the same header structure,
                // through Title, that a loaded profile uses.
                LoadingPersonShimmer(collapsingToolbarState.toolbarState)
            }
        },
        {
            // Any PersonState other than the three handled here falls through to the else branch
            // and leaves the body empty.
            when (personState) {
                is PersonState.Success -> {
                    Person(
                        scrollState = scrollState,
                        personState = personState,
                        supplementalDataState = supplementalDataState,
                        similaritiesState = similaritiesState,
                        followButtonState = followButtonState,
                        isFollowing = isFollowing,
                    )
                }

                is PersonState.Error -> {
                    // Retry reuses onFetchPerson, the same callback as the first load; the
                    // caller's state change then drives the screen back through Empty, loading or
                    // Success.
                    SimpleButtonComponent(
                        model = SimpleButtonModel(
                            label = stringResource(id = R.string.retry),
                            onClick = onFetchPerson
                        ),
                        style = SimplePrimaryButtonStyle(SimpleButtonSize.Medium),
                    )
                }

                PersonState.Empty -> {
                    // Keyed on personId, so the fetch runs once when the Empty branch enters
                    // composition and again only if the id changes; recomposing with the same id
                    // while still Empty does not refetch.
                    LaunchedEffect(personId) {
                        onFetchPerson()
                    }
                }

                else -> Unit
            }
        },
        background,
    )
}

/**
 * Placeholder header shown until the person loads: a cover-sized shimmer, a circular avatar
 * shimmer and a bar where the name goes, followed by Title with an Empty state.
 */
@Composable
fun LoadingPersonShimmer(toolbarState: CollapsingToolbarState) {
    Column {
        // Stacking lets the avatar sit on top of the cover. For a cover 120dp tall and an avatar
        // 100dp across, the top padding is 120 - 50 = 70dp, so the circle spans 70dp to 170dp and
        // its centre lies on the cover's bottom edge.
        Box {
            // Cover image height follows the screen width
            val coverHeight = LocalConfiguration.current.screenWidthDp / AspectRatio.ULTRA_WIDE.ratio

            // Full-width cover block whose height is the screen width divided by the ULTRA_WIDE
            // ratio, the same ratio used by the graph preview in Person.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(coverHeight.dp)
                    .background(shimmerBrush())
            )

            // Avatar overlaps the lower edge of the cover by half its diameter
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = (coverHeight - avatarSize.diameter.value / 2).dp)
                    .size(avatarSize.diameter)
                    .border(1.dp, Color.White, CircleShape)
                    .background(shimmerBrush(), CircleShape)
            )
        }

        // Name placeholder: a fixed 150dp wide bar, half the heading1 line height tall. The sp
        // line height is converted to px and then to dp because Modifier.height takes Dp.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = MNTheme.spaces.spacing200)
                .width(150.dp)
                .height((MNTheme.newTypography.heading1.style.lineHeight / 2).toPx().toDp())
                .background(shimmerBrush(), RoundedCornerShape(MNTheme.radii.small))
        )
    }
    // Title only draws anything for a Success state, so with Empty it adds an empty inverted-theme
    // column and no follow button. The Loading follow state passed here is never read.
    Title(
        toolbarState = toolbarState,
        personState = PersonState.Empty,
        followButtonState = FollowButtonState.Loading,
    )
}

/**
 * Scrollable body for a loaded person. Its sections appear in a fixed top-to-bottom order, and the
 * supplemental section at the end starts its own fetch when its state is Empty.
 */
@Composable
fun Person(
    scrollState: ScrollState,
    personState: PersonState.Success,
    supplementalDataState: SupplementalDataState,
    similaritiesState: SimilaritiesState,
    followButtonState: FollowButtonState,
    isFollowing: Boolean,
) {
    val person = personState.person
    // This scope is captured by the segment link's click handler, so navigation runs in a scope
    // tied to this composable.
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The segment link needs both the SEGMENTS feature flag of the current network and a
        // non-blank segment title.
        if (Network.current().isFeatureFlagEnabled(FeatureFlag.SEGMENTS)) {
            if (person.segment.title.isNotBlank()) {
                TextComponent(
                    TextModel(
                        person.segment.title.toMNString(),
                        textColor = MNTheme.colors.textLink
                    ),
                    MNTheme.newTypography.labelLarge,
                    modifier = Modifier.Companion
                        .padding(
                            top = MNTheme.spaces.spacing025
                        ),
                    onClick = {
                        LaunchPersonSpaceNavigation(person, coroutineScope).invoke()
                    }
                )
            }
        }

        // Bio
        if (!person.miniBio.isBlank()) {
            // The bio is centred and given horizontal padding, unlike the left-aligned card text
            // further down.
            TextComponent(
                model = TextModel(
                    person.miniBio.toMNString(),
                    textColor = MNTheme.colors.textPrimary
                ),
                style = MNTheme.newTypography.body.copyWithAlignment(TextAlign.Center),
                modifier = Modifier.Companion
                    .padding(
                        start = MNTheme.spaces.spacing200,
                        top = MNTheme.spaces.spacing150,
                        end = MNTheme.spaces.spacing200,
                    ),
            )
        }

        // A person viewing their own profile gets a single full-width edit button. Everyone else
        // gets the similarities card and the row of follow, similarities and chat buttons.
        if (person.isCurrentUser) {
            SimpleButtonComponent(
                model = SimpleButtonModel(
                    label = stringResource(id = R.string.edit_profile),
                    onClick = EditClickAction(
                        state = personState
                    )
                ),
                style = SimpleSecondaryButtonStyle(SimpleButtonSize.Medium),
                modifier = Modifier.Companion
                    .fillMaxWidth()
                    .padding(MNTheme.spaces.spacing200),
            )
        } else {
            // SimilaritiesText draws nothing unless the similarities flag is on and the state is
            // Success, so it usually replaces the button shown in the row below.
            SimilaritiesText(similaritiesState)
            // SimilaritiesButton and FollowButton each take weight 1f, so they split the remaining
            // width equally when both are shown. If the similarities button is absent, because the
            // flag is off or its state is Success, the follow button takes all of it. The chat
            // icon keeps its natural size.
            Row(
                modifier = Modifier
                    .padding(
                        start = MNTheme.spaces.spacing200,
                        top = MNTheme.spaces.spacing200,
                        end = MNTheme.spaces.spacing200,
                    ),
                horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
            ) {
                SimilaritiesButton(similaritiesState)
                FollowButton(
                    followButtonState = followButtonState,
                    modifier = Modifier.weight(1f),
                )
                // isFollowing is passed as isChatEnabled, so the chat icon appears only for people
                // the viewer follows.
                PrivateChatButton(isFollowing, person)
            }
        }

        // The graph preview needs at least 6 similar members; with 5 the spacer and preview are
        // both skipped.
        if (person.similarMembersList.size >= 6) {
            Spacer(
                modifier = Modifier
                    .height(MNTheme.spaces.spacing300)
            )

            // The preview fills the width, and aspectRatio sets its height to width divided by the
            // ULTRA_WIDE ratio.
            Previewable(
                "People Graph Preview".toMNString(),
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(AspectRatio.ULTRA_WIDE.ratio),
                {
                    PeopleGraphComposable(person)
                }
            )
        }

        // Each supplemental state maps to one block: Empty triggers the fetch and draws nothing,
        // Loading draws a spinner, Success draws a divider and the cards, and Error draws a retry
        // button that calls the state's own onRetry.
        when (supplementalDataState) {
            is SupplementalDataState.Empty -> {
                // Keyed on the state object itself, so a new Empty instance starts another fetch,
                // while recomposing with the same instance does not.
                LaunchedEffect(supplementalDataState) {
                    supplementalDataState.onFetch()
                }
            }

            SupplementalDataState.Loading -> {
                SpinnerComponent(
                    SpinnerSize.SIZE_24,
                    modifier = Modifier
                        .padding(
                            top = MNTheme.spaces.spacing400
                        ),
                )
            }

            SupplementalDataState.Success -> {
                Spacer(
                    modifier = Modifier
                        .height(MNTheme.spaces.spacing300)
                )
                // The divider is full width and sits outside the cards' padding, separating the
                // header area from the supplemental cards.
                Divider(
                    modifier = Modifier
                        .fillMaxWidth(),
                    thickness = 1.dp,
                    color = MNTheme.colors.border
                )
                // Only Success renders the cards; their data is read from the person object, not
                // from the state.
                SupplementalData(person = person)
            }

            is SupplementalDataState.Error -> {
                SimpleButtonComponent(
                    model = SimpleButtonModel(
                        label = stringResource(id = R.string.retry),
                        onClick = { supplementalDataState.onRetry() }
                    ),
                    style = SimplePrimaryButtonStyle(SimpleButtonSize.Medium),
                    modifier = Modifier
                        .padding(
                            top = MNTheme.spaces.spacing400
                        )
                        .align(Alignment.CenterHorizontally)
                )
            }
        }
    }
}

/**
 * Draws content with a fading reflection below it on Android S and above, and plain content over
 * empty space elsewhere. Both branches reserve 80dp under the content, so the overall height does
 * not depend on the OS version.
 */
@Composable
fun Mirror(content: @Composable () -> Unit, modifier: Modifier) {
    if (!OsUtil.isAndroidSOrAbove) {
        // Fallback for older versions: empty space instead of the reflection
        Column(
            modifier = modifier,
        ) {
            content()
            Spacer(
                modifier = Modifier
                    .height(80.dp)
            )
        }
        return
    }
    Column(
        modifier = modifier,
    ) {
        // content is called twice in the reflection branch, once here and once inside the flipped
        // box, so any state it remembers exists as two separate copies.
        content()
        val fillColor = MNTheme.colors.fill
        // Flipped copy of the content, faded into the fill color
        Box(
            modifier = Modifier
                .height(80.dp)
                .clipToBounds()
                .graphicsLayer {
                    // Flipping about the X axis turns the 80dp box upside down, so the mirrored
                    // copy reads from the bottom edge of the original downwards.
                    rotationX = 180f
                }
                .drawWithContent {
                    // The content must be drawn before the gradient; drawing the rectangle first
                    // would leave the reflection unfaded.
                    drawContent()
                    // The gradient runs from half-transparent fill at the top to opaque fill at
                    // the bottom, so the reflection fades out the further it is from the original.
                    drawRect(
                        brush = Brush.verticalGradient(
                            listOf(fillColor.copy(alpha = 0.5f), fillColor)
                        )
                    )
                },
        ) {
            content()
        }
    }
}

/**
 * Header text inside the collapsing toolbar, drawn with the inverted theme. Non-Success states
 * yield an empty column.
 */
@Composable
internal fun Title(
    toolbarState: CollapsingToolbarState,
    personState: PersonState,
    followButtonState: FollowButtonState,
) {
    MNTheme(useInverted = true) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (personState is PersonState.Success) {
                HeaderText(personState.person.firstName.toMNString())
                // The follow button shows only on other people's profiles, and only while the
                // toolbar progress equals exactly 0f; any intermediate progress hides it.
                if (!personState.person.isCurrentUser && toolbarState.progress == 0f) {
                    FollowButton(followButtonState = followButtonState)
                }
            }
        }
    }
}

/**
 * Badge card built from the person's optional badge custom field; if the field is null, nothing is
 * drawn.
 */
@Composable
fun Badges(person: Person) {
    if (person.badgeCustomField != null) {
        val badgeCustomField = person.badgeCustomField!!
        // At most 15 badges are shown in the bar
        val badges = badgeCustomField.segments.take(15).map { segment ->
            BadgeBarItemModel(
                segment.id,
                SingleAvatarModel(
                    ImageModel(
                        UrlImage(
                            segment.avatarURL,
                            ImageScale.FIT,
                            AspectRatio.SQUARE,
                            contentDescription = MNString.EMPTY,
                        )
                    ),
                    SingleAvatarIndicator.None,
                )
            )
        }
        // hasMore comes from totalMemberships, not from the segment list: 20 memberships give 15
        // items and hasMore true, while exactly 15 gives false.
        val hasMore = badgeCustomField.totalMemberships > 15
        val badgeBarModel = BadgeBarModel(TextModel(MNString.EMPTY), badges, hasMore)
        val coroutineScope = rememberCoroutineScope()
        // The right action opens the full badge list inside a coroutine launched from this
        // composable's scope.
        Card(content = {
            HeaderText(badgeCustomField.name.toMNString())
            BadgeBarComponent(
                badgeBarModel,
                onRightActionClick = {
                    coroutineScope.launch { openBadgeList(person, badgeCustomField) }
                }
            )
        })
    }
}

/**
 * Secondary button that toggles following, with a spinner while a change is pending.
 */
@Composable
fun FollowButton(
    followButtonState: FollowButtonState,
    modifier: Modifier = Modifier,
) {
    // Keeps the last label so the button is not blank while loading
    var lastLabel by remember { mutableStateOf(String.empty()) }
    // Destructures a label-and-click pair so that every branch fixes both values together.
    val (label, onClick) = when (followButtonState) {
        is FollowButtonState.Following ->
            stringResource(id = R.string.following) to followButtonState.onClick

        // While loading, the button keeps the previous label and ignores taps, so repeated taps
        // cannot start overlapping requests.
        FollowButtonState.Loading -> lastLabel to {}

        is FollowButtonState.NotFollowing ->
            stringResource(id = R.string.follow) to followButtonState.onClick
    }
    // The label is stored on every composition so the next Loading state can reuse it. If the
    // first state seen is Loading, the initial String.empty() value is shown.
    lastLabel = label
    SimpleButtonComponent(
        model = SimpleButtonModel(
            label = label,
            showSpinner = followButtonState is FollowButtonState.Loading,
            onClick = onClick,
        ),
        style = SimpleSecondaryButtonStyle(SimpleButtonSize.Medium),
        modifier = modifier,
    )
}

/**
 * Stack of cards shown after supplemental data loads. Each card is added only when it has
 * something to show, except the flex-spaces card, which is always added.
 */
@Composable
internal fun SupplementalData(person: Person) {
    rememberCoroutineScope()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MNTheme.colors.background)
            .padding(
                start = MNTheme.spaces.spacing200,
                top = MNTheme.spaces.spacing050,
                end = MNTheme.spaces.spacing200,
                bottom = MNTheme.spaces.spacing500
            ),
    ) {
        // Badges
        Badges(person = person)

        // Location needs both the LOCATION feature flag and a non-blank location string.
        val showLocation = Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION) &&
            !person.location.isBlank()

        // One shared card holds the introduction, location and links; it is drawn if any one of
        // them is present. PersonalLinks checks its own list again, so a card with only an
        // introduction shows no links header.
        if (!person.introduction.isBlank() || showLocation || person.personalLinksList.isNotEmpty()) {
            Card(content = {
                if (!person.introduction.isBlank()) {
                    BodyText(person.introduction.toMNString())
                }
                if (showLocation) {
                    BodyText(person.location.toMNString())
                }
                PersonalLinks(person)
            })
        }

        // A person counts as an ambassador whenever ambassadorLevel is not empty.
        val isAmbassador = !person.ambassadorLevel.isEmpty
        val referredByUser = person.referredByUser
        val referredMembersList = person.referredMembersList
        if (isAmbassador || referredByUser.isNotNullNorEmpty() || referredMembersList.isNotEmpty()) {
            // The returned content lambda is invoked with the card's ColumnScope as its receiver,
            // which is why this is passed explicitly.
            Card(content = {
                SupplementalDataContentLambda(isAmbassador, person, referredByUser, referredMembersList)(this)
            })
        }

        // Follow statistics appear if either count is above zero; 0 followers and 3 following
        // still shows the row.
        if (person.followers > 0 || person.following > 0) {
            Card(content = {
                FollowStatsRow(person)
            })
        }

        // Flex Spaces
        MideTec(person = person)

        // Events are laid out as a flowing grid of mini cards under a translated "events" header.
        if (person.eventsList.isNotEmpty()) {
            Card(content = {
                FlowRowWithTitle(
                    MNString.fromStringRes(R.string.events),
                    person.eventsList,
                    { event -> MiniEventCardItem(event) },
                )
            })
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun PersonalLinks(person: Person) {
    if (person.personalLinksList.isNotEmpty()) {
        HeaderText(MNString.fromStringRes(R.string.personal_links))
        FlowRow(
            modifier = Modifier.padding(top = MNTheme.spaces.spacing100),
            horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
            verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
        ) {
            val personalLinksList = person.personalLinksList
            // Providers that appear more than once are labelled by the link title instead
            val duplicateProviders = remember(personalLinksList) {
                mutableStateOf(
                    person.personalLinksList
                        .groupingBy { it.providerName }
                        .eachCount()
                        .filter { it.value > 1 }
                )
            }
            for (link in person.personalLinksList) {
                val title = if (duplicateProviders.value.containsKey(link.providerName)) {
                    link.title
                } else {
                    link.providerName.ifBlank { link.title }
                }
                // A favicon image is built only for a non-blank URL; otherwise the tag has no
                // leading icon.
                val image = if (!link.faviconUrl.isBlank()) {
                    UrlImage(
                        link.faviconUrl,
                        ImageScale.FIT,
                        AspectRatio.SQUARE,
                        contentDescription = MNString.EMPTY,
                    )
                } else {
                    null
                }
                // Tapping a tag opens the link through OpenUrlAction, created fresh for each
                // click.
                TagComponent(
                    TagModel(
                        TagSize.Large,
                        leadingIcon = image,
                        label = title.toMNString(),
                    ),
                    onClick = {
                        OpenUrlAction(link, 0).invoke()
                    }
                )
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun <T> FlowRowWithTitle(
    string: MNString,
    items: Collection<T>,
    itemContent: @Composable (T) -> Unit,
    trailingContent: (@Composable () -> Unit)? = null,
) {
    HeaderText(string)
    FlowRow(
        modifier = Modifier.padding(top = MNTheme.spaces.spacing100),
        horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
    ) {
        for (item in items) {
            itemContent(item)
        }
        // With a null trailingContent nothing extra is added.
        trailingContent?.invoke()
    }
}

/**
 * Section title in titleMedium and primary text colour. The caller's modifier is chained after the
 * fixed top padding, so it adds to that spacing rather than replacing it.
 */
@Composable
internal fun HeaderText(
    string: MNString,
    modifier: Modifier = Modifier.Companion,
) {
    TextComponent(
        TextModel(
            string,
            textColor = MNTheme.colors.textPrimary
        ),
        MNTheme.newTypography.titleMedium,
        modifier = Modifier.Companion
            .padding(
                top = MNTheme.spaces.spacing200
            )
            .then(modifier),
    )
}

/**
 * Body text in secondary colour with a smaller top padding than HeaderText. The caller's modifier
 * is again chained after the padding.
 */
@Composable
internal fun BodyText(
    string: MNString,
    modifier: Modifier = Modifier.Companion,
) {
    TextComponent(
        TextModel(
            string,
            textColor = MNTheme.colors.textSecondary
        ),
        MNTheme.newTypography.body,
        modifier = Modifier.Companion
            .padding(
                top = MNTheme.spaces.spacing050
            )
            .then(modifier),
    )
}

/**
 * Always wraps the flex-spaces content in a Card, even when that content draws nothing, and gives
 * it a coroutine scope for its actions.
 */
@Composable
internal fun MideTec(person: Person) {
    val coroutineScope = rememberCoroutineScope()
    Card(content = {
        PersonMideTecContent(
            person = person,
            scope = coroutineScope
        ).invoke(this)
    })
}

@Composable
private fun SimilaritiesText(
    state: SimilaritiesState
) {
    // Both the similarities flag and a Success state are needed; in every other case the
    // similarities card is omitted.
    if (Network.current().isFeatureFlagEnabled(FeatureFlag.MEMBER_PROFILE_SIMILARITIES) &&
        state is SimilaritiesState.Success) {
        Card(
            content = {
                with(SimilaritiesCardContent(state)) { invoke() }
            },
            modifier =
                Modifier
                    .padding(
                        start = MNTheme.spaces.spacing100,
                        end = MNTheme.spaces.spacing100,
                    )
        )
    }
}

/**
 * Declared on RowScope so it can take weight 1f inside the action row. It shows a button until
 * similarities load, then disappears.
 */
@Composable
fun RowScope.SimilaritiesButton(
    similaritiesState: SimilaritiesState
) {
    if (Network.current().isFeatureFlagEnabled(FeatureFlag.MEMBER_PROFILE_SIMILARITIES)) {
        when (similaritiesState) {
            is SimilaritiesState.Empty,
            SimilaritiesState.Loading,
            is SimilaritiesState.Error -> {
                // This inner when repeats the Success branch only so it stays exhaustive; it
                // cannot be reached inside the outer Empty, Loading and Error branch.
                val onClick = when (similaritiesState) {
                    is SimilaritiesState.Empty -> similaritiesState.onFetch
                    // Loading gets a no-op click, and showSpinner below is true only in this case.
                    SimilaritiesState.Loading -> { {} }
                    is SimilaritiesState.Error -> similaritiesState.onRetry
                    is SimilaritiesState.Success -> { {} }
                }
                SimpleButtonComponent(
                    SimpleButtonModel(
                        label = stringResource(id = R.string.similarities),
                        leadingIconResourceId = R.drawable.ai_24,
                        showSpinner = SimilaritiesState.Loading == similaritiesState,
                        onClick = onClick
                    ),
                    SimplePrimaryButtonStyle(
                        size = SimpleButtonSize.Medium,
                    ),
                    modifier = Modifier.weight(1f)
                )
            }

            is SimilaritiesState.Success -> {
                // Nothing to show once similarities are loaded
            }
        }
    }
}

@Composable
private fun PrivateChatButton(
    isChatEnabled: Boolean,
    person: Person
) {
    // When disabled, nothing is drawn, so the row contains only the weighted buttons.
    if (isChatEnabled) {
        FilledIconButtonComponent(
            model = FilledIconButtonModel(
                iconRes = R.drawable.chat_fill_24,
                contentDescription = MNString.fromStringRes(
                    R.string.chat_with_person_template,
                    person.firstName
                ),
                size = FilledIconButtonSize.Medium,
                onClick = ChatButtonAction(person),
            )
        )
    }
}

/**
 * Rounded, bordered surface container used by every supplemental section. The outer top padding
 * and the caller's modifier are applied before the background, so they add spacing outside the
 * card. The values padding is applied after the border, so it sits inside it. The default inner
 * padding has no top value because HeaderText and BodyText add their own.
 */
@Composable
internal fun Card(
    content: @Composable (ColumnScope.() -> Unit),
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(
        start = MNTheme.spaces.spacing200,
        end = MNTheme.spaces.spacing200,
        bottom = MNTheme.spaces.spacing150
    ),
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = MNTheme.spaces.spacing150)
            .then(modifier)
            .background(
                color = MNTheme.colors.surface,
                shape = RoundedCornerShape(size = MNTheme.radii.medium)
            )
            .border(
                width = 1.dp,
                color = MNTheme.colors.border,
                shape = RoundedCornerShape(size = MNTheme.radii.medium)
            ).padding(
                paddingValues = values
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }
}

// Previews
@Preview
@Composable
internal fun PersonPreview() {
    // Preview of a loaded profile with supplemental data ready. Similarities are still Empty, so
    // the similarities button shows; isFollowing is true, so the chat icon shows.
    MNTheme {
        PersonScreen(
            personId = 1L,
            collapsingToolbarState = rememberCollapsingToolbarLayoutState(),
            personState = PersonState.Success(previewPerson) {},
            supplementalDataState = SupplementalDataState.Success,
            similaritiesState = SimilaritiesState.Empty {},
            followButtonState = FollowButtonState.NotFollowing {},
            isFollowing = true,
            scrollState = rememberScrollState(),
            onFetchPerson = {}
        )
    }
}

@Preview
@Composable
internal fun LoadingPersonPreview() {
    // Preview of the initial state: the header shimmer plus an Empty person, which starts the
    // no-op fetch callback.
    MNTheme {
        PersonScreen(
            personId = 1L,
            collapsingToolbarState = rememberCollapsingToolbarLayoutState(),
            personState = PersonState.Empty,
            supplementalDataState = SupplementalDataState.Loading,
            similaritiesState = SimilaritiesState.Loading,
            followButtonState = FollowButtonState.Loading,
            isFollowing = true,
            scrollState = rememberScrollState(),
            onFetchPerson = {}
        )
    }
}

@Preview
@Composable
internal fun RetryLoadingPersonPreview() {
    // Preview of a failed person load: a shimmer header above a retry button.
    MNTheme {
        PersonScreen(
            personId = 1L,
            collapsingToolbarState = rememberCollapsingToolbarLayoutState(),
            personState = PersonState.Error(Exception()) {},
            supplementalDataState = SupplementalDataState.Loading,
            similaritiesState = SimilaritiesState.Loading,
            followButtonState = FollowButtonState.Loading,
            isFollowing = true,
            scrollState = rememberScrollState(),
            onFetchPerson = {}
        )
    }
}

@Preview
@Composable
internal fun LoadingSupplementalDataPreview() {
    // Preview of a loaded profile whose supplemental section is still loading, so a spinner
    // follows the action row.
    MNTheme {
        PersonScreen(
            personId = 1L,
            collapsingToolbarState = rememberCollapsingToolbarLayoutState(),
            personState = PersonState.Success(previewPerson) {},
            supplementalDataState = SupplementalDataState.Loading,
            similaritiesState = SimilaritiesState.Loading,
            followButtonState = FollowButtonState.Loading,
            isFollowing = true,
            scrollState = rememberScrollState(),
            onFetchPerson = {}
        )
    }
}

@Preview
@Composable
internal fun RetryLoadingSupplementalDataPreview() {
    // Preview of a loaded profile whose supplemental fetch failed, so a retry button follows the
    // action row.
    MNTheme {
        PersonScreen(
            personId = 1L,
            collapsingToolbarState = rememberCollapsingToolbarLayoutState(),
            personState = PersonState.Success(previewPerson) {},
            supplementalDataState = SupplementalDataState.Error(Exception(), onRetry = {}),
            similaritiesState = SimilaritiesState.Empty {},
            followButtonState = FollowButtonState.NotFollowing {},
            isFollowing = true,
            scrollState = rememberScrollState(),
            onFetchPerson = {}
        )
    }
}

/**
 * Sample person for previews, built through Person.create from hand-filled UserData. Only the
 * fields shown are set, so the other sections fall back to whatever defaults UserData provides.
 */
internal val previewPerson =
    Person
        .create(
            UserData().apply {
                avatarUrl = "https://upload.wikimedia.org/wikipedia/commons/c/c0/Nicolas_Cage_Deauville_2013.jpg"
                backgroundImageUrl = DebugImageData.getPlaceholderImage(300)
                firstName = "John"
                lastName = "Doe"
                miniBio = "Mini Bio: Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua."
                introduction = IntroductionData().apply {
                    setText("Introduction: Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.")
                }
                // A non-blank segment title makes the segment link visible in previews whenever
                // the SEGMENTS flag is enabled.
                segment = SegmentData().apply {
                    title = "Software Engineer"
                    memberCount = 100
                }
                location = "San Francisco, CA"
                id = 1L
            }
        )

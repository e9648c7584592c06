/*
 * Builds serializable display descriptions of badges. A badge holds text, an optional avatar, left
 * and right icons with color and size overrides, a colored bar, foreground and background colors,
 * style, size and an opaque tag. Callers get them almost entirely through the companion's static
 * factories. Each factory maps one domain object (a Tag, a space, a person, a bundle, a segment)
 * or a fixed situation to constructor arguments, choosing icons and colors by selection state,
 * contrast style, membership and privacy. Unset fields hold sentinels (-1, MNColor.EMPTY,
 * MNString.EMPTY, null), which the has* methods turn into booleans for whatever renders the badge.
 * Several factories read Network.current() or User.current(), so their output depends on what
 * those return at call time.
 */
package com.syrino.android.models.view

import androidx.annotation.DrawableRes
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.AboutSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.midetec.data.SolmeBexMicroWithRoleData
import java.io.Serializable
import kotlin.annotation.AnnotationRetention
import timber.log.Timber

class BadgeModel(
    val id: Long = NONE_LONG,
    @get:JvmName("getViewId") val viewId: Int = -1,
    val text: MNString = MNString.EMPTY,
    val avatarUrl: String = "",
    val isAvatarRound: Boolean = true,
    @get:JvmName("getLeftIconResId") val leftIconResId: Int = -1,
    @get:JvmName("getLeftIconColorOverride") val leftIconColorOverride: MNColor = MNColor.EMPTY,
    @get:JvmName("getLeftIconSizeOverride") val leftIconSizeOverride: Int? = null,
    @get:JvmName("getRightIconResId") val rightIconResId: Int = -1,
    @get:JvmName("getRightIconColorOverride") val rightIconColorOverride: MNColor = MNColor.EMPTY,
    @get:JvmName("getRightIconSizeOverride") val rightIconSizeOverride: Int? = null,
    val barColor: MNColor = MNColor.EMPTY,
    @Deprecated("Only used to display the ambassador status temporarily, until it is redesigned")
    val barText: String = "",
    val foregroundColor: MNColor = MNColor.EMPTY,
    val backgroundColor: MNColor = MNColor.EMPTY,
    @get:JvmName("getStyle") val style: Int? = null,
    @get:JvmName("getSize") val size: Int? = null,
    val removeIconOnlyPadding: Boolean = false,
    private val tag: Any? = null,
    val shouldAnimate: Boolean = false,
) : Serializable {

    /**
     * Holds the sentinels, length caps and shared color pairs. The color vals are computed once,
     * when the companion is first initialised, and are then reused by every factory. Factories
     * that call ifDarkLight inline compute their pair again on each call.
     */
    companion object {
        /**
         * hasLeftIcon and hasRightIcon compare against NONE_INT, and the constructor's -1 defaults
         * for viewId and the icon ids equal these sentinels, so a default-built badge has no
         * icons.
         */
        private const val NONE_INT = -1
        private const val NONE_LONG = -1L
        /**
         * Cap passed to abbreviate for ordinary feed card tag names; space placeholder tags get
         * the larger cap on the next line.
         */
        private const val MAX_BADGE_CHAR_LENGTH = 25
        private const val MAX_SPACE_PLACEHOLDER_CHAR_LENGTH = 40
        /**
         * DARK_* values are chosen when a caller asks for dark contrast or a dark background,
         * LIGHT_* values otherwise.
         */
        private val DARK_BG = ifDarkLight(MNColor.semi_transparent, MNColor.semantic_placeholder)
        /**
         * Unlike its neighbours this is not wrapped in ifDarkLight, so the same color is used in
         * both cases.
         */
        private val LIGHT_BG = MNColor.black_alpha0
        /**
         * The PRIVACY_BADGE_* pairs are used by buildPrivacyBadge and as the dark-background
         * foreground of status and membership badges.
         */
        private val PRIVACY_BADGE_LIGHT_BG = ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder)
        private val PRIVACY_BADGE_LIGHT_FG = ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder)
        private val PRIVACY_BADGE_DARK_FG = ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder)
        private val DARK_FG = ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder)
        private val LIGHT_FG = ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)
        /**
         * Foreground of createStatusBadge(Space) on light backgrounds, unless a past-due state
         * overrides it.
         */
        private val GREEN_FG = ifDarkLight(MNColor.color_6, MNColor.semantic_placeholder)

        /**
         * Takes a [Tag] with a [SelectedState] state and returns a [BadgeModel] for a given SelectedState state parameter
         */
        @JvmStatic
        @JvmOverloads
        fun createFeedCardTag(
            tag: Tag,
            @SelectedState selectedState: Int,
            contrastStyle: ContrastStyle,
            themeContext: ThemeData = Network.current().theme,
            size: Int?,
        ): BadgeModel {
            // Right icon follows the selection state: a check for SELECTED, a close icon for
            // REMOVABLE, and NONE_INT (no icon) for NONE or any other integer.
            val resId =
                when (selectedState) {
                    SelectedState.SELECTED  -> R.drawable.check_32
                    SelectedState.REMOVABLE -> R.drawable.close_circle_fill_16
                    else                    -> NONE_INT
                }
            // Example: a 30-character name is passed to abbreviate with 40 for a space placeholder
            // tag, but with 25 for an ordinary tag.
            val maxCharLength =
                if (tag.isSpacePlaceholder) MAX_SPACE_PLACEHOLDER_CHAR_LENGTH
                else MAX_BADGE_CHAR_LENGTH

            // The when has no LIGHT or DEFAULT branch, so both fall to else. The themeContext
            // default is evaluated on each call, so it reflects whichever network is current then.
            val backgroundColor =
                when (contrastStyle) {
                    ContrastStyle.THEME -> themeContext.buttonTextTransparentBackground
                    ContrastStyle.DARK  -> DARK_BG
                    else                -> ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder)
                }

            // Foreground is picked with the same contrast split as the background above, so the
            // two colors always come from the same branch.
            val foregroundColor =
                when (contrastStyle) {
                    ContrastStyle.DARK  -> DARK_FG
                    ContrastStyle.THEME -> themeContext.textOnButtonColor
                    else                -> ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder)
                }

            // The bar takes the tag's own override theme color only for a real, themed tag on a
            // non-THEME badge. Under THEME the bar stays empty, so hasBarColor is false.
            var barColor = MNColor.EMPTY
            if (!tag.isSpacePlaceholder && tag.hasTheme) {
                barColor = if (contrastStyle == ContrastStyle.THEME) MNColor.EMPTY else tag.overrideTheme.buttonColor
            }

            // The tag id becomes the badge id. leftIconSizeOverride is set to 16 although no left
            // icon resource is given.
            return BadgeModel(
                tag.id,
                text = tag.name.abbreviate(maxCharLength),
                avatarUrl = tag.avatarUrl,
                leftIconSizeOverride = 16,
                rightIconResId = resId,
                barColor = barColor,
                foregroundColor = foregroundColor,
                backgroundColor = backgroundColor,
                style = 100,
                size = size)
        }

        /**
         * Unlike createFeedCardTag there is no selection icon and no length cap. SMALL badges drop
         * the avatar, and the bar always takes the tag's theme linkColor rather than its override
         * theme.
         */
        @JvmStatic
        fun createNorbeRexTag(tag: Tag, contrastStyle: ContrastStyle, size: Int): BadgeModel {
            val backgroundColor: MNColor
            val foregroundColor: MNColor
            // Only DARK has its own pair; THEME, LIGHT and DEFAULT all share the else colors.
            when (contrastStyle) {
                ContrastStyle.DARK -> {
                    backgroundColor = DARK_BG
                    foregroundColor = DARK_FG
                }
                else -> {
                    backgroundColor = ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder)
                    foregroundColor = ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder)
                }
            }
            return BadgeModel(
                tag.id,
                avatarUrl = if (size == BadgeSize.SMALL) String.empty() else tag.avatarUrl,
                text = tag.name,
                leftIconSizeOverride = 16,
                barColor = tag.theme.linkColor,
                foregroundColor = foregroundColor,
                backgroundColor = backgroundColor,
                style = 100,
                size = size)
        }

        /**
         * Search-result badge, always HUGE. Selection flips the colors from the light pair to the
         * tag's override theme button colors and the style from 200 to 100.
         */
        @JvmStatic
        fun createForTagSearch(tag: Tag, @SelectedState selectedState: Int): BadgeModel {
            // Uses the _24 drawables, unlike the _16 close icon in the feed card variant, with the
            // same fallback to NONE_INT for unknown states.
            val rightIconResId =
                when (selectedState) {
                    SelectedState.SELECTED  -> R.drawable.check_circle_fill_24
                    SelectedState.REMOVABLE -> R.drawable.close_circle_fill_24
                    else                    -> NONE_INT
                }
            // A lock appears only when tag.isPrivacy("private") is true; other privacy values get
            // no left icon.
            val leftIconResId = if (tag.isPrivacy("private")) R.drawable.lock_fill_24 else NONE_INT
            val overrideTheme = tag.overrideTheme
            val isSelected = selectedState == SelectedState.SELECTED
            return BadgeModel(
                tag.id,
                avatarUrl = if (tag.hasAvatar) tag.avatarUrl else "",
                text = tag.name,
                leftIconResId = leftIconResId,
                rightIconResId = rightIconResId,
                barColor = overrideTheme.buttonColor,
                backgroundColor = if (isSelected) overrideTheme.buttonColor else LIGHT_BG,
                foregroundColor = if (isSelected) overrideTheme.textOnButtonColor else LIGHT_FG,
                style = if (isSelected) 100 else 200,
                size = BadgeSize.HUGE)
        }

        /**
         * Minimal small tag badge with the tag id, name, override-theme bar and a fixed grey pair,
         * and no icons or avatar.
         */
        @JvmStatic
        fun createFromTag(tag: Tag): BadgeModel {
            return BadgeModel(
                tag.id,
                text = tag.name,
                barColor = tag.overrideTheme.buttonColor,
                foregroundColor = ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder),
                backgroundColor = ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder),
                style = 100,
                size = BadgeSize.SMALL)
        }

        /**
         * Non-ownable spaces are always passed to createSpaceBadge as "public", so they never get
         * the lock icon.
         */
        @JvmStatic
        @JvmOverloads
        fun createFromSpace(space: NonOwnableSpace, size: Int?, removable: Boolean = false, darkBackground: Boolean = false): BadgeModel =
            createSpaceBadge(space.id, space.name, "public", space.theme.headerColor, removable, darkBackground, size)

        /**
         * Ownable spaces pass their real privacy, and any value other than "public" yields the
         * lock icon.
         */
        @JvmStatic
        @JvmOverloads
        fun createFromSpace(space: OwnableSpace, size: Int?, removable: Boolean = false, darkBackground: Boolean = false): BadgeModel =
            createSpaceBadge(space.id, space.name, space.privacy, space.theme.headerColor, removable, darkBackground, size)

        /**
         * upperCaseText is handed to withUpperCase. Leaving size null makes hasSize false, and no
         * bar, icon or style is set.
         */
        @JvmStatic
        @JvmOverloads
        fun createSimpleBadge(
            text: MNString,
            badgeColor: MNColor,
            textColor: MNColor,
            upperCaseText: Boolean = false,
            size: Int? = null,
        ): BadgeModel =
            BadgeModel(
                text = text.withUpperCase(upperCaseText),
                foregroundColor = textColor,
                backgroundColor = badgeColor,
                size = size
            )

        /**
         * Goes through createSimpleBadge with no size, so hasSize is false for this badge.
         */
        @JvmStatic
        fun createSettingsPastDueBadge() =
            createSimpleBadge(MNString.fromStringRes(R.string.past_due), ifDarkLight(MNColor.color_16, MNColor.semantic_placeholder), ifDarkLight(MNColor.white, MNColor.semantic_placeholder), false)

        /**
         * Icon-only badge with the icon on the right and no text. The icon size comes from
         * IconSize.getIconSizeForIconOnlyBadge using the same size and padding flag, so changing
         * either argument also changes the icon size.
         */
        @JvmStatic
        @JvmOverloads
        fun createSimpleIconBadge(
            @DrawableRes iconResId: Int,
            iconColor: MNColor,
            backgroundColor: MNColor = MNColor.black_alpha0,
            size: Int = BadgeSize.LARGE,
            removeIconOnlyPadding: Boolean = false,
            tag: Any? = null,
            viewId: Int = -1
        ): BadgeModel =
            BadgeModel(
                viewId = viewId,
                rightIconResId = iconResId,
                rightIconColorOverride = iconColor,
                rightIconSizeOverride = IconSize.getIconSizeForIconOnlyBadge(size, removeIconOnlyPadding),
                backgroundColor = backgroundColor,
                size = size,
                removeIconOnlyPadding = removeIconOnlyPadding,
                tag = tag
            )

        /**
         * The text is LIVE in upper case, with the live dot drawable on the right at override size
         * 32. onDarkBackground swaps the scheme: white background with grey_1 text on dark, grey_2
         * background with white text otherwise.
         */
        @JvmStatic
        @JvmOverloads
        fun createLiveBadge(
            badgeSize: Int = 2,
            shouldAnimate: Boolean = true,
            onDarkBackground: Boolean = false,
        ): BadgeModel {
            val text = MNString.fromStringRes(R.string.live).withUpperCase()
            val backgroundColor = if (onDarkBackground) {
                ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
            } else {
                ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder)
            }
            val foregroundColor = if (onDarkBackground) {
                ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder)
            } else {
                ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
            }
            // The dot color does not depend on onDarkBackground.
            val iconColor = ifDarkLight(MNColor.color_18, MNColor.semantic_placeholder)
            return BadgeModel(
                text = text,
                rightIconResId = R.drawable.live_dot_animation,
                rightIconColorOverride = iconColor,
                rightIconSizeOverride = 32,
                foregroundColor = foregroundColor,
                backgroundColor = backgroundColor,
                shouldAnimate = shouldAnimate,
                size = badgeSize,
            )
        }

        /** The live badge for an activity count: the count when there is one, else LIVE; the live dot only withIcon. */
        @JvmStatic
        @JvmName("createLiveActivityBadge")
        fun createLiveBadge(liveCommentCount: Int, withIcon: Boolean): BadgeModel {
            // Starts from the default live badge (size 2, animated, light-background colors) and
            // copies its styling, so only the text and the icon presence vary. Example: 12 with
            // withIcon false gives "12" with no dot. The icon color and size overrides are still
            // copied, but hasRightIcon is false. @JvmName gives this overload its own name for
            // Java callers.
            val live = createLiveBadge()
            return BadgeModel(
                text = if (liveCommentCount > 0) MNString.fromString(liveCommentCount.toString()) else live.text,
                rightIconResId = if (withIcon) live.rightIconResId else NONE_INT,
                rightIconColorOverride = live.rightIconColorOverride,
                rightIconSizeOverride = live.rightIconSizeOverride,
                foregroundColor = live.foregroundColor,
                backgroundColor = live.backgroundColor,
                shouldAnimate = live.shouldAnimate,
                size = live.size,
            )
        }

        /**
         * A badge size of exactly 1 picks the short string, and any other size picks the long one;
         * the default 2 shows happening_now.
         */
        @JvmStatic
        @JvmOverloads
        fun createHappeningNowBadge(badgeSize: Int = 2): BadgeModel =
            BadgeModel(
                text = MNString.fromStringRes(if (badgeSize == 1) R.string.happening else R.string.happening_now),
                foregroundColor = ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder),
                backgroundColor = ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder),
                size = badgeSize
            )

        /**
         * Same size rule as createHappeningNowBadge: 1 shows going, anything else shows
         * you_are_going.
         */
        @JvmStatic
        @JvmOverloads
        fun createYouAreGoingBadge(badgeSize: Int = 2): BadgeModel =
            BadgeModel(
                text = MNString.fromStringRes(if (badgeSize == 1) R.string.going else R.string.you_are_going),
                foregroundColor = ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder),
                backgroundColor = ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder),
                size = badgeSize
            )

        /**
         * Same size rule again: 1 shows closed, anything else shows rsvps_closed, as white text on
         * grey_5.
         */
        @JvmStatic
        @JvmOverloads
        fun createRsvpClosedBadge(badgeSize: Int = 2): BadgeModel =
            BadgeModel(
                text = MNString.fromStringRes(if (badgeSize == 1) R.string.closed else R.string.rsvps_closed),
                foregroundColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder),
                backgroundColor = ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder),
                size = badgeSize
            )

        /**
         * SMALL uses the _16 check drawable and is then rendered one size up via
         * BadgeSize.getNextSizeUp. Every other size keeps its own size and uses the _24 drawable.
         * removeIconOnlyPadding is true, which also feeds the icon-size lookup in
         * createSimpleIconBadge.
         */
        @JvmStatic
        @JvmOverloads
        fun createPastRsvpedEventBadge(badgeSize: Int = BadgeSize.MEDIUM): BadgeModel =
            createSimpleIconBadge(
                if (badgeSize == BadgeSize.SMALL) R.drawable.check_circle_fill_16 else R.drawable.check_circle_fill_24,
                ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder),
                size = if (badgeSize == BadgeSize.SMALL) BadgeSize.getNextSizeUp(badgeSize) else badgeSize,
                removeIconOnlyPadding = true
            )

        /**
         * Size 0 is passed explicitly, so hasSize is true. No foreground color is set, so
         * hasForegroundColor is false.
         */
        @JvmStatic
        fun createAchievedBadge(): BadgeModel =
            BadgeModel(
                text = MNString.fromStringRes(R.string.level_achieved),
                backgroundColor = ifDarkLight(MNColor.color_6, MNColor.semantic_placeholder),
                size = 0
            )

        /**
         * Returns null when the person's ambassador level is empty. Bar color and bar text are
         * filled only for the current user, and only then is User.current() read for the referral
         * count. Other people get an empty bar.
         */
        @JvmStatic
        fun createAmbassadorBadge(person: Person): BadgeModel? {
            val ambassadorLevel = person.ambassadorLevel
            if (ambassadorLevel.isEmpty) {
                return null
            }
            return BadgeModel(
                avatarUrl = ambassadorLevel.imageUrl,
                text = MNString.fromString(ambassadorLevel.name),
                barColor = if (person.isCurrentUser) ambassadorLevel.backgroundColor else MNColor.EMPTY,
                barText = if (person.isCurrentUser) User.current().referralCount.toString() else "",
                size = 4
            )
        }

        /**
         * The explicit arguments repeat the constructor defaults except for the avatar fields,
         * size 4 and leftIconSizeOverride. That override is stored as Int.MIN_VALUE rather than
         * the null default, so it is not null even though there is no left icon.
         */
        @JvmStatic
        fun createAvatarBadge(avatarUrl: String, isAvatarRound: Boolean = true): BadgeModel =
            BadgeModel(
                text = MNString.EMPTY,
                avatarUrl = avatarUrl,
                isAvatarRound = isAvatarRound,
                leftIconResId = NONE_INT,
                leftIconColorOverride = MNColor.EMPTY,
                leftIconSizeOverride = Int.MIN_VALUE,
                barColor = MNColor.EMPTY,
                foregroundColor = MNColor.EMPTY,
                backgroundColor = MNColor.EMPTY,
                size = 4,
                tag = null
            )

        @JvmStatic
        fun createBasicUnifiedFilter(
            text: MNString,
            tag: Any? = null,
            size: Int? = null,
            viewId: Int = -1,
        ): BadgeModel {
            val buttonColor = Network.current().theme.buttonColor
            val foregroundColor = if (Network.current().theme.isButtonColorLight) {
                ifDarkLight(MNColor.black, MNColor.semantic_placeholder)
            } else {
                ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder)
            }
            val iconColor = if (Network.current().theme.isButtonColorLight) {
                ifDarkLight(MNColor.black, MNColor.semantic_placeholder)
            } else {
                ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder)
            }
            return BadgeModel(
                viewId = viewId,
                text = text,
                rightIconResId = R.drawable.arrow_tip_down_24,
                rightIconColorOverride = iconColor,
                foregroundColor = foregroundColor,
                backgroundColor = buttonColor,
                size = size,
                tag = tag
            )
        }

        /**
         * Only an OwnableSpace whose user is a member can produce text. Live spaces, segments,
         * about spaces and the listed EMPTY singletons return null at once. Any other space, and a
         * non-member ownable space, leaves text at MNString.EMPTY for the blank check below.
         */
        @JvmStatic
        fun createStatusBadge(space: Space, darkBackground: Boolean): BadgeModel? {
            var text = MNString.EMPTY
            var icon = NONE_INT
            // The background depends only on darkBackground. The foreground may still change later
            // for past-due paid spaces.
            val backgroundColor = if (darkBackground) DARK_BG else LIGHT_BG
            var foregroundColor = if (darkBackground) PRIVACY_BADGE_DARK_FG else GREEN_FG

            // Host takes precedence over moderator, and moderator over plain member; a member who
            // is both host and moderator gets the crown.
            if (space is OwnableSpace) {
                if (space.isMember()) {
                    if (space.isHost()) {
                        text = MNString.fromStringRes(R.string.host)
                        icon = R.drawable.crown_fill_10
                    } else if (space.isModerator()) {
                        text = MNString.fromStringRes(R.string.moderator)
                        icon = R.drawable.shield_fill_16
                    } else {
                        // Plain members start as joined. For paid spaces that becomes either
                        // past_due with the exclaim icon (and color_17 text on light backgrounds)
                        // or a subscribed or purchased label with a check icon.
                        text = MNString.fromStringRes(R.string.joined)
                        if (space.isPaid) {
                            if (User.current().isSpacePastDue(space.id)) {
                                text = MNString.fromStringRes(R.string.past_due)
                                icon = R.drawable.exclaim_10
                                if (!darkBackground) {
                                    foregroundColor = ifDarkLight(MNColor.color_17, MNColor.semantic_placeholder)
                                }
                            } else {
                                // Subscribed when the user has a subscription to the space; every
                                // other case yields purchased.
                                text = if (User.current().hasSubscribedSpace(space.id)) {
                                    MNString.fromStringRes(R.string.subscribed)
                                } else if (User.current().hasFreeSpace(space.id)) {
                                    MNString.fromStringRes(R.string.purchased)
                                } else {
                                    MNString.fromStringRes(R.string.purchased)
                                }
                                icon = R.drawable.check_circle_fill_10
                            }
                        } else {
                            icon = R.drawable.check_circle_fill_10
                        }
                    }
                }
            } else if (space is LiveSpace) {
                return null
            } else if (space is Segment) {
                return null
            } else if (space is AboutSpace) {
                return null
            } else if (space == Space.EMPTY
                || space == Network.EMPTY
                || space == OwnableSpace.EMPTY
                || space == NonOwnableSpace.EMPTY
                || space == SolmeBex.EMPTY
                || space == LiveSpace.EMPTY) {
                return null
            }

            if (text.isBlank()) {
                return null
            }

            // Only dark-background badges have their text upper-cased.
            if (darkBackground) {
                text = text.withUpperCase()
            }
            // No size or style is set, so hasSize and hasStyle are false for status badges.
            return BadgeModel(
                text = text,
                rightIconResId = icon,
                foregroundColor = foregroundColor,
                backgroundColor = backgroundColor
            )
        }

        /**
         * Returns null unless User.hasCurrent() is true and the current user has acquired the
         * bundle. Example: a free token-gated plan still reads purchased, because isFree
         * short-circuits before isTokenGated is checked.
         */
        @JvmStatic
        fun createStatusBadge(bundle: BundleThinData): BadgeModel? {
            var badge: BadgeModel? = null
            // hasCurrent() is checked first so that User.current() is reached only when it returns
            // true.
            if (User.hasCurrent() && User.current().hasAcquiredBundle(bundle.id)) {
                val suggestedPlan = bundle.suggestedPlan
                // A recurring plan, neither free nor one-time, reads joined if token-gated and
                // subscribed otherwise; free or one-time plans read purchased.
                val textResId = if (!suggestedPlan.isFree && !suggestedPlan.isOneTimePurchase) {
                    if (suggestedPlan.isTokenGated) R.string.joined else R.string.subscribed
                } else {
                    R.string.purchased
                }
                badge = BadgeModel(
                    text = MNString.fromStringRes(textResId),
                    rightIconResId = R.drawable.check_circle_fill_10,
                    rightIconColorOverride = ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder),
                    foregroundColor = ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder)
                )
            }
            return badge
        }

        /**
         * Convenience overload that builds the privacy badge for the current network.
         */
        @JvmStatic
        fun createPrivacyBadge(contrastStyle: ContrastStyle): BadgeModel? {
            return createPrivacyBadge(Network.current(), contrastStyle)
        }

        @JvmStatic
        fun createPrivacyBadge(network: Network, contrastStyle: ContrastStyle): BadgeModel? =
            buildPrivacyBadge(network.privacy, MNString.fromString(network.name), contrastStyle, network.theme)

        /**
         * A null space gives a null badge instead of an error.
         */
        @JvmStatic
        fun createPrivacyBadge(space: OwnableSpace?, contrastStyle: ContrastStyle): BadgeModel? {
            if (space == null) {
                return null
            }
            return buildPrivacyBadge(space.privacy, MNString.fromString(space.name), contrastStyle, space.theme)
        }

        /**
         * Tag names are already MNString, so they are passed through without fromString.
         */
        @JvmStatic
        fun createPrivacyBadge(tag: Tag?, contrastStyle: ContrastStyle): BadgeModel? =
            if (tag == null) null else buildPrivacyBadge(tag.privacy, tag.name, contrastStyle, tag.theme)

        @JvmStatic
        fun createInvitedBadge(onDarkBackground: Boolean = true): BadgeModel =
            BadgeModel(
                text = MNString.fromStringRes(R.string.invited),
                foregroundColor = if (onDarkBackground) ifDarkLight(MNColor.white, MNColor.semantic_placeholder) else ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder),
                style = 200,
                size = BadgeSize.MEDIUM
            )

        /**
         * The icon goes on the left. Defaults are the white_alpha15 background and white text via
         * ifDarkLight. iconColorOverride defaults to plain MNColor.white, not wrapped in
         * ifDarkLight.
         */
        @JvmStatic
        @JvmOverloads
        fun createProfileButtonBadge(
            icon: Int = NONE_INT,
            text: MNString = MNString.EMPTY,
            size: Int = 4,
            backgroundColor: MNColor = ifDarkLight(MNColor.white_alpha15, MNColor.semantic_placeholder),
            foregroundColor: MNColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder),
            barColor: MNColor = MNColor.EMPTY,
            iconColorOverride: MNColor = MNColor.white,
            iconSizeOverride: Int = Int.MIN_VALUE,
            tag: Any? = null
        ): BadgeModel =
            BadgeModel(
                text = text,
                leftIconResId = icon,
                leftIconColorOverride = iconColorOverride,
                leftIconSizeOverride = iconSizeOverride,
                barColor = barColor,
                foregroundColor = foregroundColor,
                backgroundColor = backgroundColor,
                size = size,
                tag = tag
            )

        /**
         * Like createProfileButtonBadge but with an avatar and an optional right icon. Size is
         * always 4 whatever the arguments, and the plain String text is wrapped with
         * MNString.fromString.
         */
        @JvmStatic
        @JvmOverloads
        fun createProfileButtonBadgeWithAvatar(
            avatarUrl: String = "",
            leftIconColorOverride: MNColor = MNColor.white,
            leftIconSizeOverride: Int = Int.MIN_VALUE,
            text: String = "",
            @DrawableRes rightIconResId: Int = NONE_INT,
            rightIconColorOverride: MNColor = MNColor.EMPTY,
            rightIconSizeOverride: Int? = null,
            backgroundColor: MNColor = ifDarkLight(MNColor.white_alpha15, MNColor.semantic_placeholder),
            foregroundColor: MNColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder),
            barColor: MNColor = MNColor.EMPTY,
            tag: Any? = null
        ): BadgeModel =
            BadgeModel(
                text = MNString.fromString(text),
                avatarUrl = avatarUrl,
                leftIconColorOverride = leftIconColorOverride,
                leftIconSizeOverride = leftIconSizeOverride,
                rightIconResId = rightIconResId,
                rightIconColorOverride = rightIconColorOverride,
                rightIconSizeOverride = rightIconSizeOverride,
                barColor = barColor,
                foregroundColor = foregroundColor,
                backgroundColor = backgroundColor,
                size = 4,
                tag = tag
            )

        /**
         * Only SolmeBex spaces supply an avatar, their lightAvatarUrl. The space itself becomes
         * the tag, so it can be recovered from the badge through getTag.
         */
        @JvmStatic
        fun createProfileSpaceButtonBadge(space: Space): BadgeModel =
            createProfileButtonBadgeWithAvatar(
                text = space.name,
                barColor = space.theme.headerColor,
                avatarUrl = if (space is SolmeBex) space.lightAvatarUrl else String.empty(),
                tag = space
            )

        @JvmStatic
        fun createProfileSpaceButtonBadge(space: SolmeBexMicroWithRoleData): BadgeModel {
            // The when has no else, so it must list every UserRole plus null. Contributors and
            // role-less entries get no right icon.
            val roleIconResId = when (space.role) {
                UserRole.HOST        -> R.drawable.crown_fill_16
                UserRole.MODERATOR   -> R.drawable.shield_fill_16
                UserRole.CONTRIBUTOR -> NONE_INT
                null                 -> NONE_INT
            }
            return createProfileButtonBadgeWithAvatar(
                avatarUrl = space.avatarUrl,
                text = space.name,
                rightIconResId = roleIconResId,
                rightIconColorOverride = ifDarkLight(MNColor.white, MNColor.semantic_placeholder),
                rightIconSizeOverride = 16,
                barColor = space.color,
                tag = space
            )
        }

        /**
         * The explicit icon, bar and tag arguments repeat the unset values, with
         * leftIconSizeOverride as Int.MIN_VALUE as in createAvatarBadge.
         */
        @JvmStatic
        fun createInviteButtonBadge(): BadgeModel =
            BadgeModel(
                text = MNString.fromStringRes(R.string.invite),
                backgroundColor = ifDarkLight(MNColor.color_25, MNColor.semantic_placeholder),
                foregroundColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder),
                leftIconResId = NONE_INT,
                leftIconColorOverride = MNColor.EMPTY,
                leftIconSizeOverride = Int.MIN_VALUE,
                barColor = MNColor.EMPTY,
                size = 4,
                tag = null
            )

        /**
         * Differs from createStatusBadge(Space) in several ways. It returns null at once for
         * non-ownable spaces and checks token-gated access before subscription. It uses LIGHT_FG
         * instead of GREEN_FG on light backgrounds and never upper-cases. For non-members it shows
         * the space's privacy instead of nothing.
         */
        @JvmStatic
        fun createMembershipBadge(space: Space, darkBackground: Boolean): BadgeModel? {
            if (space !is OwnableSpace) return null

            var text = MNString.EMPTY
            var icon = NONE_INT
            var fgColor = if (darkBackground) PRIVACY_BADGE_DARK_FG else LIGHT_FG
            val bgColor = if (darkBackground) DARK_BG else LIGHT_BG
            if (space.isMember()) {
                if (space.isHost()) {
                    text = MNString.fromStringRes(R.string.host)
                    icon = R.drawable.crown_fill_10
                } else if (space.isModerator()) {
                    text = MNString.fromStringRes(R.string.moderator)
                    icon = R.drawable.shield_fill_16
                } else {
                    text = MNString.fromStringRes(R.string.joined)
                    if (space.isPaid) {
                        if (User.current().isSpacePastDue(space.id)) {
                            text = MNString.fromStringRes(R.string.past_due)
                            icon = R.drawable.exclaim_10
                            if (!darkBackground) {
                                fgColor = ifDarkLight(MNColor.color_17, MNColor.semantic_placeholder)
                            }
                        } else {
                            // Token-gated access wins: a token-gated space reads joined even if
                            // hasSubscribedSpace would also be true.
                            text = if (User.current().hasTokenGatedSpace(space.id)) {
                                MNString.fromStringRes(R.string.joined)
                            } else if (User.current().hasSubscribedSpace(space.id)) {
                                MNString.fromStringRes(R.string.subscribed)
                            } else if (User.current().hasFreeSpace(space.id)) {
                                MNString.fromStringRes(R.string.purchased)
                            } else {
                                MNString.fromStringRes(R.string.purchased)
                            }
                            icon = R.drawable.check_circle_fill_10
                        }
                    } else {
                        icon = R.drawable.check_circle_fill_10
                    }
                }
            } else {
                // Non-members see paid, private or secret with an icon. "public" or any unmatched
                // value leaves text at MNString.EMPTY for the blank check.
                when (space.privacy) {
                    "paid" -> {
                        text = MNString.fromStringRes(R.string.space_premium)
                        icon = R.drawable.premium_fill_10
                    }
                    "private" -> {
                        text = MNString.fromStringRes(R.string.space_private)
                        icon = R.drawable.lock_fill_10
                    }
                    "secret" -> {
                        text = MNString.fromStringRes(R.string.space_secret)
                        icon = R.drawable.lock_fill_10
                    }
                }
            }

            if (text.isBlank()) {
                return null
            }

            return BadgeModel(
                text = text,
                rightIconResId = icon,
                foregroundColor = fgColor,
                backgroundColor = bgColor
            )
        }

        /**
         * The people_explorer_badge format gets the segment title capitalized for the current
         * locale, then the member count. Example: title "designers" with 12 members passes
         * "Designers" and 12.
         */
        @JvmStatic
        fun createCalnoRexBadge(segmentData: GeneratedSegmentData): BadgeModel =
            BadgeModel(
                text = MNString.fromStringRes(R.string.people_explorer_badge,
                    segmentData.title.capitalize(Locale.current),
                    segmentData.members.size),
                leftIconResId = R.drawable.ai_16,
                leftIconColorOverride = Network.current().theme.iconThemeColor,
                foregroundColor = ifDarkLight(MNColor.grey_8, MNColor.textPrimaryColor),
                backgroundColor = ifDarkLight(MNColor.grey_2, MNColor.fillSecondaryColor),
                size = 3
            )

        /**
         * Builds a privacy badge for the given privacy value, or returns null for public or unknown privacy.
         */
        private fun buildPrivacyBadge(
            privacy: String,
            name: MNString,
            contrastStyle: ContrastStyle,
            theme: ThemeData,
        ): BadgeModel? {
            // "public" returns null directly. An unknown value is logged at debug level together
            // with the name and also returns null, so an unexpected privacy string yields no badge
            // rather than an exception.
            val textResId = when (privacy) {
                "public" -> return null
                "secret" -> R.string.space_secret
                "private" -> R.string.space_private
                "paid" -> R.string.space_premium
                else -> {
                    Timber.d("Invalid privacy $privacy for Space '$name'")
                    return null
                }
            }
            val text = MNString.fromStringRes(textResId)
            // Both whens cover all four ContrastStyle values without else. If ContrastStyle is an
            // enum, adding a value stops these from compiling until it is handled.
            val bgColor = when (contrastStyle) {
                ContrastStyle.DARK -> DARK_BG
                ContrastStyle.THEME -> theme.buttonTextTransparentBackground
                ContrastStyle.LIGHT -> PRIVACY_BADGE_LIGHT_BG
                ContrastStyle.DEFAULT -> PRIVACY_BADGE_LIGHT_BG
            }
            val fgColor = when (contrastStyle) {
                ContrastStyle.DARK -> PRIVACY_BADGE_DARK_FG
                ContrastStyle.THEME -> theme.textOnButtonColor
                ContrastStyle.LIGHT -> PRIVACY_BADGE_LIGHT_FG
                ContrastStyle.DEFAULT -> PRIVACY_BADGE_LIGHT_FG
            }
            // Only "paid", "private" and "secret" get past the first when, so the else branch is
            // not reached from this function.
            val icon = when (privacy) {
                "paid" -> R.drawable.premium_fill_10
                "private" -> R.drawable.lock_fill_10
                "secret" -> R.drawable.lock_fill_10
                else -> NONE_INT
            }

            // The icon goes on the left, unlike status and membership badges, which put theirs on
            // the right. No size or style is set.
            return BadgeModel(
                text = text,
                leftIconResId = icon,
                foregroundColor = fgColor,
                backgroundColor = bgColor
            )
        }

        /**
         * Shared by both createFromSpace overloads. The close icon on the right appears only when
         * removable, and the lock on the left whenever privacy is not "public". Example: a
         * removable "secret" space gets the lock on the left and the close icon on the right.
         */
        private fun createSpaceBadge(
            id: Long,
            name: String,
            privacy: String,
            headerColor: MNColor,
            removable: Boolean,
            darkBackground: Boolean,
            size: Int?,
        ): BadgeModel {
            val resId = if (removable) R.drawable.close_circle_fill_16 else NONE_INT
            val lockResId = if (privacy != "public") R.drawable.lock_fill_24 else NONE_INT
            val backgroundColor = if (darkBackground) DARK_BG else LIGHT_BG
            val foregroundColor = if (darkBackground) DARK_FG else LIGHT_FG
            return BadgeModel(
                id,
                text = MNString.fromString(name),
                leftIconResId = lockResId,
                rightIconResId = resId,
                barColor = headerColor,
                foregroundColor = foregroundColor,
                backgroundColor = backgroundColor,
                size = size)
        }

        /**
         * White text and a white right icon on the black_alpha30 background, at size 3.
         */
        @JvmStatic
        fun createSwitchToBgImageBadge() =
            BadgeModel(
                text = MNString.fromStringRes(R.string.make_background),
                rightIconResId = R.drawable.expand_16,
                rightIconColorOverride = ifDarkLight(MNColor.white, MNColor.semantic_placeholder),
                foregroundColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder),
                backgroundColor = ifDarkLight(MNColor.black_alpha30, MNColor.semantic_placeholder),
                size = 3
            )
    }

    /**
     * The tag associated with this badge, when needing to perform operations to identify which badge is clicked, if any.
     */
    fun getTag(): Any? {
        return tag
    }

    /**
     * isBlank also treats a whitespace-only URL as having no avatar.
     */
    fun hasAvatarUrl() = !avatarUrl.isBlank()
    fun hasBackgroundColor() = backgroundColor.isNotEmpty()
    fun hasBarColor() = barColor.isNotEmpty()
    fun hasForegroundColor() = foregroundColor.isNotEmpty()
    /**
     * Delegates to MNString.isNotBlank, so blankness is decided by MNString.
     */
    fun hasText() = text.isNotBlank
    /**
     * An icon counts as present for any resource id other than NONE_INT.
     */
    fun hasLeftIcon() = leftIconResId != NONE_INT
    fun hasRightIcon() = rightIconResId != NONE_INT
    /**
     * Size 0 counts as set, as in createAchievedBadge; only null means unset.
     */
    fun hasSize() = size != null
    fun hasStyle() = style != null
    fun hasTag() = tag != null

    /**
     * A source-retention marker for int parameters that take the constants below. It is gone at
     * runtime and does not restrict values by itself, which is why the factories map any other
     * integer to NONE_INT.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SelectedState {
        companion object {
            const val NONE = 0
            const val SELECTED = 1
            const val REMOVABLE = 2
        }
    }
}

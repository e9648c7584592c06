/*
 * Holds the state of a screen header as three insertion-ordered maps of gutter models (left,
 * center and right), keyed by each item's id, plus colour, corner and bottom-divider settings.
 * Callers build it fluently, since most setters return the same instance. Fixed companion ids give
 * the title and the primary, secondary and tertiary actions known slots, so setting a slot again
 * replaces its item. Replacing a value in a LinkedHashMap keeps its old place, so each slot setter
 * then repositions the key: primary left goes to the beginning, primary right to the end, and
 * secondary and tertiary right to the beginning. configureFor, reached through createFor, can
 * clear all three maps and then installs a drawer, back or dismiss icon depending on the fragment.
 * Later calls look items up by id to change text, icons, indicators and busy, enabled or
 * visibility state, and the getters return new lists of each side's values in map order.
 */
package com.syrino.android.ui.components.headers

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.moveToBeginning
import com.syrino.android.extensions.moveToEnd
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel
import com.syrino.android.ui.components.subcomponent.title.BaseGutterModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber

class TitleModel : BaseComponentModel<TitleModel>() {

    /**
     * Left-side gutter items keyed by item id. Iteration order is insertion order, and
     * getLeftItems returns values in that order, so the moveToBeginning calls after each
     * primary-left setter decide where that item sits.
     */
    private val leftItems = linkedMapOf<String, BaseGutterModel<*>>()
    /**
     * Center items, normally just the TITLE entry. Every title setter writes that one key, so a
     * text, avatar, badge or person title replaces whichever title was there before.
     */
    private val centerItems = linkedMapOf<String, BaseGutterModel<*>>()
    /**
     * Right-side items. After being added, primary actions are moved to the end and secondary and
     * tertiary actions to the beginning.
     */
    private val rightItems = linkedMapOf<String, BaseGutterModel<*>>()
    /**
     * The initial style is picked by ifDarkLight between the two default styles. The property's
     * JVM accessor names are changed so they do not collide with the explicit getColorStyle() and
     * setColorStyle(TitleColorStyle) functions declared in this class.
     */
    @get:JvmName("readColorStyle")
    @set:JvmName("assignColorStyle")
    var colorStyle = ifDarkLight(TitleColorStyle.DEFAULT_DARK, TitleColorStyle.DEFAULT)
    /**
     * Only meaningful together with the CUSTOM_LIGHT or CUSTOM_DARK style. Only setCustomStyle
     * assigns it, and it always sets it in the same call as one of those styles.
     */
    private var customBackgroundColor = MNColor.placeholder
    /**
     * Defaults to showing the divider; only toggleBottomDivider changes it.
     */
    private var hasBottomDivider = true
    /**
     * MNColor.EMPTY stands for no custom divider colour; clearCustomBottomDividerColor puts that
     * value back.
     */
    private var customBottomDividerColor = MNColor.EMPTY
    /**
     * A plain Int with no range check: setCornerStyle stores any value as given. The accessors are
     * renamed for the same reason as colorStyle's, here to avoid a clash with getCornerStyle() and
     * setCornerStyle(Int).
     */
    @get:JvmName("readCornerStyle")
    @set:JvmName("assignCornerStyle")
    var cornerStyle = 0

    /**
     * Fixed ids used as map keys for the known slots. Adding an item with an existing id replaces
     * it, so each setter below that uses one of these ids replaces that slot rather than adding a
     * second item.
     */
    companion object {

        /**
         * Key of the single title item in centerItems. setTitle, setTitleIcon, setAvatarTitle,
         * setBadgeTitle and setPersonTitle all share it.
         */
        private const val TITLE = "ID:Title"
        private const val PRIMARY_LEFT_ACTION = "ID:Primary_Left_Action"
        private const val SECONDARY_LEFT_ACTION = "ID:Secondary_Left_Action"
        private const val PRIMARY_RIGHT_ACTION = "ID:Primary_Right_Action"
        private const val SECONDARY_RIGHT_ACTION = "ID:`Secondary_Right_Action`"
        private const val TERTIARY_RIGHT_ACTION = "ID:Tertiary_Right_Action"

        /**
         * Starts from a new instance, so the clear done inside configureFor has nothing to remove.
         * The result holds only the default primary left item.
         */
        @JvmStatic
        fun createFor(fragment: MBFragment) = TitleModel().configureFor(fragment)
    }

    // -------------------------------------------------------------------------------------------
    // Configuration
    // -------------------------------------------------------------------------------------------

    @JvmOverloads
    fun configureFor(fragment: MBFragment, clear: Boolean = true): TitleModel {
        // With clear true (the default), all three sides are emptied first, which resets the
        // header. With false, existing items stay and only the primary left slot is replaced and
        // moved to the front.
        if (clear) {
            clear()
        }
        setPrimaryLeftDefault(fragment)
        return this
    }

    fun setColorStyle(style: TitleColorStyle): TitleModel {
        colorStyle = style
        return this
    }

    fun setCustomStyle(color: MNColor, isLight: Boolean): TitleModel {
        // isLight true picks CUSTOM_LIGHT and false picks CUSTOM_DARK. The style and the
        // background colour are set in the same call.
        colorStyle = if (isLight) TitleColorStyle.CUSTOM_LIGHT else TitleColorStyle.CUSTOM_DARK
        customBackgroundColor = color
        return this
    }

    /** A colour given as a string, e.g. by a web page ("#RRGGBB"). */
    fun setCustomStyle(color: String, isLight: Boolean): TitleModel = setCustomStyle(MNColor.fromString(color), isLight)

    // allows bottom divider color to be changed
    fun setCustomBottomDividerColor(color: MNColor) {
        // Returns Unit rather than this, so unlike the other configuration setters this one cannot
        // be chained.
        customBottomDividerColor = color
    }

    fun clearCustomBottomDividerColor() {
        customBottomDividerColor = MNColor.EMPTY
    }

    fun setCornerStyle(style: Int): TitleModel {
        cornerStyle = style
        return this
    }

    fun toggleBottomDivider(show: Boolean): TitleModel {
        hasBottomDivider = show
        return this
    }

    // -------------------------------------------------------------------------------------------
    // Header Management
    // -------------------------------------------------------------------------------------------

    fun clearTitle(): TitleModel {
        // Removes only the TITLE entry; other center items added under their own ids stay.
        return removeCenterItem(TITLE)
    }

    /**
     * The item's id is used as a unique key, so adding an item whose id is already present
     * replaces the existing one.
     *
     * The id can also be used to manipulate the gutter after it is added to
     * the header model, via `TitleModel.removeLeftItem(String)`, etc.
     */
    fun addLeftItem(item: BaseGutterModel<*>): TitleModel {
        // When an existing id is replaced, the entry keeps its old position in the LinkedHashMap.
        // This is why the slot setters reposition the key after calling this.
        leftItems[item.id] = item
        return this
    }

    /**
     * See docs on `addLeftItem(BaseGutterModel)` for details on how the item id is used.
     */
    fun addRightItem(
            item: BaseGutterModel<*>,
    ): TitleModel {
        // Same replacement and position behaviour as addLeftItem.
        rightItems[item.id] = item
        return this
    }

    /**
     * See docs on `addLeftItem(BaseGutterModel)` for details on how the item id is used.
     */
    fun addCenterItem(
            item: BaseGutterModel<*>,
    ): TitleModel {
        // Same replacement and position behaviour as addLeftItem. All title setters write here
        // under TITLE.
        centerItems[item.id] = item
        return this
    }

    /**
     * Each clear function returns this through apply, so the three calls chain and the same model
     * is returned.
     */
    fun clear() = clearLeft().clearCenter().clearRight()

    fun clearCenter() = apply {
        centerItems.clear()
    }

    fun clearLeft() = apply {
        leftItems.clear()
    }

    /**
     * Removes only the PRIMARY_RIGHT_ACTION entry, whereas clearRight empties the whole right
     * side.
     */
    fun clearPrimaryRight() = removeRightItem(PRIMARY_RIGHT_ACTION)

    fun clearRight() = apply {
        rightItems.clear()
    }

    /**
     * @param icon this optional image resource is shown to the right of the title text.
     */
    @JvmOverloads
    fun setAvatarTitle(
            avatarUrl: String,
            @StringRes titleId: Int,
            @DrawableRes icon: Int? = null,
            onClick: MNConsumer<AvatarGutterModel> = MNConsumer { }
    ): TitleModel {
        // Resolves the string resource into an MNString and delegates to the MNString overload,
        // which builds the item.
        return setAvatarTitle(
                avatarUrl = avatarUrl,
                text = MNString.fromStringRes(titleId),
                icon = icon,
                onClick = onClick
        )
    }

    @JvmOverloads
    fun setAvatarTitle(
            avatarUrl: String,
            text: MNString,
            @DrawableRes icon: Int? = null,
            onClick: MNConsumer<AvatarGutterModel> = MNConsumer { }
    ): TitleModel {
        // Stores an AvatarGutterModel under TITLE, replacing any existing title item. A null icon
        // is passed to setIconImage as it is, and the default onClick does nothing.
        return addCenterItem(
                AvatarGutterModel()
                        .setId(TITLE)
                        .setTitle(text)
                        .setIconImage(icon)
                        .setAvatar(avatarUrl)
                        .setOnClickHandler(onClick)
        )
    }

    @JvmOverloads
    fun setAvatarTitle(
            avatarUrl: String,
            text: String,
            @DrawableRes icon: Int? = null,
            onClick: MNConsumer<AvatarGutterModel> = MNConsumer { }
    ): TitleModel {
        // Wraps the plain string in an MNString. All three avatar overloads end in the same
        // addCenterItem call.
        return setAvatarTitle(
                avatarUrl = avatarUrl,
                text = MNString.fromString(text),
                icon = icon,
                onClick = onClick,
        )
    }

    /**
     * @param icon this optional image resource is shown to the right of the title text.
     */
    fun setTitleIcon(
            title: String,
            @DrawableRes icon: Int?,
            onClick: MNConsumer<TextGutterModel> = MNConsumer { }
    ): TitleModel = setTitleIcon(MNString.fromString(title), icon, onClick)

    /**
     * The setTitle overloads also end here, with a null icon, so a plain title and a title with an
     * icon are the same TextGutterModel kind under TITLE.
     */
    fun setTitleIcon(
        title: MNString,
        @DrawableRes icon: Int?,
        onClick: MNConsumer<TextGutterModel> = MNConsumer { }
    ): TitleModel {
        return addCenterItem(
                TextGutterModel()
                        .setId(TITLE)
                        .setText(title)
                        .setIconImage(icon)
                        .setOnClickHandler(onClick)
        )
    }

    fun setTitle(@StringRes stringId: Int): TitleModel {
        // Supplies a no-op click handler.
        return setTitle(stringId, MNConsumer { })
    }

    fun setTitle(@StringRes stringId: Int, onClick: MNConsumer<TextGutterModel>): TitleModel {
        return setTitle(MNString.fromStringRes(stringId), onClick)
    }

    @JvmOverloads
    fun setTitle(
        title: String,
        onClick: MNConsumer<TextGutterModel> = MNConsumer { },
    ): TitleModel {
        return setTitle(MNString.fromString(title), onClick)
    }

    @JvmOverloads
    fun setTitle(
        title: MNString,
        onClick: MNConsumer<TextGutterModel> = MNConsumer { },
    ): TitleModel {
        // Every setTitle variant ends here as a text title with no icon.
        return setTitleIcon(title, null, onClick)
    }

    @JvmOverloads
    fun setBadgeTitle(
        badge: BadgeModel,
        onBadgeClick: MNConsumer<BadgeModel> = MNConsumer { }
    ): TitleModel {
        // A single badge is wrapped in a one-element list, so both overloads build the same
        // BadgeGutterModel.
        return setBadgeTitle(listOf(badge), onBadgeClick)
    }

    @JvmOverloads
    fun setBadgeTitle(
        badges: List<BadgeModel>,
        onBadgeClick: MNConsumer<BadgeModel> = MNConsumer { }
    ): TitleModel {
        // Here the listener is typed on BadgeModel rather than on the gutter model, unlike the
        // other title setters.
        return addCenterItem(BadgeGutterModel()
            .setId(TITLE)
            .setBadges(badges)
            .setOnBadgeClickListener(onBadgeClick)
        )

    }

    @JvmOverloads
    fun setPersonTitle(
        person: PersonThinData,
        trackingMode: Avatar.UpdateTrackingMode,
        onClick: MNConsumer<PersonGutterModel> = MNConsumer { }
    ): TitleModel {
        // Replaces any existing title with a PersonGutterModel. trackingMode has no default, so
        // every caller must choose one.
        return addCenterItem(
                PersonGutterModel()
                        .setId(TITLE)
                        .setPerson(person)
                        .setTrackingMode(trackingMode)
                        .setOnClickHandler(onClick)
        )
    }

    /**
     * The responder's Boolean result is passed through asNavigationBackConsumer. The default
     * returns false, so the usual back navigation runs.
     */
    @JvmOverloads
    fun setPrimaryLeftAsBack(
            onClick: MNResponder<Boolean, IconGutterModel> = MNResponder { false }
    ) = setPrimaryLeftIcon(R.drawable.arrow_back_24, onClick.asNavigationBackConsumer())

    /** Assigning shows the back arrow, which runs the action in place of the default back handling. */
    var primaryLeftAsBack: (() -> Unit)? = null
        set(value) {
            // The lambda is kept in the field, so reading the property returns the last value
            // assigned.
            field = value
            // Assigning null only clears the field, and any back icon installed by an earlier
            // assignment stays. A non-null action is wrapped in a responder that runs it and
            // returns true, so the default back navigation is skipped.
            if (value != null) setPrimaryLeftAsBack(MNResponder { value(); true })
        }

    /**
     * Reads the same map entry as getPrimaryLeftAsIcon(); its JVM name differs so it does not
     * clash with that function. It is null when there is no primary left item, or when that item
     * is a button or text item.
     */
    val primaryLeftAsIcon: IconGutterModel?
        @JvmName("primaryLeftAsIconValue") get() = getPrimaryLeftAsIcon()

    @JvmOverloads
    fun setPrimaryLeftAsBackOrDismiss(
        fragment: MBFragment,
        onClick: MNResponder<Boolean, IconGutterModel> = MNResponder { false },
    ): TitleModel {
        // Three cases decide the icon. A fragment that is not a popup gets the back arrow. A popup
        // that FullScreenContainerDialog says can navigate back also gets the back arrow. Only a
        // popup that cannot go back gets the close icon. The same onClick responder is used in
        // every case.
        if(fragment.isPopupNavigation()) {
            if (FullScreenContainerDialog.canNavigateBack(fragment)) {
                setPrimaryLeftAsBack(onClick)
            } else {
                setPrimaryLeftAsDismiss(onClick)
            }
        } else {
            setPrimaryLeftAsBack(onClick)
        }

        return this
    }

    /**
     * Mirrors setPrimaryLeftAsBack, but uses the close icon and passes the responder through
     * asNavigationDismissConsumer.
     */
    @JvmOverloads
    fun setPrimaryLeftAsDismiss(
            onClick: MNResponder<Boolean, IconGutterModel> = MNResponder { false }
    ) = setPrimaryLeftIcon(R.drawable.close_24, onClick.asNavigationDismissConsumer())

    /**
     * The drawer icon's handler ignores the clicked item and opens the drawer through Navigator.
     */
    fun setPrimaryLeftAsDrawer() =
        setPrimaryLeftIcon(R.drawable.menu_show_24) { Navigator.getInstance().showDrawer() }.also {
            // The cast succeeds because an IconGutterModel was just stored under
            // PRIMARY_LEFT_ACTION. IndicatorsRepository.hasAnyActivity is read only once here, so
            // the indicator shows the state at this call until something sets it again.
            getPrimaryLeftAsIcon()?.setIndicatorShown(IndicatorsRepository.hasAnyActivity)
        }

    fun setPrimaryLeftButton(
            text: MNString,
            onClick: MNConsumer<ButtonGutterModel>
    ): TitleModel {
        // Uses the FILL_NETWORK style and the default left margin. The PRIMARY_LEFT_ACTION id
        // replaces any icon or text item already in that slot.
        addLeftItem(
                ButtonGutterModel().setId(PRIMARY_LEFT_ACTION)
                        .setText(text)
                        .setStyle(ButtonStyle.FILL_NETWORK)
                        .setDefaultLeftMargin()
                        .setOnClickHandler(onClick)
        )
        // Needed because replacing an existing key does not move it. Without this step, a primary
        // button added after other left items would come after them.
        leftItems.moveToBeginning(PRIMARY_LEFT_ACTION)
        return this
    }

    fun setPrimaryLeftButton(text: String, onClick: MNConsumer<ButtonGutterModel>): TitleModel {
        return setPrimaryLeftButton(MNString.fromString(text), onClick)
    }

    fun setPrimaryLeftButton(@StringRes textId: Int, onClick: MNConsumer<ButtonGutterModel>): TitleModel {
        return setPrimaryLeftButton(MNString.fromStringRes(textId), onClick)
    }

    fun setPrimaryLeftDefault(fragment: MBFragment): TitleModel {

        // Fragments with a drawer button get the drawer icon. Every other fragment goes through
        // setPrimaryLeftAsBackOrDismiss with its default responder, which returns false.
        if (fragment.hasDrawerButton()) {
            setPrimaryLeftAsDrawer()
        }
        else {
            setPrimaryLeftAsBackOrDismiss(fragment)
        }

        return this
    }

    fun setPrimaryLeftIcon(
            @DrawableRes iconId: Int,
            onClick: MNConsumer<IconGutterModel>
    ): TitleModel {
        // The back, dismiss and drawer setters all come through here, so they share this slot and
        // its front position.
        addLeftItem(
                IconGutterModel().setId(PRIMARY_LEFT_ACTION)
                        .setIconRes(iconId)
                        .setOnClickHandler(onClick)
        )
        leftItems.moveToBeginning(PRIMARY_LEFT_ACTION)
        return this
    }

    fun setPrimaryLeftTextButton(
            text: MNString,
            onClick: MNConsumer<TextGutterModel>
    ): TitleModel {
        // The text variant of the primary left slot. Unlike setPrimaryLeftButton, it sets no
        // ButtonStyle and it upper-cases the text.
        addLeftItem(
                TextGutterModel()
                        .setId(PRIMARY_LEFT_ACTION)
                        .setText(text.withUpperCase())
                        .setDefaultLeftMargin()
                        .setOnClickHandler(onClick)
        )
        leftItems.moveToBeginning(PRIMARY_LEFT_ACTION)
        return this
    }

    fun setPrimaryLeftTextButton(text: String, onClick: MNConsumer<TextGutterModel>): TitleModel {
        return setPrimaryLeftTextButton(MNString.fromString(text), onClick)
    }

    fun setPrimaryLeftTextButton(@StringRes textId: Int, onClick: MNConsumer<TextGutterModel>): TitleModel {
        return setPrimaryLeftTextButton(MNString.fromStringRes(textId), onClick)
    }

    fun setPrimaryRightButton(
            text: MNString,
            onClick: MNConsumer<ButtonGutterModel>
    ): TitleModel {
        // Mirrors the left button: same FILL_NETWORK style, but with the default right margin.
        addRightItem(
                ButtonGutterModel().setId(PRIMARY_RIGHT_ACTION)
                        .setText(text)
                        .setStyle(ButtonStyle.FILL_NETWORK)
                        .setDefaultRightMargin()
                        .setOnClickHandler(onClick)
        )
        // Moved to the end so the primary action comes last. Example: calling setPrimaryRightIcon,
        // then setSecondaryRightIcon, then setTertiaryRightIcon gives the key order TERTIARY,
        // SECONDARY, PRIMARY, because each of the later two is moved to the beginning. An item
        // added afterwards through addRightItem with a new id lands after PRIMARY until a primary
        // setter runs again.
        rightItems.moveToEnd(PRIMARY_RIGHT_ACTION)

        return this
    }

    fun setPrimaryRightButton(text: String, onClick: MNConsumer<ButtonGutterModel>): TitleModel {
        return setPrimaryRightButton(MNString.fromString(text), onClick)
    }

    fun setPrimaryRightButton(@StringRes textId: Int, onClick: MNConsumer<ButtonGutterModel>): TitleModel {
        return setPrimaryRightButton(MNString.fromStringRes(textId), onClick)
    }

    fun setPrimaryRightIcon(
            @DrawableRes iconId: Int,
            onClick: MNConsumer<IconGutterModel>
    ): TitleModel {
        addRightItem(
                IconGutterModel().setId(PRIMARY_RIGHT_ACTION)
                        .setIconRes(iconId)
                        .setOnClickHandler(onClick)
        )
        rightItems.moveToEnd(PRIMARY_RIGHT_ACTION)
        return this
    }

    /** A web page names the icon: one of this app's drawables, by its resource name. */
    fun setPrimaryRightIcon(iconName: String, onClick: MNConsumer<in IconGutterModel>): TitleModel {
        // Resources.getIdentifier looks the name up among this package's drawables and returns 0
        // when none has that name. That 0 is then passed on as the icon id.
        val context = MBApplication.context
        // The handler is wrapped in a new MNConsumer so that a consumer declared with in, which
        // may accept a supertype, fits the IconGutterModel-typed parameter.
        return setPrimaryRightIcon(
            context.resources.getIdentifier(iconName, "drawable", context.packageName),
            MNConsumer { onClick.accept(it) }
        )
    }

    fun setPrimaryRightTextButton(
            text: MNString,
            onClick: MNConsumer<TextGutterModel>
    ): TitleModel {
        // Same as setPrimaryLeftTextButton, but with the right margin and end placement.
        addRightItem(
                TextGutterModel()
                        .setId(PRIMARY_RIGHT_ACTION)
                        .setText(text.withUpperCase())
                        .setDefaultRightMargin()
                        .setOnClickHandler(onClick)
        )
        rightItems.moveToEnd(PRIMARY_RIGHT_ACTION)
        return this
    }

    fun setPrimaryRightTextButton(text: String, onClick: MNConsumer<in TextGutterModel>): TitleModel {
        // The wrapper adapts the in-projected consumer to the MNConsumer<TextGutterModel> that the
        // MNString overload expects.
        return setPrimaryRightTextButton(MNString.fromString(text), MNConsumer { onClick.accept(it) })
    }

    fun setPrimaryRightTextButton(textId: Int, onClick: MNConsumer<TextGutterModel>): TitleModel {
        return setPrimaryRightTextButton(MNString.fromStringRes(textId), onClick)
    }

    fun setSecondaryRightAsSearch(
            onClick: MNConsumer<IconGutterModel> = MNConsumer { Navigator.getInstance().navigateToSearch() }
    ): TitleModel {
        // setIconSearch is applied first and the id is set afterwards. The default handler opens
        // search through Navigator.
        addRightItem(
                IconGutterModel().setIconSearch()
                        .setId(SECONDARY_RIGHT_ACTION)
                        .setOnClickHandler(onClick)
        )
        // Moved to the beginning, so a secondary item set after a tertiary one ends up before it,
        // and the other way round.
        rightItems.moveToBeginning(SECONDARY_RIGHT_ACTION)
        return this
    }

    fun setSecondaryRightBadge(
        badge: BadgeModel,
        onClick: MNConsumer<BadgeGutterModel> = MNConsumer { }
    ): TitleModel {
        // A badge can fill the secondary slot instead of an icon. Whichever item was set last
        // under SECONDARY_RIGHT_ACTION is the one kept.
        addRightItem(
                BadgeGutterModel()
                        .setId(SECONDARY_RIGHT_ACTION)
                        .setBadge(badge)
                        .setOnClickHandler(onClick)
        )
        rightItems.moveToBeginning(SECONDARY_RIGHT_ACTION)
        return this
    }

    fun setSecondaryRightIcon(
            @DrawableRes iconId: Int,
            onClick: MNConsumer<IconGutterModel> = MNConsumer { }
    ): TitleModel {
        addRightItem(
                IconGutterModel().setId(SECONDARY_RIGHT_ACTION)
                        .setIconRes(iconId)
                        .setOnClickHandler(onClick)
        )
        rightItems.moveToBeginning(SECONDARY_RIGHT_ACTION)
        return this
    }

    fun setTertiaryRightIcon(
            @DrawableRes iconId: Int,
            onClick: MNConsumer<IconGutterModel> = MNConsumer { }
    ): TitleModel { addRightItem(
                IconGutterModel().setId(TERTIARY_RIGHT_ACTION)
                        .setIconRes(iconId)
                        .setOnClickHandler(onClick)
        )
        // Follows the same placement rule as the secondary slot, so the order of secondary and
        // tertiary depends on which was set last.
        rightItems.moveToBeginning(TERTIARY_RIGHT_ACTION)
        return this
    }

    // -------------------------------------------------------------------------------------------
    // Header Manipulation
    // -------------------------------------------------------------------------------------------

    fun getCenterItem(id: String) = centerItems[id]

    /**
     * Returns a new list of the values in map order, so changing the list does not change the map.
     * The gutter models in it are the same objects the map holds.
     */
    fun getCenterItems() = centerItems.values.toList()

    /**
     * Counts through a new list; the result equals centerItems.size.
     */
    fun getCenterItemsCount(): Int = getCenterItems().size

    fun hasCenterItem(itemId: String) = centerItems.containsKey(itemId)

    fun getLeftItem(id: String) = leftItems[id]

    fun getLeftItems() = leftItems.values.toList()

    fun getLeftItemsCount() = leftItems.size

    fun hasLeftItem(itemId: String) = leftItems.containsKey(itemId)

    fun getPrimaryLeftAsIcon(): IconGutterModel? {
        // as? gives null both when the slot is empty and when it holds a button or text item, so
        // callers cannot tell those two cases apart.
        return getLeftItem(PRIMARY_LEFT_ACTION) as? IconGutterModel
    }

    fun getRightItem(id: String) = rightItems[id]

    fun getRightItems() = rightItems.values.toList()

    fun getRightItemsCount() = rightItems.size

    fun hasRightItem(itemId: String) = rightItems.containsKey(itemId)

    fun hasPrimaryLeftDrawer(): Boolean {
        val leftItem = getPrimaryLeftAsIcon() ?: return false
        // Detection rests only on the icon resource. A drawer icon changed through
        // updatePrimaryLeftIcon stops counting, and any primary left icon using menu_show_24
        // counts.
        return leftItem.iconResId == R.drawable.menu_show_24
    }

    /**
     * Removing an id that is not present does nothing.
     */
    fun removeCenterItem(id: String): TitleModel {
        centerItems.remove(id)
        return this
    }

    fun removeLeftItem(id: String): TitleModel {
        leftItems.remove(id)
        return this
    }

    fun removePrimaryLeftItem(): TitleModel = removeLeftItem(PRIMARY_LEFT_ACTION)

    fun removePrimaryRightItem(): TitleModel = removeRightItem(PRIMARY_RIGHT_ACTION)

    fun removeRightItem(id: String): TitleModel {
        rightItems.remove(id)
        return this
    }

    fun removeSecondaryLeftItem(): TitleModel = removeLeftItem(SECONDARY_LEFT_ACTION)

    fun removeSecondaryRightItem(): TitleModel = removeRightItem(SECONDARY_RIGHT_ACTION)

    fun removeTertiaryRightItem(): TitleModel = removeRightItem(TERTIARY_RIGHT_ACTION)

    /**
     * Only icon items have an indicator count. For a missing id or a non-icon item, nothing
     * happens and no warning is logged.
     */
    fun setLeftIconIndicator(itemId: String, count: Int): TitleModel {
        (getLeftItem(itemId) as? IconGutterModel)?.indicatorCount = count

        return this
    }

    fun setRightIconIndicator(itemId: String, count: Int): TitleModel {
        (getRightItem(itemId) as? IconGutterModel)?.indicatorCount = count

        return this
    }

    /**
     * The generic toggle functions below do nothing when the id is absent, and they log nothing.
     * Only the primary and secondary slot helpers further down log a warning.
     */
    fun toggleCenterItemCoachmark(itemId: String, show: Boolean): TitleModel {
        getCenterItem(itemId)?.setCoachmarkShown(show)

        return this
    }

    fun toggleCenterItemEnabled(itemId: String, enabled: Boolean): TitleModel {
        getCenterItem(itemId)?.markEnabled(enabled)

        return this
    }

    fun toggleCenterItemGone(itemId: String, gone: Boolean): TitleModel {
        getCenterItem(itemId)?.toggleGone(gone)

        return this
    }

    fun toggleCenterItemHidden(itemId: String, hidden: Boolean): TitleModel {
        getCenterItem(itemId)?.toggleHidden(hidden)

        return this
    }

    fun toggleLeftItemCoachmark(itemId: String, show: Boolean): TitleModel {
        getLeftItem(itemId)?.setCoachmarkShown(show)

        return this
    }

    fun toggleLeftItemEnabled(itemId: String, enabled: Boolean): TitleModel {
        getLeftItem(itemId)?.markEnabled(enabled)

        return this
    }

    fun toggleLeftItemGone(itemId: String, gone: Boolean): TitleModel {
        getLeftItem(itemId)?.toggleGone(gone)

        return this
    }

    fun toggleLeftItemHidden(itemId: String, hidden: Boolean): TitleModel {
        getLeftItem(itemId)?.toggleHidden(hidden)

        return this
    }

    /**
     * Returns Unit, unlike togglePrimaryRightBusy, so it cannot be chained.
     */
    fun togglePrimaryLeftBusy(busy: Boolean) {
        // The run block logs a Timber warning only when the slot is empty. No busy flag is kept
        // for an item added later.
        leftItems[PRIMARY_LEFT_ACTION]?.markBusy(busy) ?: run {
            Timber.w("Attempted to mark the primary left gutter item as busy, but no such item exists!")
        }
    }

    fun togglePrimaryRightBusy(busy: Boolean): TitleModel {
        rightItems[PRIMARY_RIGHT_ACTION]?.markBusy(busy) ?: run {
            Timber.w("Attempted to mark the primary right gutter item as busy, but no such item exists!")
        }

        return this
    }

    fun togglePrimaryRightEnabled(enabled: Boolean): TitleModel {
        rightItems[PRIMARY_RIGHT_ACTION]?.markEnabled(enabled) ?: run {
            Timber.w("Attempted to mark the primary right gutter item as enabled, but no such item exists!")
        }

        return this
    }

    /**
     * Passes visible = false. togglePrimaryRightVisible defaults to true, so calling it with no
     * argument shows the item.
     */
    fun togglePrimaryRightGone(): TitleModel  {
        togglePrimaryRightVisible(visible = false)

        return this
    }

    fun togglePrimaryRightVisible(visible: Boolean = true): TitleModel {
        rightItems[PRIMARY_RIGHT_ACTION]?.toggleVisible(visible)
                ?: Timber.w("Attempted to mark the secondary right gutter item as invisible, but no such item exists!")

        return this
    }

    fun toggleRightItemCoachmark(itemId: String, show: Boolean): TitleModel {
        getRightItem(itemId)?.setCoachmarkShown(show)

        return this
    }

    fun toggleRightItemEnabled(itemId: String, enabled: Boolean): TitleModel {
        getRightItem(itemId)?.markEnabled(enabled)

        return this
    }

    fun toggleRightItemGone(itemId: String, gone: Boolean): TitleModel {
        getRightItem(itemId)?.toggleGone(gone)

        return this
    }

    fun toggleRightItemHidden(itemId: String, hidden: Boolean): TitleModel {
        getRightItem(itemId)?.toggleHidden(hidden)

        return this
    }

    fun toggleSecondaryRightGone(): TitleModel {
        // gone() and show() take no flag, so these two helpers only hide or show an existing
        // secondary item. When the slot is missing, a warning is logged and no item is created.
        rightItems[SECONDARY_RIGHT_ACTION]?.gone()
                ?: Timber.w("Attempted to mark the secondary right gutter item as invisible, but no such item exists!")

        return this
    }

    fun toggleSecondaryRightVisible(): TitleModel {
        rightItems[SECONDARY_RIGHT_ACTION]?.show()
                ?: Timber.w("Attempted to mark the secondary right gutter item as visible, but no such item exists!")

        return this
    }

    fun updatePrimaryLeftIcon(@DrawableRes iconId: Int): TitleModel {
        (leftItems[PRIMARY_LEFT_ACTION] as? IconGutterModel)?.let {
            // Runs only when the primary left item is an IconGutterModel; buttons, text items or
            // an empty slot are left as they are.
            it.setIconRes(iconId)
            // Repositions the key even though the entry itself was not replaced.
            leftItems.moveToBeginning(PRIMARY_LEFT_ACTION)
            it.markDirty()
        }

        return this
    }

    fun updateTitle(title: MNString): TitleModel {
        // With no title yet, a new text title is created with a no-op click handler. If a title
        // exists but is not a TextGutterModel, the cast below gives null, and the text stays as it
        // was; the item is not replaced.
        if (!centerItems.containsKey(TITLE)) {
            setTitle(title)
            return this
        }

        (centerItems[TITLE] as? TextGutterModel)?.setText(title)
        return this
    }

    fun updateTitle(@StringRes titleId: Int): TitleModel {
        return updateTitle(MNString.fromStringRes(titleId))
    }

    fun updateTitle(title: String): TitleModel {
        return updateTitle(MNString.fromString(title))
    }

//    -------------------------------------------------------------------------------------------
//    Getters & Setters
//    -------------------------------------------------------------------------------------------

    fun getCornerStyle() = cornerStyle

    fun getColorStyle() = colorStyle

    /**
     * Stays MNColor.placeholder until setCustomStyle is called.
     */
    fun getCustomBackgroundColor() = customBackgroundColor

    fun getCustomBottomDividerColor() = customBottomDividerColor

    /**
     * True unless toggleBottomDivider(false) has been called.
     */
    fun getHasBottomDivider() = hasBottomDivider
}

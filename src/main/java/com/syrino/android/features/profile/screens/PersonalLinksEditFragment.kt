package com.syrino.android.features.profile.screens

import app.dispatch2.CallbackDispatcher
import app.listeners.ListenerDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.ListCreatorContainerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.KeyboardHandler

class PersonalLinksEditFragment : FullComponentFragment(), DisableSpaceContext {

    lateinit var listCreator: ListCreatorContainerComponent<BaseComponent<*, *>>

    val titleComponent = TitleComponent(
        TitleModel.createFor(this).apply {
            setCornerStyle(1)
            setColorStyle(ifDarkLight(TitleColorStyle.DEFAULT_DARK, TitleColorStyle.DEFAULT))
        }
    )

    companion object {
        @JvmStatic
        fun create() = PersonalLinksEditFragment()
    }

    override fun onSetupComponents() {
        setBackgroundColorRes(ifDarkLight(R.color.grey_2, R.color.surface))

        titleComponent.model!!.apply {
            setTitle(R.string.personal_links)
            // Done checks the links, waits for the ones still resolving, then saves them.
            setPrimaryRightTextButton(R.string.done, PersonalLinksSaveConsumer(this@PersonalLinksEditFragment, 0)::accept)
        }
        titleComponent.attachToFragment(this)

        // The text shows AppConfig.maxPersonalLinks, the same limit given to setMaxSize below, so
        // the shown limit matches the enforced one.
        addBodyComponent(TextComponent.create(
            resolveString(R.string.copy_personal_links_below_template, AppConfig.maxPersonalLinks),
                TextStyle.TEXT_STYLE_3_WHITE_REGULAR,
                null,
                TextStyle.TEXT_STYLE_3_REGULAR,
                MNColor.textPrimaryColor,
                1,
            )
        )

        // Each new row is a link field built by ListenerDispatcher's link-editor case.
        listCreator = ListCreatorContainerComponent(ListCreatorContainerModel(), ListenerDispatcher(this, 13) as MNResult<BaseComponent<*, *>>).apply {
            model.onComponentAdded = MNConsumer { applyToItems() }
            model.onComponentRemoved = MNConsumer { applyToItems() }
            withTopMarginRes(R.dimen.pixel_24dp)
            // The view is created here, before prePopulate and addBodyComponent, so items can be
            // built into it.
            createView(layoutInflater)
            // Builds one item per existing link. Throws if the current user has no personalLinks
            // list, so that list must be set before this screen opens.
            prePopulate(User.current().personalLinks!!.size, CallbackDispatcher(25)::accept)

            model.apply {
                setMaxSize(AppConfig.maxPersonalLinks)
                setMaxItemReachedText(MNString.fromStringRes(R.string.error_max_link_count))
                // The add button itself adds the new blank row (an empty NorbeRexData).
            }
        }

        addBodyComponent(listCreator)

        // Applies the typed links whenever the keyboard listener fires, so a link typed and then
        // left is resolved without pressing Done.
        KeyboardHandler.bindKeyboardListener(requireView(), this) { applyToItems() }
        // A tap on empty body space hides the keyboard and applies the typed links.
        setBodyClickListener(PersonalLinksEditAction(this, 1))

        withBodyMarginsRes(R.dimen.pixel_16dp)
    }

    /**
     * Resolves each typed link that is not resolved yet, so invalid or half-typed links show their
     * error. Runs on Done, on list changes and on keyboard events.
     */
    fun applyToItems() {
        listCreator.iterateOnItems(AvatarPermissionCallback(4))
    }

    override fun isPopupNavigation() = true
}

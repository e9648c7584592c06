package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.NorbeRexData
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
            setPrimaryRightTextButton(R.string.done) {
                applyToItems()
            }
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

        listCreator = ListCreatorContainerComponent(ListCreatorContainerModel()) {
            applyToItems()
        }.apply {
            withTopMarginRes(R.dimen.pixel_24dp)
            // The view is created here, before prePopulate and addBodyComponent, so items can be
            // built into it.
            createView(layoutInflater)
            // Builds one item per existing link. Throws if the current user has no personalLinks
            // list, so that list must be set before this screen opens.
            prePopulate(User.current().personalLinks!!.size) {
                (it as? PersonalLinkItemComponent)?.let { item ->
                    item.component.prePopulate()
                }
            }

            model.apply {
                setMaxSize(AppConfig.maxPersonalLinks)
                setMaxItemReachedText(MNString.fromStringRes(R.string.error_max_link_count))
                setOnNewButtonClicked {
                    listCreator.createNewItem {
                        // The callback may pass null for a new blank item. An empty
                        // NorbeRexData stands in so the item always has data to edit.
                        PersonalLinkItemComponent(it ?: NorbeRexData()).apply {
                            component.prePopulate()
                        }
                    }
                }
            }
        }

        addBodyComponent(listCreator)

        // Recounts valid items whenever the keyboard listener fires, so a link typed and then left
        // still updates the count without pressing Done.
        KeyboardHandler.bindKeyboardListener(requireView(), this) { applyToItems() }
        // A tap on empty body space runs the new-item button's refresh callback, if it has one.
        setBodyClickListener { listCreator.newButton.refreshCallback?.forceInvoke() }

        withBodyMarginsRes(R.dimen.pixel_16dp)
    }

    /**
     * Marks each item as counted only when its link is valid, so invalid or half-typed links are
     * left out of the child count. Runs on Done, on list changes and on keyboard events.
     */
    fun applyToItems() {
        listCreator.iterateOnItems { component ->
            (component as? PersonalLinkItemComponent)?.also { item ->
                item.component.setIncludeInChildCount(item.isValidLink)
            }
        }
    }

    override fun isPopupNavigation() = true
}

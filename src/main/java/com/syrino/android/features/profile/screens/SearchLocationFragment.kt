/*
 * Shows a searchable list of locations and stores the chosen one on the current user. Each new
 * search term is written into the location loader and the recycler is reloaded, and the adapter
 * turns each LocationData from that loader into a tappable text row. Tapping a row calls
 * setLocation. When save_on_server is false, it just navigates back. Otherwise it shows a loading
 * dialog and commits the user's changes once, going back on one callback and finishing with a
 * false result on the other. The title's back action follows the same save_on_server split.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.profile.models.LocationLoader
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import util2.toMutableMap
import java.io.Serializable

class SearchLocationFragment : FullComponentFragment(), DisableSpaceContext {
    companion object {
        //region Factories
        fun create(saveOnServer: Boolean): SearchLocationFragment {
            // Existing arguments, if any, are copied to a map with save_on_server added, then
            // every entry is written back with putSerializable.
            val f: SearchLocationFragment = SearchLocationFragment()

            val args: Bundle = f.arguments ?: Bundle()
            val extras = args.toMutableMap()
            extras.put("save_on_server",saveOnServer)
            for ((key, value) in extras) {
                args.putSerializable(key, value as Serializable?)
            }
            f.setArguments(args)

            return f
        }
        //endregion Factories
    }

    //region Properties
    private val saveOnServer = lazy { requireArguments().getBoolean("save_on_server") }
    /**
     * Shared by the adapter and the search listener; lazy, so both use one instance, which holds
     * the current search query.
     */
    val locationLoader = lazy(LocationLoaderFactory)
    /**
     * Built on first access in onSetupComponents; building calls requireContext, so it must not be
     * read before the fragment is attached.
     */
    val locationAdapter = lazy { createLocationComponentAdapter() }

    /**
     * Set when a server save starts, so repeated taps on rows during the save start only one
     * commit; nothing in this class clears it.
     */
    var isSaving = false
    //endregion Properties

    //region Components
    private val searchBarComponent: SearchBarComponent = SearchBarComponent(SearchBarModel())
    val recyclerComponent: RecyclerComponent = RecyclerComponent(RecyclerModel())
    private val titleComponent: TitleComponent = TitleComponent(TitleModel.createFor(this))
    //endregion Components

    //region Lifecycle Events
    override fun onSetupComponents() {
        titleComponent.apply {
            model.colorStyle = ifDarkLight(TitleColorStyle.DEFAULT_DARK, TitleColorStyle.DEFAULT)
            // The title's back action: with a server save requested, it finishes with a false
            // result for the request key; otherwise it just navigates back.
            model.setTitle(R.string.choose_location) {
                if (saveOnServer.value) {
                    FragmentNavigator.setResultForKeyAndFinish(getRequestKey(), false)
                } else {
                    FragmentNavigator.handleBackPressed()
                }
            }
            attachToFragment(this@SearchLocationFragment)
        }

        searchBarComponent.apply {
            model.apply {
                showWithFocus = true
                searchHint = MNString.fromStringRes(R.string.search)
                // Each new term replaces the loader's query and reloads the list, so rows come
                // from the latest term.
                onNewSearchTermListener = { query ->
                    locationLoader.value.searchQuery = query
                    val recyclerModel = recyclerComponent.model
                    recyclerModel.reload()
                }
            }
            addBodyComponent(this)
        }

        recyclerComponent.apply {
            model.apply {
                adapter = locationAdapter.value
                layoutManager = LinearLayoutManager(viewContext)
                setEmptyStateText(MNString.fromStringRes(R.string.no_locations_result))
                // With pull-to-refresh off, the list changes only through the search bar.
                isSwipeToRefreshEnabled = false
            }
            addBodyComponent(this)
        }

        withBodyBackgroundColorRes(ifDarkLight(R.color.grey_1, R.color.surface))

        LegacyAnalytics.sendGAScreen("Location Picker")
    }

    override fun onStop() {
        super.onStop()
        // The search bar opens with focus, so the keyboard is hidden once the screen stops.
        AppUtil.hideKeyboard()
    }

    override fun canScrollDown(): Boolean = !recyclerComponent.isScrolledToBottom

    override fun canScrollUp(): Boolean = !recyclerComponent.isScrolledToTop

    /**
     * The body itself does not scroll; scrolling up and down is reported from the recycler's
     * position.
     */
    override fun canBodyScroll(): Boolean = false

    override fun isPopupNavigation(): Boolean = true

    //endregion Lifecycle Events

    //region Interface
    fun createLocationComponentAdapter(): ComponentAdapter<LocationData> {
        val adapter = ComponentAdapter.create(
            lifecycleScope,
            locationLoader.value,
            requireContext()
        )
        adapter.registerComponentBinder(object : ComponentBinder<LocationData> {
            // This is the only binder, so it accepts every LocationData and every row is a
            // TextComponent, which keeps the cast in populateComponent valid.
            override fun canBind(data: LocationData): Boolean {
                return true
            }

            override fun createComponent(): BaseComponent<*, *> {
                val component = TextComponent(
                    TextModel().also {
                        it.setStyle(
                            TextStyle.TEXT_STYLE_3_GREY_7_REGULAR, null,
                            TextStyle.TEXT_STYLE_3_REGULAR,
                            MNColor.textPrimaryColor
                        )
                    }
                )
                component.withVerticalPaddingRes(R.dimen.pixel_16dp)
                component.withLeftMarginRes(R.dimen.pixel_30dp)
                return component
            }

            override fun populateComponent(
                component: BaseComponent<*, *>,
                data: LocationData
            ) {
                (component as TextComponent).model.also {
                    it.setText(data.location.toMNString())
                    // Tapping a row chooses that row's location.
                    it.setOnClickHandler { setLocation(data) }
                }
            }
        })
        return adapter
    }

    fun setLocation(data: LocationData) {
        // The location is set on the current user first, so both branches keep the choice locally
        // whether or not it is committed.
        User.current().setLocationData(data)

        if (!saveOnServer.value) {
            FragmentNavigator.handleBackPressed()
            return
        }

        // With a server save, a dark loading dialog is shown and the changes are committed; the
        // first callback navigates back and the second finishes with a false result for the
        // request key.
        if (!isSaving) {
            isSaving = true
            LoadingDialog.showDark()
            User.current().commitChanges(
                this,
                { FragmentNavigator.handleBackPressed() },
                {
                    FragmentNavigator.setResultForKeyAndFinish(getRequestKey(), false)
                }
            )
        }
    }
    //endregion Interface
}

/*
 * Shows, as popup navigation, the members who cheered a post; createForPost stores the post id in
 * the arguments. The id feeds a CheerLoader, which the ComponentAdapter pages through. One binder
 * turns each CheerData into a member row whose tap opens that member's profile. The body does not
 * scroll, so scrolling is left to the recycler, and the scroll checks ask the recycler first.
 */
package com.syrino.android.features.cheers.fragments

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.Person
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.json.CheerData
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.cheers.models.CheerLoader
import com.syrino.android.features.cheers.usecases.GetCheersUseCase
import com.syrino.android.ui.components.SimpleMemberListItemComponent
import com.syrino.android.ui.components.SimpleMemberListItemModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

class CheeredByFragment : FullComponentFragment(), DisableSpaceContext {

    /**
     * Lazy, so the arguments are read on first use rather than at construction; reading it before
     * arguments are set makes requireArguments throw.
     */
    val postId by lazy {
        requireArguments().getLong(KEY_POST_ID)
    }

    private val cheerLoader by lazy {
        // Created on first access, which happens when onSetupComponents builds the adapter, so
        // postId is read at that point.
        CheerLoader(postId, CHEERS_PER_PAGE, GetCheersUseCase())
    }

    private val titleComponent = TitleComponent(TitleModel.createFor(this))

    private val recyclerComponent = RecyclerComponent(RecyclerModel())

    override fun canScrollDown(): Boolean {
        // canScrollVertically(1) is true while the list can still move toward its end; only when
        // it cannot does the answer fall back to the fragment's own check.
        return recyclerComponent.recycler.canScrollVertically(1) || super.canScrollDown()
    }

    override fun canScrollUp(): Boolean {
        // Same for the top: -1 asks whether the list can still move back toward its start.
        return recyclerComponent.recycler.canScrollVertically(-1) || super.canScrollUp()
    }

    override fun onSetupComponents() {
        titleComponent.getModel().apply {
            setTitle(R.string.cheered_by)
            toggleBottomDivider(false)
            cornerStyle = 1
            setPrimaryLeftAsDismiss()
        }.also { titleComponent.attachToFragment(this) }

        recyclerComponent.getModel().apply {
            adapter = ComponentAdapter
                    .create(lifecycleScope, cheerLoader, requireContext())
                    .apply {
                        registerComponentBinder(object : ComponentBinder<CheerData> {
                            // Always true, so this single binder handles every CheerData in the
                            // list.
                            override fun canBind(data: CheerData) = true

                            override fun createComponent(): BaseComponent<*, *> {
                                return SimpleMemberListItemComponent(SimpleMemberListItemModel())
                            }

                            override fun populateComponent(component: BaseComponent<*, *>, data: CheerData) {
                                (component as SimpleMemberListItemComponent)
                                    .getModel()
                                    .apply {
                                        setMemberData(data.user)
                                        // dispatch is called with the row model as receiver, so
                                        // the handler gets the row being populated; memberData is
                                        // read when the tap happens, not at bind time.
                                        setOnClickHandler { dispatch(onClickDispatch) }
                                    }
                            }
                        })
                    }
            layoutManager = LinearLayoutManager(viewContext)
            isSwipeToRefreshEnabled = false
        }.also { addBodyComponent(recyclerComponent) }

        withBodyBackgroundColorRes(
                ifDarkLight(
                        R.color.grey_1,
                        R.color.surface
                ))
    }

    // A tapped row opens the profile of the member who cheered.
    private val onClickDispatch = MNConsumer<SimpleMemberListItemModel> { row ->
        row.memberData?.let { FragmentNavigator.showProfile(Person.create(it)) }
    }

    /**
     * Passes the row model to the given handler, so a click lambda can forward its row without
     * naming it.
     */
    private fun SimpleMemberListItemModel.dispatch(handler: MNConsumer<SimpleMemberListItemModel>) = handler.accept(this)

    /**
     * The body stays fixed so the recycler does all scrolling; canScrollUp and canScrollDown
     * report the recycler's state.
     */
    override fun canBodyScroll() = false

    override fun isPopupNavigation() = true

    companion object {
        private const val KEY_POST_ID = "post_id"
        private const val CHEERS_PER_PAGE = 20

        fun createForPost(postId: Long): CheeredByFragment {
            // The post id is stored in the arguments under KEY_POST_ID, where postId reads it
            // back.
            return CheeredByFragment().withArguments {
                put(KEY_POST_ID, postId)
            }
        }
    }
}

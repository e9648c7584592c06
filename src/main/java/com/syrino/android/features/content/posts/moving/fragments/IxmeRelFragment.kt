/*
 * Shows a popup list of spaces a post can be moved into. The headers are a title, a search bar and
 * a divider, and the body is a recycler fed by the view model's paged search results.
 * onSetupComponents copies the post card argument into the view model before building the
 * components. Each row's click hands the chosen space to the view model, whose move flow calls
 * back to dismiss this fragment. Swipe-to-dismiss and body scrolling are turned off, so scroll
 * checks come from the recycler.
 */
package com.syrino.android.features.content.posts.moving.fragments

import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.content.posts.moving.components.SpaceListItemComponent
import com.syrino.android.features.content.posts.moving.components.SpaceListItemModel
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

@StabilityInferred(parameters = 0)
class IxmeRelFragment : FullComponentFragment(), DisableSpaceContext {
  val fragmentModel: IxmeRelFragmentModel by viewModels()

  private val titleComponent by lazy { TitleComponent(fragmentModel.titleModel) }
  private val searchBarComponent by lazy { SearchBarComponent(fragmentModel.searchBarModel) }
  private val recyclerComponent by lazy { RecyclerComponent(fragmentModel.recyclerModel) }

  override fun onSetupComponents() {
    // This falls back to an empty post card when the argument is absent. The post must be set here
    // because fetchNext reads its owning space id and post type.
    fragmentModel.post = getArgumentSafe("post_card", PostCard.empty())

    titleComponent.model.configureFor(this, false)
    titleComponent.attachToFragment(this)
    addHeaderComponent(searchBarComponent)
    addHeaderComponent(DividerComponent.separator(ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)))
    addBodyComponent(recyclerComponent.also { component ->
      component.model.apply {
        swipeToRefreshEnabled = false
        layoutManager = LinearLayoutManager(viewContext)
        adapter = LegacyComponentAdapter.create(this@IxmeRelFragment, fragmentModel.searchResults).also {
          it.registerComponentBinder(object : ComponentBinder<Tag> {
            // Every result is a Tag, so this single binder accepts all rows.
            override fun canBind(data: Tag): Boolean {
              return true
            }

            override fun createComponent(): BaseComponent<*, *> {
              return SpaceListItemComponent(SpaceListItemModel())
            }

            override fun populateComponent(component: BaseComponent<*, *>, data: Tag) {
              (component as? SpaceListItemComponent)?.model?.apply {
                avatarUrl = data.avatarUrl
                name = data.name.get(component.viewContext)
                // A tag whose canCreateContent is false is still listed but marked disabled. The
                // click handler is attached either way.
                markEnabled(data.canCreateContent)
                setOnClickHandler {
                  // The dismiss callback closes this popup only when the view model's move flow
                  // invokes it.
                  fragmentModel.signalSpaceClicked(this@IxmeRelFragment, data) { dismiss() }
                }
              }
            }
          })
        }
        emptyStateText = MNString.fromStringRes(R.string.no_space_to_choose_from)
      }
    })
  }

  override fun isPopupNavigation(): Boolean = true

  override var canSwipeToDismiss: Boolean
    get() = false
    set(value) {}

  override fun canBodyScroll(): Boolean = false

  /**
   * A direction of -1 checks scrolling toward the top of the list, and 1 toward the bottom.
   */
  override fun canScrollUp(): Boolean = recyclerComponent.recycler.canScrollVertically(-1)

  override fun canScrollDown(): Boolean = recyclerComponent.recycler.canScrollVertically(1)

  companion object {
    fun createForPost(postCard: PostCard): IxmeRelFragment {
      val fragment = IxmeRelFragment()
      // Any existing arguments bundle is reused, so the post card is added alongside its entries
      // instead of replacing them.
      val arguments = fragment.arguments ?: Bundle()
      arguments.putSerializable("post_card", postCard)
      fragment.arguments = arguments
      return fragment
    }
  }
}

/*
 * Builds a table-of-contents screen from a recycler list, a "see more" button, a spinner and a
 * progress button, configured through chainable setters that return the composite.
 * onSetupComponents wires the recycler's adapter, layout manager and scroll listener, and
 * onRenderLayout applies the background and the visibility of the progress and see-more pieces
 * before re-rendering the recycler. Recycler rows sit after an optional header row and an optional
 * progress row, so scrollToCurrentItem and notifyChanges add those offsets to model indices.
 * notifyChanges keeps model.itemCount in step with insertions and removals, and notifies the
 * recycler only once layout is initialized.
 */
package com.syrino.android.features.course.components

import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.app.component.spinner.SpinnerModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.features.chat.fragments.ChatFragmentConsumer
import com.syrino.android.features.course.data.CourseContent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.ProgressButtonModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.views.SpinnerView
import app.about.CallbackConsumer
import app.dispatch2.TriConsumerDispatcher
import app.tableofcontents.TableOfContentsAdapter
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class TableOfContentsComposite(
  model: TableOfContentsModel
) : BaseCompositeComponent<TableOfContentsComposite, TableOfContentsModel>(model) {

  val recycler = RecyclerComponent(RecyclerModel())
  val spinner = SpinnerComponent(setUpSpinner())
  val progressButton = ProgressButtonComponent(ProgressButtonModel())
  /**
   * Shown only while model.showSeeMore is true, both in onRenderLayout and when onShowSpinner
   * hides the spinner.
   */
  val seeMoreButton: LegacyButtonComponent = LegacyButtonComponent.create(R.string.see_more_arrow, ButtonStyle.SEE_MORE)

  /**
   * When set, it counts as one extra row ahead of the items in every position calculation.
   */
  var recyclerHeader: BaseComponent<*, *>? = null
    private set
  var headerVisibilityListener: MNConsumer<Boolean>? = null
    private set
  var onItemPreRenderListener: MNBiConsumer<TableOfContentItemComponent, Int>? = null
    private set
  /**
   * Read only in onRenderLayout, and any value other than NONE or LIGHT leaves the current
   * background untouched.
   */
  private var backgroundStyle: Int = BackgroundStyle.NONE

  override fun onSetupComponents() {
    // Clearing first means running setup again starts from an empty child list instead of adding
    // the same children twice.
    clearAllComponents()
    addComponent(recycler)
    addComponent(seeMoreButton)
    addComponent(spinner)

    val layoutManager = LinearLayoutManager(rootView.context)
    val recyclerModel = recycler.getModel()
    recyclerModel.setAdapter(TableOfContentsAdapter(this))
    recyclerModel.setSwipeToRefreshEnabled(model.useSwipeRefreshLayout)
    recyclerModel.setLayoutManager(layoutManager)
    recyclerModel.setEnableNestedScrolling(true)
    recyclerModel.setMinimumHeight(MNDimen.fromDimension(5000))
    recyclerModel.setOnScrollListener(TriConsumerDispatcher(this, layoutManager, 2))
  }

  override fun onRenderLayout() {
    // One-shot flag: it is cleared here, so the adapter reset happens once per request.
    if (model.forceHeightRecalculation) {
      model.setForceHeightRecalculation(false)
      val recyclerModel = recycler.getModel()

      // Reset the adapter's listenerAttached flag so that it picks up the updated height.
      (recyclerModel.adapter as? TableOfContentsAdapter)?.listenerAttached = false
    }

    when (backgroundStyle) {
      BackgroundStyle.NONE -> rootView.background = null
      BackgroundStyle.LIGHT -> getRootView().setBackgroundColor(ifDarkLight(MNColor.grey_8, MNColor.semantic_placeholder))
    }

    val progressButtonModel = progressButton.getModel()
    // A hidden progress button is not re-rendered, so its model is populated only while
    // model.showCurrentProgress is true.
    progressButtonModel.toggleGone(!model.showCurrentProgress)
    if (model.showCurrentProgress) progressButton.renderAndPopulate()
    recycler.renderAndPopulate()
    seeMoreButton.getModel().toggleGone(!model.showSeeMore)
  }

  override fun onShowSpinner(show: Boolean) {
    recycler.getModel().toggleVisible(!show)
    // Once the spinner goes away, the see-more button comes back only if the model still asks for
    // it.
    seeMoreButton.getModel().toggleVisible(!show && model.showSeeMore)
    spinner.getModel().toggleVisible(show)
  }

  override fun onPopulateView() {

  }

  fun setBackgroundStyle(
    @BackgroundStyle backgroundStyle: Int
  ): TableOfContentsComposite = this.apply {
    this.backgroundStyle = backgroundStyle
  }

  fun getProgressButtonModel(): ProgressButtonModel = progressButton.getModel()

  fun setProgressButtonStyle(
    style: Int,
  ) = this.apply {
    progressButton.setStyle(style)
  }

  fun setProgressButtonClickListener(
    handler: MNConsumer<in ProgressButtonComponent>
  ): TableOfContentsComposite = this.apply {
    val clickListener = CallbackConsumer<ProgressButtonComponent>(23, handler)
    progressButton.setOnClickListener(clickListener)
  }

  fun setSeeMoreClickListener(
    handler: MNConsumer<LegacyButtonComponent>
  ) = this.apply {
    val clickListener = CallbackConsumer<LegacyButtonComponent>(24, handler)
    seeMoreButton.setOnClickListener(clickListener)
  }

  fun setIsRefreshing(
    isRefreshing: Boolean
  ) = this.apply {
    recycler.toggleRecyclerRefreshing(isRefreshing)
  }

  fun setHeaderVisibilityListener(
    listener: MNConsumer<Boolean>
  ): TableOfContentsComposite = this.apply {
    this.headerVisibilityListener = listener
  }

  fun setOnRefreshListener(
    listener: MNConsumer<TableOfContentsComposite>
  ): TableOfContentsComposite {
    recycler.getModel().setOnRefreshListener(ChatFragmentConsumer(listener, this, 23))
    return this
  }

  fun signalOnRefresh(): TableOfContentsComposite {
    recycler.getModel().signalOnRefresh()
    return this
  }

  fun hasRecyclerHeader(): Boolean = recyclerHeader != null

  /** Scrolls to the current item's row, past the header and progress rows shown above the items. */
  fun scrollToCurrentItem() {
    // A negative index, such as -1 when the current post is not in the list, leaves the scroll
    // position unchanged.
    if (model.currentItemIndex < 0) return
    // Example: with a header, a progress row and currentItemIndex 3, the scroll target is 3 + 2 =
    // 5.
    val headerRows = (if (hasRecyclerHeader()) 1 else 0) + (if (model.showCurrentProgress) 1 else 0)
    recycler.scrollToPosition(model.currentItemIndex + headerRows)
  }

  fun setRecyclerHeader(
    component: BaseComponent<*, *>
  ): TableOfContentsComposite = this.apply {
    recyclerHeader = component
  }

  fun setOnItemPreRenderListener(
    preRenderListener: MNBiConsumer<TableOfContentItemComponent, Int>
  ): TableOfContentsComposite = this.apply {
    onItemPreRenderListener = preRenderListener
  }

  /**
   * Applies an added or removed range of content items to the item count and to the recycler's row
   * notifications.
   */
  fun notifyChanges(result: CourseContent.AnimationResult) {
    // Counts the model positions in the range, so 4..6 gives 3.
    val itemCount = result.positionRange.count()
    if (result.isAddition) {
      model.setItemCount(model.itemCount + itemCount)
      // Before layout is initialized, only the model count changes and the recycler gets no
      // notification.
      if (isLayoutInitialized()) {
        var positionStart = result.positionRange.first

        // Account for the recycler header row.
        if (hasRecyclerHeader()) positionStart++

        // Account for the current progress row above the items.
        if (model.showCurrentProgress) positionStart++

        val recyclerModel = recycler.getModel()
        recyclerModel.notifyItemRangeInserted(positionStart, itemCount)
        // Also rebinds the row just above the change. Example: range 4..6 with a header and a
        // progress row inserts 3 rows at 6 and refreshes row 5.
        recyclerModel.notifyItemChanged(positionStart - 1)
      }
    } else {
      model.setItemCount(model.itemCount - result.positionRange.count())
      if (isLayoutInitialized()) {
        var positionStart = result.positionRange.first

        // Account for the recycler header row.
        if (hasRecyclerHeader()) positionStart++

        // Account for the current progress row above the items.
        if (model.showCurrentProgress) positionStart++

        val recyclerModel = recycler.getModel()
        recyclerModel.notifyItemRangeRemoved(positionStart, itemCount)
        // As with insertion, the row just above the removed block is rebound.
        recyclerModel.notifyItemChanged(positionStart - 1)
      }
    }
  }

  /**
   * Uses the platform convention for direction: a negative value checks upward scrolling and a
   * positive value checks downward.
   */
  fun canScroll(
    scrollDirection: Int
  ) = recycler.recycler.canScrollVertically(scrollDirection)

  /**
   * Runs while the spinner field is initialized, so it must not depend on anything set up later.
   */
  private fun setUpSpinner() = SpinnerModel().apply {
    setSize(32)
    setColor(SpinnerView.Color.LIGHT)
  }

  companion object {
    /**
     * Source-only marker for the Int style parameters, which only onRenderLayout's when
     * interprets.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class BackgroundStyle {
      companion object {
        const val NONE = 0
        const val LIGHT = 1
      }
    }
  }
}

/*
 * Binds a RecyclerModel to a layout with a swipe-refresh list, two empty-state containers (one
 * fixed, one scrollable) and a floating badge. onInitializeLayout installs the refresh, scroll,
 * touch and badge listeners. onRenderLayout swaps in the adapter and the empty-state view only
 * when the model flags them dirty. onPopulateView pushes the background, decorations, edges and
 * badge state. An adapter observer re-checks the empty state on every data change, and the public
 * scroll and refresh helpers do nothing until the layout is initialized.
 */
package com.syrino.android.ui.components.recycler

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.recycler.PaddingConsumer
import app.recycler.SunkEdgesRunnable
import com.syrino.android.R
import com.syrino.android.app.component.HeightAdjustableModel
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.VerticalAlignmentStyle
import com.syrino.android.databinding.ComponentRecyclerBinding
import com.syrino.android.extensions.alterPadding
import com.syrino.android.extensions.isScrolledToBottom
import com.syrino.android.extensions.isScrolledToTop
import com.syrino.android.extensions.scrollToBottom
import com.syrino.android.extensions.scrollToTop
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.views.recycler.MNRecyclerView
import kotlin.math.abs
import kotlin.math.floor

/**
 * Component hosting a recycler view with swipe-to-refresh, an empty state and a floating badge.
 */
class RecyclerComponent(model: RecyclerModel): BaseComponent<RecyclerComponent, RecyclerModel>(model) {

  val binding by AutoComponentViewBinding(this, ComponentRecyclerBinding::bind)
  /**
   * Set on every ACTION_MOVE: true when horizontal travel from the down point exceeds vertical
   * travel, false otherwise, ties included.
   */
  var dirty = false
  /**
   * Raw screen coordinates of the latest ACTION_DOWN; the move deltas are measured from them.
   */
  var startX = 0f
  var startY = 0f

  /**
   * Registered on the current adapter in onRenderLayout; every kind of change, whatever its range,
   * leads to the same empty-state check, and the range arguments are ignored.
   */
  private val adapterObserver = object : RecyclerView.AdapterDataObserver() {
    override fun onChanged() = updateEmptyState()
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = updateEmptyState()
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmptyState()
    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = updateEmptyState()
    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =  updateEmptyState()

    private fun updateEmptyState() {
      // The empty state shows only when the adapter has no items and the model allows automatic
      // toggling; otherwise both containers hide and the footer is shown.
      toggleEmptyState(model.isAdapterEmpty() && model.automaticEmptyStateToggle)
    }
  }

  override fun getLayoutResource(): Int = R.layout.component_recycler

  /**
   * When showing, exactly one container becomes visible, chosen by isEmptyStateScrollable; when
   * hiding, both go. The footer of either adapter type is hidden while the empty state shows.
   */
  private fun toggleEmptyState(showEmptyState: Boolean) {
    binding.emptyStateContainer.visible(showEmptyState && !model.isEmptyStateScrollable)
    binding.scrollContainer.visible(showEmptyState && model.isEmptyStateScrollable)

    (model.adapter as? LegacyComponentAdapter<*>)?.toggleFooterVisibility(!showEmptyState)
    (model.adapter as? ComponentAdapter<*>)?.toggleFooterVisibility(!showEmptyState)
  }

  /**
   * Pads the active container by the header's height on top and the footer's on the bottom; a side
   * whose root view is null keeps its padding. Heights are read now, so a header not yet laid out
   * gives 0.
   */
  fun applyEmptyStatePaddings() {
    val emptyStateContainer = activeEmptyStateContainer
    (model.adapter as? LegacyComponentAdapter<*>)?.let { adapter ->
      adapter.header.rootView?.let { emptyStateContainer.alterPadding(top = it.height) }
      adapter.footer.rootView?.let { emptyStateContainer.alterPadding(bottom = it.height) }
    }
    (model.adapter as? ComponentAdapter<*>)?.let { adapter ->
      adapter.header.rootView?.let { emptyStateContainer.alterPadding(top = it.height) }
      adapter.footer.rootView?.let { emptyStateContainer.alterPadding(bottom = it.height) }
    }
  }

  /**
   * Does nothing until an adapter is set and the layout exists; the edges are applied once right
   * away and again from a runnable queued on the list's message queue.
   */
  fun applySunkEdges(animateSecond: Boolean = false, animateEnd: Boolean = false) {
    if (model.adapter == null || !isLayoutInitialized()) return
    AnimationHelper.sinkingEdges(recycler, animateSecond, animateEnd)
    recycler.post(SunkEdgesRunnable(this, animateSecond, animateEnd))
  }

  /**
   * onRenderLayout reads the same flag to place the empty-state view, so both always agree on
   * which container is in use.
   */
  val activeEmptyStateContainer: FrameLayout
    get() = if (model.isEmptyStateScrollable) binding.scrollableEmptyStateContainer else binding.emptyStateContainer

  val recycler: MNRecyclerView
    get() = binding.recyclerView

  /**
   * This and the next two report false before the layout is initialized instead of touching the
   * binding.
   */
  val isRecyclerRefreshing: Boolean
    get() = isLayoutInitialized() && binding.swipeRefresh.isRefreshing

  val isScrolledToBottom: Boolean
    get() = isLayoutInitialized() && recycler.isScrolledToBottom

  val isScrolledToTop: Boolean
    get() = isLayoutInitialized() && recycler.isScrolledToTop

  /** Set by [eitherWrapOrFillIfNested]; the height is chosen once the view is attached. */
  private var wrapOrFillIfNested = false

  /**
   * Inside a scrolling parent the list wraps its content and leaves the scrolling to that parent;
   * anywhere else it fills its parent and scrolls by itself.
   */
  fun eitherWrapOrFillIfNested(): RecyclerComponent = apply { wrapOrFillIfNested = true }

  override fun onComponentViewAttached() {
    super.onComponentViewAttached()
    if (wrapOrFillIfNested) {
      // Walks from the root view's parent up to the top of the hierarchy; a ScrollView or
      // NestedScrollView at any depth counts.
      val nested = generateSequence(rootView.parent) { it.parent }
        .any { it is ScrollView || it is NestedScrollView }
      model.height = if (nested) MNDimen.WRAP_CONTENT else MNDimen.MATCH_PARENT
      // Applies the height chosen just now to the attached view.
      onApplyHeightAdjustment(model)
    }
    // A spinner left from before clears, and swipe comes back only if the model enables it.
    binding.swipeRefresh.isRefreshing = false
    binding.swipeRefresh.isEnabled = model.isSwipeToRefreshEnabled
  }

  /** The refresh layout sizes the list to itself, and takes no height in a scrolling parent: the list's minimum is its too. */
  override fun onApplyHeightAdjustment(model: HeightAdjustableModel) {
    super.onApplyHeightAdjustment(model)
    binding.swipeRefresh.minimumHeight = binding.root.minimumHeight
  }

  override fun onComponentViewDetached() {
    // Refresh is stopped and disabled before the base detach runs.
    binding.swipeRefresh.isRefreshing = false
    binding.swipeRefresh.isEnabled = false
    super.onComponentViewDetached()
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onInitializeLayout(view: View) {
    binding.apply {
      // The spinner keeps spinning until toggleRecyclerRefreshing(false) or
      // PROPERTY_END_REFRESHING stops it.
      swipeRefresh.setOnRefreshListener { asEvent(RecyclerRefreshEvent(model)) }

      recyclerView.apply {
        // Clears earlier scroll listeners so running the initialization again does not stack
        // duplicate ones.
        clearOnScrollListeners()
        addOnScrollListener(object: RecyclerView.OnScrollListener() {
          override fun onScrolled(recycler: RecyclerView, dx: Int, dy: Int) {
            model.signalOnScroll(dx, dy)
            // This is the total distance from the top, not the per-event delta.
            model.signalOnScrollFromTop(recycler.computeVerticalScrollOffset())

            if (model.shouldShowFloatingBadge) {
              // The 10-pixel threshold ignores jitter, and floatingBadgeVisible stops the same
              // animation from restarting on each event. Example: badge 48px tall, margin 10 at
              // density 2.625 gives 26.25, truncated to 26, so the badge moves 74px down.
              if (dy > 10 && floatingBadgeVisible) {
                floatingBadgeVisible = false
                binding.floatingBadge.let {
                  it.animate().translationY(
                    it.height.toFloat() + floatingBadgeBottomMargin.toInt()
                  ).start()
                }
              } else if (dy < -10 && !floatingBadgeVisible) {
                floatingBadgeVisible = true
                binding.floatingBadge.let {
                  it.animate().translationY(0f).start()
                }
              }
            }
          }
        })

        // Only observes the gesture; returning the view's own onTouchEvent result keeps normal
        // scrolling.
        setOnTouchListener { v, event ->

          when (event.action) {
            MotionEvent.ACTION_DOWN -> {
              startX = event.rawX
              startY = event.rawY
              // Launch LP Event for tracking
              asEvent(LockedPluginViewScrolledEvent())
            }
            MotionEvent.ACTION_MOVE -> {
              // Absolute distances from the down point, floored to whole pixels. Example: down at
              // (100,200), move to (130.7,210) gives deltaX 30 and deltaY 10, so the move counts
              // as horizontal.
              val deltaX = floor(abs(event.rawX - startX)).toInt()
              val deltaY = floor(abs(event.rawY - startY)).toInt()
              dirty = when {
                deltaX > deltaY -> {
                  // Launch LP Event for tracking
                  asEvent(LockedPluginViewScrolledEvent(deltaX, deltaY))
                  true
                }
                else -> false
              }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
              // At the end of a gesture the parents may intercept touches again.
              v.parent.requestDisallowInterceptTouchEvent(false)
            }
          }
          return@setOnTouchListener v.onTouchEvent(event)
        }

        // Disable change animations
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
      }

      floatingBadge.setOnClickListener { asEvent(FloatingBadgeClickedEvent(model)) }
    }
  }

  override fun onPopulateView() {
    binding.root.let {
      // A null resource id clears any background an earlier populate set.
      model.backgroundResourceId?.let { id ->
        it.setBackgroundResource(id)
      } ?: it.setBackground(null)
    }

    binding.recyclerView.let {
      // Rebuilt only when flagged: every decoration is removed by taking index 0 until none are
      // left, then at most one is added.
      if (model.itemDecoratorDirty) {
        while (it.itemDecorationCount > 0) {
          it.removeItemDecorationAt(0)
        }
        model.itemDecorator?.let { decorator -> it.addItemDecoration(decorator) }
        model.markItemDecoratorClean()
      }

      it.setBottomEdgeEnabled(model.isBottomEdgeEnabled)
      it.setLeftEdgeEnabled(model.isLeftEdgeEnabled)
      it.setRightEdgeEnabled(model.isRightEdgeEnabled)
      it.setTopEdgeEnabled(model.isTopEdgeEnabled)
      it.setFadingEdgeLength(resolveDimen(model.fadingEdgeLength))
      it.overScrollMode = model.overScrollMode
      it.isNestedScrollingEnabled = model.enableNestedScrolling
    }

    binding.swipeRefresh.isEnabled = model.isSwipeToRefreshEnabled
    model.notifyDataSetChanged()
    binding.floatingBadge.toggleVisibilityWithAction(model.shouldShowFloatingBadge, {
      it.applyFloatingBadgeSize()
      it.setTitle(model.floatingBadgeText.get(it.context))
      it.setLeftIcon(model.floatingBadgeIconRes)
    })
  }

  override fun onRenderLayout() {
    val recyclerView = binding.recyclerView

    // The observer moves with the adapter, leaving the old one before the swap, so only the
    // current adapter drives the empty state.
    if (model.adapterDirty) {
      recyclerView.adapter?.unregisterAdapterDataObserver(adapterObserver)
      recyclerView.adapter = model.adapter
      recyclerView.adapter?.registerAdapterDataObserver(adapterObserver)

      model.markAdapterClean()
    }

    // 0 turns both fading edges off, 1 turns on vertical only, 2 horizontal only; any other value
    // leaves the current settings as they are.
    when (model.fadingEdgeStyle) {
      0 -> {
        recyclerView.isVerticalFadingEdgeEnabled = false
        recyclerView.isHorizontalFadingEdgeEnabled = false
      }
      1 -> {
        recyclerView.isVerticalFadingEdgeEnabled = true
        recyclerView.isHorizontalFadingEdgeEnabled = false
      }
      2 -> {
        recyclerView.isVerticalFadingEdgeEnabled = false
        recyclerView.isHorizontalFadingEdgeEnabled = true
      }
    }

    // Assigned on every render, not only when something is dirty.
    recyclerView.layoutManager = model.layoutManager

    if (model.emptyStateDirty) {
      // Both containers are cleared because the scrollable flag may have changed which one is
      // active.
      binding.emptyStateContainer.removeAllViews()
      binding.scrollableEmptyStateContainer.removeAllViews()

      val container = activeEmptyStateContainer

      // The empty-state view spans the width, wraps its height, and is placed by the gravity
      // mapped from emptyStateAlignment.
      container.addView(model.emptyStateComponent.createView(inflater).apply {
        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
          gravity = VerticalAlignmentStyle.mapStyleToGravity(model.emptyStateAlignment)
        }
      })

      // The adapter's header and footer report their rendered size to the new container through
      // PaddingConsumer, one per side and per adapter type.
      when(val adapter = model.adapter) {
        is LegacyComponentAdapter<*> -> {
          adapter.header.setOnRenderComplete(PaddingConsumer(container, 0))
          adapter.footer.setOnRenderComplete(PaddingConsumer(container, 1))
        }
        is ComponentAdapter<*> -> {
          adapter.header.setOnRenderComplete(PaddingConsumer(container, 2))
          adapter.footer.setOnRenderComplete(PaddingConsumer(container, 3))
        }
      }

      model.emptyStateComponent.renderAndPopulate()

      // Marked clean last, so if a step above throws, the flag stays set and the next render tries
      // again.
      model.markEmptyStateClean()
    }
  }

  /**
   * This and the other scroll and refresh helpers below are no-ops before the layout exists.
   */
  fun scrollToBottom() {
    if (!isLayoutInitialized()) return
    recycler.scrollToBottom()
  }

  fun scrollToPosition(position: Int) {
    if (!isLayoutInitialized()) return
    recycler.scrollToPosition(position)
  }

  fun scrollToTop() {
    if (!isLayoutInitialized()) return
    recycler.scrollToTop()
  }

  fun toggleRecyclerRefreshing(isRefreshing: Boolean) {
    if (!isLayoutInitialized()) return
    binding.swipeRefresh.isRefreshing = isRefreshing
  }

  override fun onPropertyChanged(propertyName: String) {
    when (propertyName) {
      RecyclerModel.PROPERTY_END_REFRESHING -> toggleRecyclerRefreshing(false)
      // Forces the empty state on whatever the adapter holds; the next adapter change may hide it
      // again through the observer.
      RecyclerModel.PROPERTY_SHOW_EMPTY_STATE -> if (isLayoutInitialized()) toggleEmptyState(true)
      // Horizontal-only scrolling keeps parents from intercepting touches; otherwise they may
      // intercept again.
      RecyclerModel.PROPERTY_SCROLL_LOCK -> if (isLayoutInitialized()) toggleTouchIntercept(!model.isOnlyHorizontalScroll)
      else -> super.onPropertyChanged(propertyName)
    }
  }

  /**
   * true lets parents intercept touches; false asks them not to until something resets it, such as
   * the end of a gesture in the touch listener.
   */
  fun toggleTouchIntercept(enable: Boolean) {
    binding.recyclerView.requestDisallowInterceptTouchEvent(!enable)
  }

  /**
   * The bottom margin from the model, multiplied by display density on first use and not computed
   * again afterwards.
   */
  private val floatingBadgeBottomMargin by lazy {
    model.floatingBadgeBottomMargin * viewContext.resources.displayMetrics.density
  }

  /**
   * Starts true, matching the badge's untranslated position; only the scroll listener changes it.
   */
  private var floatingBadgeVisible = true

  companion object
}

/*
 * Holds the state for choosing a destination space: a paged list of tags from the network, plus
 * the title, search bar and recycler models the fragment binds. Each fetch requests the next page
 * of tags for the post's owning space, filtered by the current search term. A new search term
 * clears the list, resets the page counter and marks the recycler dirty. Picking a space opens a
 * dialog asking whether to keep or remove interactions. Either choice runs moveToSpace, which
 * shows a loading dialog and sends the move request.
 */
package com.syrino.android.features.content.posts.moving.fragments

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.component.searchbar.style.LightSearchBarStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.generic.LegacyListIndexablePageableModel
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil

import timber.log.Timber

@StabilityInferred(parameters = 0)
class IxmeRelFragmentModel : ViewModel() {

  inner class SearchResults : LegacyListIndexablePageableModel<Tag>() {

    /**
     * Page numbers start at 1 and advance after every response, including empty ones.
     */
    private var page = 1
    override var hasPrevious: Boolean = false
      private set

    override var hasNext: Boolean = true
    override val loadStrategy: InfiniteLoadStrategy = InfiniteLoadStrategy.FORWARD

    override fun fetchPrevious(
      handler: SubscriptionHandler,
      onSuccess: MNConsumer<Int>,
      onError: MNConsumer<CommandError>
    ) {
      Timber.e("Not Supported: Fetch Previous Invoked")
      // This reports zero items loaded rather than calling onError, so a backward request adds
      // nothing and fails nothing.
      onSuccess.accept(0)
    }

    override fun fetchNext(
      handler: SubscriptionHandler,
      onSuccess: MNConsumer<Int>,
      onError: MNConsumer<CommandError>
    ) {
      NetworkPresenter.getTags(
        handler, longArrayOf(post.owningSpaceId), post.postType,
        term = searchBarModel.searchTerm, page = page, perPage = TAGS_PER_PAGE,
        onSuccess = { handleTagsResponse(onSuccess, it) }, onError = { onError.accept(it) })
    }

    /**
     * Example: a full page of 20 tags adds 20 items, moves page from 1 to 2 and reports 20. A
     * later empty page still bumps page, but it sets hasNext to false, ending paging. A short
     * nonempty page leaves hasNext true.
     */
    fun handleTagsResponse(onSuccess: MNConsumer<Int>, tagsList: ListData<TagData>) {
      ++page
      if (tagsList.isNotEmpty()) {
        items.addAll(tagsList.items.map { tagData -> Tag.create(tagData) })
      } else {
        hasNext = false
      }
      onSuccess.accept(tagsList.size())
    }

    /**
     * This resets paging to page 1 and turns further loads back on, then marks the recycler model
     * dirty.
     */
    override fun clear() {
      super.clear()
      page = 1
      hasNext = true
      recyclerModel.markDirty()
    }

  }

  val searchResults = SearchResults()
  val titleModel = TitleModel().apply {
    toggleBottomDivider(false)
    colorStyle = TitleColorStyle.DEFAULT_LIGHT
    setTitle(R.string.move_to_ellipsis)
  }
  val searchBarModel: SearchBarModel = SearchBarModel().apply {
    setStyle(LightSearchBarStyle())
    setOnNewSearchTermListener { searchResults.clear() }
    setSearchHint(R.string.search)
  }
  val recyclerModel = RecyclerModel()

  var post: PostCard = PostCard.empty()

  fun moveToSpace(
    handler: SubscriptionHandler,
    tag: Tag,
    deleteComments: Boolean,
    dismissDialogAction: () -> Unit
  ) {
    LoadingDialog.showDark()

    // The request takes a keep flag, so deleteComments is inverted: true sends false. The error
    // callback closes the loading dialog and shows the error, or a generic error when none is
    // given.
    NetworkPresenter.ixmeRel(
      handler, post.postId, tag.tagData, !deleteComments,
      // The moved post is fetched again, so the screens showing it show its new space, then the dialog closes
      app.actions4.SwitchAction(MNAction { post.refresh(handler, MNAction { dismissDialogAction() }) { dismissDialogAction() } }, this, tag, 8),
      { LoadingDialog.close(); DialogUtil.showError(it ?: CommandError.genericError()) })
  }

  fun signalSpaceClicked(
    handler: SubscriptionHandler,
    space: Tag,
    onPostMoved: MNAction
  ) {
    val dialog = SmallDialog()

    SmallDialogBuilder(dialog).apply {
      withTitle(R.string.keep_interactions_title)
      withSubtitle(
        MNString.fromStringRes(
          R.string.keep_interactions_subtitle_template,
          space.name, post.postTypeFriendly
        )
      )
      addAction(
        ActionWithTitle(
          R.string.keep_interactions,
          { moveToSpace(handler, space, false) { dialog.dismiss(); onPostMoved.run() } },
          false
        )
      )
      addAction(
        ActionWithTitle(
          R.string.remove_interactions,
          { moveToSpace(handler, space, true) { dialog.dismiss(); onPostMoved.run() } },
          false
        )
      )
    }.show()
  }

  companion object {
    /**
     * This is the page size passed with each tag request; it counts tags, not pages.
     */
    private const val TAGS_PER_PAGE = 20
  }
}

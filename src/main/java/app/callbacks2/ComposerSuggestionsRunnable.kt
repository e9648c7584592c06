/*
 * Runs one of two composer tasks by mode: refreshing the suggestions panel, or resolving a link in
 * the draft while the upload-in-progress state is shown.
 */
package app.callbacks2

import com.syrino.android.extensions.removeLastWord
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.hashtags.adapters.HashtagAdapter

class ComposerSuggestionsRunnable(private val owner: ComposerBarComponent, private val mode: Int) :
  java.lang.Runnable {
  override fun run() {
    when (mode) {
      0 -> {
        val suggestionsLayout = owner.binding.suggestionsLayout
        suggestionsLayout.visible(if (owner.suggestionsShown || owner.suggestionsPending) true else false)
        // Pending hashtag suggestions take precedence over mentions when both flags are set; with
        // neither set, the layout is only hidden.
        if (owner.suggestionsPending) {
          owner.binding.suggestionsRecycler.setAdapter(owner.hashtagAdapter)
          // For the text "hi #cat" (length 7) with the cursor at 6, removeLastWord receives 1.
          val value = owner.hashtagAdapter
          val keywords = owner.getModel().draft.suggestionsQuery.getKeywords()
          // The count passed on is the number of characters after the cursor
          value.beginSearch(keywords, owner.binding.inputEdit.getTrimmedText().removeLastWord((owner.binding.inputEdit.getText().length - owner.binding.inputEdit.getSelectionStart())))
        } else if (owner.suggestionsShown) {
          owner.binding.suggestionsRecycler.setAdapter(owner.mentionAdapter)
          owner.mentionAdapter.beginSearch(owner.getModel().draft.suggestionsQuery.getKeywords())
        }
      }
      else -> {
        owner.setUploadInProgress(true)
        // The !! throws if there is no subscription context. ComposerBarAction mode 8 later clears
        // the upload flag and refreshes the commit state.
        owner.getModel().draft.resolveLink(owner.getSubscriptionContext()!!, ComposerBarAction(owner, 8))
      }
    }
  }
}

/*
 * Renders a percentage poll in one of two states, chosen in onPopulateView by
 * model.shouldShowDetail(). In the detail state, bindResultLayout fills two result rows, the
 * user's own value and the community average, and the bar is removed. In the voting state, the bar
 * and its number are shown and coloured, and a touch listener on the bar sends the released
 * progress to the listener stored by setOnVoteListener. The touching flag ties each report to one
 * press, from down to up.
 */
package com.syrino.android.features.feed.components.polls

import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentPollPercentageLayoutBinding
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.utils.ViewHelper
import com.syrino.android.ui.views.AsyncCircularImageView
import com.syrino.android.ui.views.CustomTextView

class PollPercentageComponent(model: PollPercentageModel)
    : BasePollComponent<PollPercentageComponent, PollPercentageModel>(model)
{
    companion object {}

    override fun getLayoutResource(): Int = R.layout.component_poll_percentage_layout
    val binding by AutoComponentViewBinding(this) { ComponentPollPercentageLayoutBinding.bind(rootView) }

    /**
     * Set on ACTION_DOWN and cleared on the first ACTION_UP that follows, so an up with no down
     * before it reports nothing.
     */
    private var touching = false
    private var lastTouchTime: Long = 0
    /**
     * Stays null until setOnVoteListener runs. While it is null, a release still updates the
     * number but sends no vote.
     */
    private var voteListener: MNBiConsumer<PollPercentageComponent, ChoiceBodyData>? = null

    /**
     * Filled with the bar's hit rectangle on each ACTION_DOWN, reusing one instance instead of
     * making a new one per touch.
     */
    var hitRect: Rect = Rect()

    override fun onInitializeLayout(view: View) {}
    override fun onRenderLayout() {}
    override fun onPopulateView(){
        if(model.shouldShowDetail()) {
            ViewHelper.showViews(binding.selfResultLayout.root)
            ViewHelper.showViews(binding.communityResultLayout.root)

            // Each branch shows its own views and removes the other state's views, so only one
            // state is visible after each populate.
            ViewHelper.removeViews(binding.percentNumLayout)
            ViewHelper.removeViews(binding.percentageBar)

            bindResultLayout(binding.selfResultLayout.root, R.string.your_vote, model.getUserChoiceValue(), true)

            val avg = model.getCommunityAveragePercentage()
            bindResultLayout(binding.communityResultLayout.root, R.string.community_average, avg, false)

        }else{
            ViewHelper.showViews(binding.percentNumLayout)
            ViewHelper.showViews(binding.percentageBar)

            ViewHelper.removeViews(binding.selfResultLayout.root)
            ViewHelper.removeViews(binding.communityResultLayout.root)
            // The number is reset to 0 on every populate and follows the bar only once a move or
            // release arrives.
            binding.percentageTextview.text = "0"
            binding.percentageTextview.setTextColor(model.foregroundColor)
            binding.percentageSymbol.setTextColor(model.foregroundColor)

            binding.percentageBar.thumbTintList = ColorStateList.valueOf(model.foregroundColor.get(binding.percentageBar))
            binding.percentageBar.progressBackgroundTintList = ColorStateList.valueOf(model.cardModel.pollSelectorBackgroundColor.get(binding.percentageBar))
            binding.percentageBar.progressTintList = ColorStateList.valueOf(model.foregroundColor.get(binding.percentageBar))
            // Tracks the drag on the bar and reports the chosen percentage on release
            binding.percentageBar.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touching = true
                        lastTouchTime = System.currentTimeMillis()
                        // Stores the bar's bounds in its parent's coordinates.
                        view.getHitRect(hitRect)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        binding.percentageTextview.text = binding.percentageBar.progress.toString()
                    }
                    MotionEvent.ACTION_UP -> {
                        // The guard sends at most one vote per press, even if more up events
                        // arrive.
                        if (touching) {
                            touching = false
                            binding.percentageTextview.text = binding.percentageBar.progress.toString()
                            // The vote carries the bar's progress as it is read here, so a bar at
                            // 73 sends ChoiceBodyData(73).
                            voteListener?.accept(this, ChoiceBodyData(binding.percentageBar.progress))
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the bar still runs its own drag
                // handling and moves its progress.
                false
            }
        }
    }

    /**
     * Fills one result row. It sets the upper-cased label from res, shows the current user's
     * avatar only when showUserImage is true, tints the background and foreground bars, and writes
     * percent to both the bar and the number. For example, percent 42 sets progress 42 and the
     * text "42".
     */
    fun bindResultLayout(layout: LinearLayout, @StringRes res: Int, percent:Int, showUserImage: Boolean){

        val msg = resolveString(res).uppercase()
        with(layout){
            val imageView = findViewById<AsyncCircularImageView>(R.id.indicator_imageview)
            if(showUserImage) {
                ViewHelper.showViews(imageView)
                imageView.load(User.current().getAvatarUrl())
            }else
                ViewHelper.removeViews(imageView)

            val contentTextView =  findViewById<CustomTextView>(R.id.content_textview)
            contentTextView.text = msg
            contentTextView.setTextColor(model.foregroundColor)

            // mutate() gives this row its own drawable before recolouring, so drawables that share
            // its state keep their colour. The cast requires the layout's progress drawable to be
            // a GradientDrawable.
            val progressBarBg = findViewById<ProgressBar>(R.id.progress_bar_background)
            (progressBarBg.progressDrawable.mutate() as GradientDrawable)
                .setColor(model.cardModel.pollSelectorBackgroundColor.get(this@PollPercentageComponent))

            val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
            (progressBar.progressDrawable.mutate() as GradientDrawable)
                .setColor(model.foregroundColor.get(this@PollPercentageComponent))
            progressBar.progress = percent

            val percentTextView =  findViewById<CustomTextView>(R.id.percent_textview)
            percentTextView.text = percent.toString()
            percentTextView.setTextColor(model.foregroundColor)

            val percentSymbol =  findViewById<CustomTextView>(R.id.percent_symbol)
            percentSymbol.setTextColor(model.foregroundColor)
        }
    }

    /**
     * Replaces any earlier listener and returns this, so calls can be chained.
     */
    fun setOnVoteListener(choiceClickListener: MNBiConsumer<PollPercentageComponent, ChoiceBodyData>): PollPercentageComponent {
        voteListener = choiceClickListener
        return this
    }
}

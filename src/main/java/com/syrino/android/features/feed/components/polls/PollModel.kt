/*
 * Holds the state that poll components read: the card, the current user's answer to that post, the
 * choices and their total tally. populateFromCardModel must run first, because cardModel is
 * lateinit and shouldShowLeftAvatar reads it.
 */
package com.syrino.android.features.feed.components.polls

import androidx.annotation.IntRange
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.UserPollData
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import java.util.Collections

open class PollModel<M: PollModel<M>> : BaseComponentModel<M>() {
    lateinit var cardModel: PollCard
        private set
    var foregroundColor = Network.current().theme.textOnButtonColor
        private set
    var choices: List<ChoiceData> = ArrayList()
    var totalVoteCount = 0
    private var userPollData = UserPollData()

    /**
     * Returns the subclass type through the self-typed M, so callers can chain. The choices are
     * copied into a new mutable list, so later edits to this model don't reach the card.
     */
    open fun populateFromCardModel(cardModel: PollCard): M {
        this.cardModel = cardModel
        this.userPollData = User.current().getPollAnswer(cardModel.postId)
        this.foregroundColor = cardModel.foregroundColor
        this.choices = cardModel.choices.rawDataList.toMutableList()
        this.totalVoteCount = cardModel.choices.totalTally
        return this as M
    }

    fun shouldShowDetail(): Boolean {
        return !userPollData.isEmpty
    }

    fun shouldShowLeftAvatar(choiceId: String?): Boolean {
        // True only for the row holding the user's own answer, once they have voted, and only when
        // answers are not public.
        return shouldShowDetail() && choiceId == userPollData.choiceId && !cardModel.areAnswersPublic
    }

    fun getChoicesList(): List<ChoiceData> {
        return Collections.unmodifiableList(choices)
    }

    fun getBackgroundColor(): MNColor = Network.current().theme.textOnButtonColor

    @IntRange(from = 0, to = 100)
    fun getVotePercentage(choiceData: ChoiceData): Int = when {
        // Integer division rounds down: a tally of 1 out of 3 gives 33, and a poll with no votes
        // gives 0 instead of dividing by zero.
        totalVoteCount > 0 -> (choiceData.tally * 100) / totalVoteCount
        else -> 0
    }

    fun getUserChoiceId(): String = userPollData.choiceId

    fun getUserChoiceValue(): Int = userPollData.value.toInt()
}

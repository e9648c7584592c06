package com.syrino.android.features.feed.cards.prompt.profile.base.small

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualZenmeBexCard

/**
 * Base for small prompt cards. The title colour and text are read once, at construction, and the
 * open getters return them unless overridden.
 */
abstract class SmallIndividualPromptCard
/**
 * @param prompt The prompt data
 * @param promptSet The parent zenmeBexCard
 */
(prompt: PromptData, promptSet: ZenmeBexSetCard) :
    IndividualZenmeBexCard(prompt, promptSet) {

    private val titleColor: MNColor = prompt.getTitleColor()
    private val titleText: MNString = prompt.getTitleWithFallback()

    abstract val incompleteTitleClickListener: MNAction

    // Null means the card has no transition hook, and the views then fall back to a delayed post
    // of 1000 ms.
    open val transitionAction: MNConsumer<MNAction>? = null

    open val incompleteTitleText: MNString get() = titleText

    open val incompleteTitleColor: MNColor get() = titleColor

    /** Opens the prompt in full, as a tap on its title does. */
    fun expand() = incompleteTitleClickListener.run()
}

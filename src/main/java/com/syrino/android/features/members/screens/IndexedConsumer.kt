/*
 * Dispatches one callback to one of several list or form targets, choosing the action by the
 * integer kind fixed at construction. Each instance holds a target object and an index argument.
 * acceptThrows casts the target and the incoming value to the types that kind expects, then acts
 * on the index. Kinds 0 and 1 move a single selected row in a member list and redraw the old and
 * new rows. Kinds 2 and 3 pass a focus change to a screening-questions model, and any other kind
 * toggles one checkbox in a group.
 */
package com.syrino.android.features.members.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalQuestionAnswerModel
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalScreeningQuestionsComposite
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalScreeningQuestionsModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.InternalQuestionAnswerModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.InternalScreeningQuestionsComposite
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.InternalScreeningQuestionsModel
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.todo.base.BaseComponent
import java.io.Serializable

class IndexedConsumer(
    val target: Any, val arg: Int, val kind: Int
) : MNConsumer<Any>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(t: Any) {
        when (kind) {
            // Kind 0 needs a GeneralMembersAdapter target, whose fragment's pendingPage marks the
            // one highlighted row. Example: with pendingPage 2 and arg 5, row 2 is redrawn,
            // pendingPage becomes 5, then row 5 is redrawn; with arg 2, only row 2 is redrawn,
            // once.
            0 -> {
                run {
                    var checked: GeneralMembersAdapter = target as GeneralMembersAdapter
                    var component: MemberListComponent = t as MemberListComponent
                    var oldPosition: Int = checked.fragment.pendingPage
                    if (oldPosition != arg) {
                        checked.notifyItemChanged(oldPosition)
                    }
                    checked.fragment.pendingPage = arg
                    checked.notifyItemChanged(arg)
                }
            }

            // Kind 1 follows the same steps through a MembersListHolder, keeping expandedPosition
            // instead and reaching the adapter through the fragment's RecyclerView, which must
            // already have one or the !! throws.
            1 -> {
                var checked: MembersListHolder = target as MembersListHolder
                var component: MemberListComponent = t as MemberListComponent
                var oldPosition: Int = checked.fragment.expandedPosition
                if (oldPosition != arg) {
                    checked.fragment.mRecyclerView.adapter!!.notifyItemChanged(oldPosition)
                }
                checked.fragment.expandedPosition = arg
                checked.fragment.mRecyclerView.adapter!!.notifyItemChanged(arg)
            }

            // Kinds 2 and 3 hand arg to the model as the question whose focus changed; the value t
            // only has its type checked by the cast.
            2 -> {
                var checked: BaseComponent<*, *> = target as ExternalScreeningQuestionsComposite
                var component: ExternalQuestionAnswerModel = t as ExternalQuestionAnswerModel
                (checked.model as ExternalScreeningQuestionsModel)
                    .signalOnFocusChanged(arg)
            }

            3 -> {
                var checked: BaseComponent<*, *> = target as InternalScreeningQuestionsComposite
                var component: InternalQuestionAnswerModel = t as InternalQuestionAnswerModel
                (checked.model as InternalScreeningQuestionsModel)
                    .signalOnFocusChanged(arg)
            }

            else -> {
                // Every kind other than 0 to 3 ends up here, so an unexpected kind surfaces as a
                // ClassCastException on the target cast.
                var checked: CheckboxGroup = target as CheckboxGroup
                var component: CheckBoxComponent = t as CheckBoxComponent
                checked.toggleIndex(arg)
            }
        }
    }
}

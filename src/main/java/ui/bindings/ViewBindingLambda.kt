/*
 * Packs many unrelated one-off tasks into one invokable object. The integer action picks the task,
 * and target is the object it works on, cast to whatever type that action expects. Most codes bind
 * a generated view binding to a component's rootView. Others create a ViewComponent, run a
 * navigation or save step, or read a fragment argument. invoke is the single entry point and sends
 * shared cases to helper methods, which branch on action again. A mismatched target and action
 * fails at the cast when invoked, not at construction.
 */
package ui.bindings

import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Person
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.databinding.ComponentBundleCardBinding
import com.syrino.android.databinding.ComponentCancelProgressBinding
import com.syrino.android.databinding.ComponentInternalOnboardingFooterBinding
import com.syrino.android.databinding.ComponentInternalOnboardingHeaderBinding
import com.syrino.android.databinding.ComponentLinkEditBinding
import com.syrino.android.databinding.ComponentMembershipStatusAtAGlanceBinding
import com.syrino.android.databinding.ComponentMembershipStatusStepBinding
import com.syrino.android.databinding.ComponentQuizAnswerBinding
import com.syrino.android.databinding.ComponentSearchInitialStateHeaderBinding
import com.syrino.android.databinding.ComponentSearchResultAppLinkBinding
import com.syrino.android.databinding.ComponentSearchResultArticleBinding
import com.syrino.android.databinding.ComponentSearchResultCommentBinding
import com.syrino.android.databinding.ComponentSearchResultEventBinding
import com.syrino.android.databinding.ComponentSearchResultSolmeBexBinding
import com.syrino.android.databinding.ComponentSearchResultMemberBinding
import com.syrino.android.databinding.ComponentSearchResultPollBinding
import com.syrino.android.databinding.ComponentSearchResultSegmentBinding
import com.syrino.android.databinding.ComposeViewLayoutBinding
import com.syrino.android.databinding.SplashFragmentBinding
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashProComponent
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components.ExternalMembershipStatusStepComponent
import com.syrino.android.features.onboarding.internal.component.CancelProgressComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.internal.component.MembershipStatusAtAGlanceComponent
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepComponent
import com.syrino.android.features.payments.components.BundleCardComponent
import com.syrino.android.features.calnorex.components.AvatarDetailComponent
import com.syrino.android.features.calnorex.components.CalnoRexComposite
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.screens.BackPressAction
import com.syrino.android.features.profile.screens.MemberEventsListFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.quiz.components.QuizAnswerComponent
import com.syrino.android.features.quiz.components.QuizResultsComposite
import com.syrino.android.features.quiz.components.QuizResultsItemComponent
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.screens.QuizQuestionFragment
import com.syrino.android.features.quiz.screens.QuizResultsFragment
import com.syrino.android.features.search.components.LegacySearchResultSegmentComponent
import com.syrino.android.features.search.components.SearchInitialStateHeaderComponent
import com.syrino.android.features.search.components.SearchResultAppLinkComponent
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultCommentComponent
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.features.search.components.SearchResultEventPageComponent
import com.syrino.android.features.search.components.SearchResultSolmeBexComponent
import com.syrino.android.features.search.components.SearchResultMemberComponent
import com.syrino.android.features.search.components.SearchResultPollComponent
import com.syrino.android.features.search.components.SearchResultSegmentComponent
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.IconView

/**
 * target is not type-checked. Each branch casts it, so the caller must pair each code with the
 * matching object; for example, action 5 needs a MembershipStatusAtAGlanceComponent.
 */
class ViewBindingLambda(val target: Any, val action: Int) : () -> Any? {

    /**
     * Serves codes 22 and 25. Code 22 binds an article component, while 25, or any other code,
     * binds the same article layout onto a SearchResultEventPageComponent's root view.
     */
    fun bindSearchResultArticle(): ComponentSearchResultArticleBinding {
        return when (action) {
            COMPONENT_SEARCH_RESULT_ARTICLE_BINDING -> ComponentSearchResultArticleBinding.bind((target as SearchResultArticleComponent).rootView)
            else -> ComponentSearchResultArticleBinding.bind((target as SearchResultEventPageComponent).rootView)
        }
    }

    /**
     * Serves codes 1 and 6, which bind the same step layout. Code 1 casts to the external
     * component, and any other code takes the internal cast.
     */
    fun bindMembershipStatusStep(): ComponentMembershipStatusStepBinding {
        return when (action) {
            BIND_EXTERNAL_MEMBERSHIP_STATUS_COMPONENT -> ComponentMembershipStatusStepBinding.bind((target as ExternalMembershipStatusStepComponent).rootView)
            else -> ComponentMembershipStatusStepBinding.bind((target as InternalMembershipStatusStepComponent).rootView)
        }
    }

    /**
     * Serves codes 9 and 16. Code 9 wraps a BadgeView built from the context of a
     * CalnoRexComposite's root view. Any other code wraps an IconView built from a
     * QuizResultsItemComponent's viewContext.
     */
    fun createViewComponent(): ViewComponent<*> {
        return when (action) {
            CREATE_BADGE_VIEW_COMPONENT -> ViewComponent(BadgeView((target as CalnoRexComposite).rootView.getContext()))
            else -> ViewComponent(IconView((target as QuizResultsItemComponent).viewContext))
        }
    }

    /**
     * Runs the side-effect tasks for codes 11, 12 and 13. It returns nothing, so invoke yields
     * Unit for these codes.
     */
    fun performAction() {
        when (action) {
            ON_EVENT_TOUCH -> {
                val event = target as Event
                // Builds the post selection from the event id and its current instance index, then
                // finishes the chain with go().
                ContentController.selectPostId(event.id).withInstanceIndex(event.currentInstance.index).go()
            }
            // Code 12 expects a Person and shows that member's event list. Code 13 falls to the
            // else branch, which asks the fragment's view model to save the profile, passing the
            // fragment and BackPressAction.
            ON_SEE_ALL_EVENTS_TOUCH -> MemberEventsListFragment.create(target as Person).show()
            else -> (target as ProfileEditFragment).viewModel.onSaveProfile(target, BackPressAction)
        }
    }

    /**
     * Returns the binding, created object or value read for action as Any?, so callers must cast
     * the result to the type their code produces. An unlisted code falls to the else branch and
     * binds ComposeViewLayoutBinding on a SearchResultSegmentComponent.
     */
    override fun invoke(): Any? {
        return when (action) {
            // Each plain binding case calls the generated bind on the component's rootView. The
            // cast sets the component type and throws if target differs.
            BIND_CANCEL_PROGRESS_COMPONENT -> ComponentCancelProgressBinding.bind((target as CancelProgressComponent).rootView)
            BIND_INTERNAL_ONBOARDING_FOOTER_COMPONENT -> ComponentInternalOnboardingFooterBinding.bind((target as InternalOnboardingFooterComponent).rootView)
            BIND_INTERNAL_ONBOARDING_HEADER_COMPONENT -> ComponentInternalOnboardingHeaderBinding.bind((target as InternalOnboardingHeaderComponent).rootView)
            BIND_MEMBERSHIP_STATUS_AT_A_GLANCE_COMPONENT -> ComponentMembershipStatusAtAGlanceBinding.bind((target as MembershipStatusAtAGlanceComponent).rootView)
            // Codes 1 and 6 share bindMembershipStatusStep, which reads action again to choose the
            // component cast.
            BIND_EXTERNAL_MEMBERSHIP_STATUS_COMPONENT -> bindMembershipStatusStep()
            BIND_INTERNAL_MEMBERSHIP_STATUS_COMPONENT -> bindMembershipStatusStep()
            BIND_EXTERNAL_SPLASH_FRAGMENT -> SplashFragmentBinding.bind((target as ExternalSplashProComponent).rootView)
            SHOW_PROFILE_EDIT_LINK -> ComponentLinkEditBinding.bind((target as LinkEditComponent).rootView)
            BIND_BUNDLE_CARD_COMPONENT -> ComponentBundleCardBinding.bind((target as BundleCardComponent).rootView)
            BIND_AVATAR_DETAIL_COMPONENT -> ComponentAvatarDetailBinding.bind((target as AvatarDetailComponent).rootView)
            // The task codes return Unit explicitly so the when expression still yields a value.
            // performAction picks the task from the same code.
            ON_PROFILE_EDIT_FRAGMENT_BACK_PRESS -> {
                performAction()
                Unit
            }
            ON_SEE_ALL_EVENTS_TOUCH -> {
                performAction()
                Unit
            }
            ON_EVENT_TOUCH -> {
                performAction()
                Unit
            }
            COMPONENT_LEGACY_SEARCH_RESULT_SEGMENT_BINDING -> ComponentSearchResultSegmentBinding.bind((target as LegacySearchResultSegmentComponent).rootView)
            COMPONENT_SEARCH_INITIAL_STATE_HEADER_BINDING -> ComponentSearchInitialStateHeaderBinding.bind((target as SearchInitialStateHeaderComponent).rootView)
            COMPONENT_SEARCH_RESULT_APP_LINK_BINDING -> ComponentSearchResultAppLinkBinding.bind((target as SearchResultAppLinkComponent).rootView)
            // Codes 22 and 25 share bindSearchResultArticle, which chooses the cast from action.
            COMPONENT_SEARCH_RESULT_ARTICLE_BINDING -> bindSearchResultArticle()
            COMPONENT_SEARCH_RESULT_COMMENT_BINDING -> ComponentSearchResultCommentBinding.bind((target as SearchResultCommentComponent).rootView)
            COMPONENT_SEARCH_RESULT_EVENT_BINDING -> ComponentSearchResultEventBinding.bind((target as SearchResultEventComponent).rootView)
            COMPONENT_SEARCH_RESULT_EVENT_PAGE_BINDING -> bindSearchResultArticle()
            COMPONENT_SEARCH_RESULT_FLEX_SPACE_BINDING -> ComponentSearchResultSolmeBexBinding.bind((target as SearchResultSolmeBexComponent).rootView)
            COMPONENT_SEARCH_RESULT_MEMBER_BINDING -> ComponentSearchResultMemberBinding.bind((target as SearchResultMemberComponent).rootView)
            COMPONENT_SEARCH_RESULT_POLL_BINDING -> ComponentSearchResultPollBinding.bind((target as SearchResultPollComponent).rootView)
            // Code 15 lets the composite build its own adapter instead of binding a layout.
            CREATE_QUIZ_RESULTS_COMPONENT_ADAPTER -> (target as QuizResultsComposite).createQuizResultsComponentAdapter()
            CREATE_BADGE_VIEW_COMPONENT -> createViewComponent()
            CREATE_VIEW_COMPONENT -> createViewComponent()
            // Reads the "position" int from the fragment arguments. With no arguments bundle the
            // result is 0, and Bundle.getInt also returns 0 for a missing key.
            GET_ANSWER_QUESTION_POSITION -> {
                val arguments = (target as QuizQuestionFragment).getArguments()
                return if (arguments != null) arguments.getInt("position") else 0
            }
            // Reads "attempt_data", giving getArgumentSafe a fresh QuizAttemptData as the default.
            GET_ARGUMENT_QUIZ_SUMMARY -> (target as QuizResultsFragment).getArgumentSafe("attempt_data", QuizAttemptData())
            COMPONENT_QUIZ_ANSWER_BINDING -> ComponentQuizAnswerBinding.bind((target as QuizAnswerComponent).rootView)
            else -> ComposeViewLayoutBinding.bind((target as SearchResultSegmentComponent).rootView)
        }
    }

    /**
     * The codes are private and unique in 0 to 28, so they mean something only inside this class.
     * They are unrelated to the codes in other invokable classes.
     */
    companion object {
        private const val BIND_EXTERNAL_SPLASH_FRAGMENT = 0
        private const val BIND_EXTERNAL_MEMBERSHIP_STATUS_COMPONENT = 1
        private const val BIND_CANCEL_PROGRESS_COMPONENT = 2
        private const val BIND_INTERNAL_ONBOARDING_FOOTER_COMPONENT = 3
        private const val BIND_INTERNAL_ONBOARDING_HEADER_COMPONENT = 4
        private const val BIND_MEMBERSHIP_STATUS_AT_A_GLANCE_COMPONENT = 5
        private const val BIND_INTERNAL_MEMBERSHIP_STATUS_COMPONENT = 6
        private const val BIND_BUNDLE_CARD_COMPONENT = 7
        private const val BIND_AVATAR_DETAIL_COMPONENT = 8
        private const val CREATE_BADGE_VIEW_COMPONENT = 9
        private const val SHOW_PROFILE_EDIT_LINK = 10
        private const val ON_EVENT_TOUCH = 11
        private const val ON_SEE_ALL_EVENTS_TOUCH = 12
        private const val ON_PROFILE_EDIT_FRAGMENT_BACK_PRESS = 13
        private const val COMPONENT_QUIZ_ANSWER_BINDING = 14
        private const val CREATE_QUIZ_RESULTS_COMPONENT_ADAPTER = 15
        private const val CREATE_VIEW_COMPONENT = 16
        private const val GET_ANSWER_QUESTION_POSITION = 17
        private const val GET_ARGUMENT_QUIZ_SUMMARY = 18
        private const val COMPONENT_LEGACY_SEARCH_RESULT_SEGMENT_BINDING = 19
        private const val COMPONENT_SEARCH_INITIAL_STATE_HEADER_BINDING = 20
        private const val COMPONENT_SEARCH_RESULT_APP_LINK_BINDING = 21
        private const val COMPONENT_SEARCH_RESULT_ARTICLE_BINDING = 22
        private const val COMPONENT_SEARCH_RESULT_COMMENT_BINDING = 23
        private const val COMPONENT_SEARCH_RESULT_EVENT_BINDING = 24
        private const val COMPONENT_SEARCH_RESULT_EVENT_PAGE_BINDING = 25
        private const val COMPONENT_SEARCH_RESULT_FLEX_SPACE_BINDING = 26
        private const val COMPONENT_SEARCH_RESULT_MEMBER_BINDING = 27
        private const val COMPONENT_SEARCH_RESULT_POLL_BINDING = 28
    }
}

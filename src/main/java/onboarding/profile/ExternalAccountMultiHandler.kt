/*
 * Dispatches on an integer variant to one of twelve unrelated callback behaviours; each case casts
 * the three stored slots and the input to the types it needs. Which object sits in which slot
 * differs by variant, so the slot types must match the variant. A mismatch only fails, with
 * ClassCastException, when acceptThrows runs. The secondary constructor fixes variant 7 and moves
 * its arguments into the slot order that case reads. Several cases hand follow-up work to other
 * variant-driven helpers such as SwitchConsumer, TaskCallback, ButtonModelAction and
 * SunkEdgesRunnable.
 */
package onboarding.profile

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.data.DiscoveryEmpty
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatus
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessAnswerListData
import com.syrino.android.features.profile.screens.LegacyProfileEditFragment
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.ListCreatorContainerModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import app.deferred.SwitchConsumer
import app.deferred.SunkEdgesRunnable
import app.callbacks4.TaskCallback
import buttons.ButtonModelAction
import kotlin.jvm.internal.Ref
import timber.log.Timber
import kotlinx.coroutines.launch
import java.io.Serializable

class ExternalAccountMultiHandler<T>(
    val first: Any?,
    val second: Any?,
    val variant: Int,
    val third: Any?,
) : MNConsumer<T>, Serializable {

    // Error handler for the strict privacy popup's agree button
    constructor(
        model: ButtonModel,
        termsCheckbox: CheckBoxComponent,
        popup: StrictPrivacyPopup,
    ) : this(termsCheckbox, model, 7, popup)

    /**
     * Cases 0, 6, 8 and 9 never read input, so any value works for them; the others cast it to a
     * case-specific type.
     */
    override fun acceptThrows(input: T) {
        when (variant) {
            0 -> {
                val model = first as ExternalAccountManagementFragmentModel
                val deleteButton = second as ButtonModel
                val handler = third as SubscriptionHandler
                // ProfileAvatarAction receives the model, delete button and subscription handler,
                // and runs through the debouncer's wrapped action, which is invoked right away.
                MNDebouncer()
                    .debouncedAction(
                        MNAction(ProfileAvatarAction(model, deleteButton, handler))
                    )
                    .run()
            }
            1 -> {
                val fetchedMembershipStatus = first as InternalMembershipStatusData
                val internalMembershipStatus = second as InternalMembershipStatus
                val onSuccess = third as MNAction
                val listData = input as RequestAccessAnswerListData
                // Questions come from the fetched status bundle and are set before the answers
                // from the input list are restored.
                InternalOnboarding.requestAccess.setQuestions(fetchedMembershipStatus.bundle.profileQuestions)
                InternalOnboarding.requestAccess.restoreAnswers(listData.answers)

                // The fetched status is stored only after the request-access state is filled, and
                // onSuccess runs last.
                internalMembershipStatus.membershipStatusData = fetchedMembershipStatus
                onSuccess.run()
            }
            2 -> {
                val nonpaidFragment = first as MBFragment
                val model = second as InternalNonpaidPlanBuyFragmentModel
                val onProcessingComplete = third as MNAction
                val error = input as CommandError
                // 410: the selected plan no longer exists
                if (error.status == 410) {
                    Timber.w("Selected Plan is no longer valid. Redirecting Onboarding...")
                    // Fetches the current network. SwitchConsumer variant 21 gets the result, and
                    // TaskCallback variant 17 carries the original error, fragment and completion
                    // action.
                    NetworkPresenter.getNetwork(
                        nonpaidFragment,
                        Network.current().id,
                        false,
                        SwitchConsumer(model, 21),
                        TaskCallback(model, error, nonpaidFragment, onProcessingComplete, 17),
                    )
                } else {
                    Timber.w("Buy Bundle Failed with Error: %s", error.message)
                    // Any other status, for example 500, goes to the model's general buy-error
                    // handling with the same completion action.
                    model.handleBuyError(error, nonpaidFragment, onProcessingComplete)
                }
            }
            3 -> {
                val fragment = first as LegacyProfileEditFragment
                val user = second as User
                val successAction = third as MNAction
                val bitmap = input as Bitmap
                // The background image is applied before the user fields are filled, and the
                // success action runs only after both.
                fragment.setBackgroundImage(bitmap)
                fragment.populateUserFields(user)
                successAction.run()
            }
            4 -> {
                // Unlike most cases, the button sits in the first slot and the fragment in the
                // second.
                val fragment = second as LegacyProfileEditFragment
                val useCase = third as GetAboutMeQuestionsImpl
                val button = first as ButtonComponent
                val loadingButtonModel = input as ButtonModel
                // The loading button model is marked dirty before the fetch is launched.
                loadingButtonModel.markDirty()
                // The coroutine runs in the button's lifecycleScope, so it is cancelled when that
                // lifecycle is destroyed.
                button.lifecycleScope.launch {
                    fragment.fetchAboutMeQuestions(useCase, ButtonModelAction(loadingButtonModel, 2))
                }
            }
            5 -> {
                val buttonModel = first as LegacyButtonModel
                val fragment = second as SettingsPlanFragment
                val plan = third as PlanData
                val error = input as CommandError

                // The button goes back to idle before the failure is logged and the error dialog
                // is shown.
                buttonModel.markIdle()

                Timber.d(
                    "Could not resubscribe to bundle %s with plan %s because: %s",
                    fragment.bundle.id,
                    plan.id,
                    error.message
                )
                DialogUtil.showError(error)
            }
            6 -> {
                val popup = first as StrictPrivacyPopup
                val agreeButton = second as ButtonComponent
                val termsCheckbox = third as CheckBoxComponent
                // Once the terms are accepted, the agree button's state is left alone; until then
                // it follows the checkbox, so checked enables it and unchecked disables it.
                if (!popup.termsAccepted) {
                    agreeButton.model.markEnabled(termsCheckbox.model.isChecked)
                }
            }
            7 -> {
                // The secondary constructor puts the checkbox in the first slot and the button
                // model in the second.
                val model = second as ButtonModel
                val termsCheckbox = first as CheckBoxComponent
                val popup = third as StrictPrivacyPopup

                val error = input as CommandError
                // The button is enabled only if the checkbox is still checked. Resetting
                // termsAccepted lets variant 6 drive the button from the checkbox again.
                model.markEnabled(termsCheckbox.model.isChecked)
                model.markIdle()
                popup.termsAccepted = false

                DialogUtil.showError(error)
            }
            8 -> {
                val model = first as ListCreatorContainerModel
                val container = second as ListCreatorContainerComponent<*>
                val row = third as HorizontalSplitContainerComponent

                // With a minimum set, no row is removed while lastIndex is at or below it; for
                // example, minSize 2 and lastIndex 2 returns with nothing changed.
                if (model.hasMinSize() && container.lastIndex <= model.minSize) return

                container.removeComponent(row)
                // The removal is signalled only when the row has a left component.
                row.leftComponent?.let {
                    model.signalComponentRemoved(it)
                }
                // When a removal brings lastIndex down to minSize, the right component of each of
                // the first minSize entries is hidden; for example, minSize 2 and lastIndex 3
                // becomes 2, and both rows are hidden.
                if (model.hasMinSize()
                    && container.lastIndex == model.minSize
                ) {
                    container.getComponents()
                        .take(model.minSize)
                        .forEach {
                            if (it is HorizontalSplitContainerComponent) {
                                it.rightComponent?.model?.toggleGone(true)
                            }
                        }
                }

                // Any removal that gets past the guard re-enables the add button.
                container.newButton.model.markEnabled()
            }
            9 -> {
                val item = first as BaseComponent<*, *>
                val handler = second as Ref.ObjectRef<MNConsumer<Boolean>>
                val action = third as MNAction
                // handler.element is read at call time, so it must already be assigned. It is
                // unregistered before the action runs.
                item.model.removeOnBusyHandler(handler.element)

                action.run()
            }
            10 -> {
                val fragment = first as BaseAboutFragment<*>
                val recyclerComponent = second as RecyclerComponent
                val tabContainer = third as ContainerComponent
                val list = input as ListData<SearchResultData>

                // Either an empty result list or a space that is not an OwnableSpace hides the
                // whole tab container.
                if (list.isEmpty() || fragment.space !is OwnableSpace) {
                    tabContainer.model.gone()
                } else {
                    // The adapter is built for the OwnableSpace looked up by the fragment's space
                    // id.
                    val recyclerAdapter = DiscoveryCardAdapter(OwnableSpace.get(fragment.space.id))
                    recyclerAdapter.updateFragment(fragment)

                    // items is asserted non-null with !!, so a non-empty list with null items
                    // throws here.
                    recyclerAdapter.updateModels(DiscoveryEmpty(), list.items!!)

                    recyclerAdapter.setSideMarginsRes(R.dimen.pixel_20dp)

                    // A horizontal layout that is not reversed, so cards run left to right.
                    val recyclerLayoutManager = LinearLayoutManager(
                        fragment.viewContext,
                        LinearLayoutManager.HORIZONTAL,
                        false,
                    )

                    recyclerComponent.withTopMarginRes(R.dimen.pixel_8dp)
                        .withBottomMarginRes(R.dimen.pixel_8dp)

                    recyclerComponent.model.also {
                        it.setHeight(MNDimen.fromDimensionRes(R.dimen.discovery_card_size))
                        it.setAdapter(recyclerAdapter)
                        it.setLayoutManager(recyclerLayoutManager)
                    }
                    // Rendering comes after margins, height, adapter and layout manager are all
                    // set.
                    recyclerComponent.renderAndPopulate()
                    // SunkEdgesRunnable variant 2 is passed to runWithDelay with a delay of 500
                    // after rendering.
                    fragment.runWithDelay(SunkEdgesRunnable(recyclerComponent, 2), 500)
                }
            }
            else -> {
                // Reached by every variant outside 0 through 10, including negative values.
                val requestButtonModel = first as LegacyButtonModel
                val ownableSpace = second as OwnableSpace
                val fragment = third as BaseAboutFragment<*>

                // The request button returns to idle for every space type, before the flag update
                // and the rebuild.
                requestButtonModel.markIdle()
                // The pending invite request flag is set only for a SolmeBex; every space type
                // has its button rebuilt.
                if (ownableSpace is SolmeBex) {
                    ownableSpace.setHasPendingInviteRequest(true)
                }
                fragment.setupRequestAccessButton()
            }
        }
    }
}

/*
 * Reacts to events on the personal links editor, picked by actionId. Id 0 is the save tap. It
 * first checks every link item and stops with a toast if any has errors. If all items are idle and
 * none is still being edited, it saves at once. Otherwise it applies the pending text, shows a
 * loading dialog and defers the save until the list is idle. Ids 1 and 3 or higher apply the items
 * when given false, and id 2 applies them when given 6.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import app.deferred.DeferredAction

import java.io.Serializable

import kotlin.jvm.internal.Ref

internal class PersonalLinksSaveConsumer(
    private val fragment: PersonalLinksEditFragment, private val actionId: Int
) :
    MNConsumer<Any?>, Serializable {

    override fun acceptThrows(item: Any?) {
        when (actionId) {
            0 -> {
                val textGutterModel = item as TextGutterModel
                val saveAction = SavePersonalLinksAction(fragment)
                // A BooleanRef lets LinkEditValidationConsumer set a flag from inside the
                // iteration. The consumer with id 1 fills hasErrors, and the one with id 0 fills
                // textIsChanging.
                val hasErrors = Ref.BooleanRef()
                with(fragment) {
                    listCreator.iterateOnItems(LinkEditValidationConsumer(hasErrors, 1))
                    if (hasErrors.element) {
                        ToastUtil.showNeutral(R.string.error_fix_before_saving)
                    } else {
                        val textIsChanging = Ref.BooleanRef()
                        listCreator.iterateOnItems(LinkEditValidationConsumer(textIsChanging, 0))
                        // It saves directly only when every item is idle and no text is changing.
                        // For example, if all items are idle but one is still being typed in, the
                        // text is applied and the save waits on waitForIdle.
                        val invalidLinks = !listCreator.areAllItemsIdle() || textIsChanging.element
                        if (!invalidLinks) {
                            saveAction.invoke()
                        } else {
                            if (textIsChanging.element) {
                                applyToItems()
                            }
                            LoadingDialog.showDark()
                            // The deferred save runs the same SavePersonalLinksAction as the
                            // direct path.
                            listCreator.waitForIdle(DeferredAction(fragment, saveAction, 12))
                        }
                    }
                }
            }
            1 -> {
                with(fragment) {
                    if (!(item as Boolean)) {
                        applyToItems()
                    }
                }
            }
            2 -> {
                with(fragment) {
                    if ((item as Int) == 6) {
                        applyToItems()
                    }
                }
            }
            else -> {
                with(fragment) {
                    if (!(item as Boolean)) {
                        applyToItems()
                    }
                }
            }
        }
    }
}

package com.syrino.android.app.navigation.commands

import app.actions5.NumberedAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/** Opens the badges a member holds for one custom field. */
class NavigateToBadgeList(
    val userId: Long,
    val customFieldId: Long,
    onSuccess: MNAction = NumberedAction(4),
    onError: MNConsumer<CommandError>? = null,
) : NavigationCommand(onSuccess, onError)

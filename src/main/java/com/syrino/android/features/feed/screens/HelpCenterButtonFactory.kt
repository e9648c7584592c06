/*
 * Builds the help-center navigation button for a member feed. Each call asks IntercomUtil for the
 * support action and title, and makes a profile-style button whose click goes to
 * ActionWithTitleHandler. It then seeds the button's badge with the client's unread conversation
 * count.
 */
package com.syrino.android.features.feed.screens

import actions.ActionWithTitleHandler
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.todo.base.BaseComponent

class HelpCenterButtonFactory(
    private val fragment: MemberFeedFragment
) : () -> BaseComponent<NavigationButtonComponent, NavigationButtonModel> {

    override fun invoke(): BaseComponent<NavigationButtonComponent, NavigationButtonModel> {
        val actionWithTitle: ActionWithTitle = IntercomUtil.getSupportActionAndTitle(fragment)
        return NavigationButtonComponent.forProfile(
            title = actionWithTitle.title.get(fragment),
            onClick = { ActionWithTitleHandler(1, actionWithTitle).accept(it) }
        ).apply {
            // The count is read once, at creation; later changes must be written into the model
            // separately.
            model.indicatorCount = IntercomUtil.client.unreadConversationCount
        }
    }

}

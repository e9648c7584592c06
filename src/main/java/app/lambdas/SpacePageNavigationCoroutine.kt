/*
 * Builds a suspend block that, when run in a coroutine scope, sends a command on the application's
 * navigation bus to open the space of the component's post, with "space_page" as landing source.
 */
package app.lambdas

import com.syrino.android.app.navigation.commands.NavigateToSpace
import kotlinx.coroutines.CoroutineScope
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.search.components.SearchResultSpacePageComponent

fun SpacePageNavigationCoroutine(spacePageComponent: SearchResultSpacePageComponent): suspend CoroutineScope.() -> Unit = {
  MBApplication.getNavigationBus().send(
    NavigateToSpace(
      spacePageComponent.model.postData.spaceTag.id,
      landingSource = "space_page"
    )
  )
}

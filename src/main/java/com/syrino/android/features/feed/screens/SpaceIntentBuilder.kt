package com.syrino.android.features.feed.screens

import android.content.Context
import android.content.Intent
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.fragments.MBFragment

/** Intents for a space's screens. */
object SpaceIntentBuilder {
    const val EXTRA_PROPERTIES_SPACE = "properties_space"

    /** The space's properties: its own page. */
    fun propertiesIntent(context: Context?, space: Space): Intent =
        Intent(Intent.ACTION_VIEW).putExtra(EXTRA_PROPERTIES_SPACE, space)
}

/** Starts the intent; a space properties intent is served in the app by opening the space. */
fun MBFragment.launchActivity(intent: Intent) {
    val space = intent.getSerializableExtra(SpaceIntentBuilder.EXTRA_PROPERTIES_SPACE) as? Space
    if (space != null) FragmentNavigator.showSpace(space) else startActivity(intent)
}

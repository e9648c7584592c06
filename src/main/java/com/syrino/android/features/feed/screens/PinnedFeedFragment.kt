/*
 * Shows the pinned posts of a single pin type inside a space, such as a network or a smaller
 * space. create stores the space and pin type as arguments, and onParseArguments reads them back
 * with OwnableSpace.EMPTY and an empty string as fallbacks. The title, feed query and empty-state
 * message are all built from these two values. getPrimarySpaceContext returns the same space, and
 * the title refresh uses it to decide whether to show the settings icon.
 */
package com.syrino.android.features.feed.screens

import android.view.Gravity

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.empty
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.PinnedFeedQuery
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

import org.apache.commons.lang3.StringUtils

import timber.log.Timber

@FeedNavigation
@StabilityInferred(parameters = 0)
class PinnedFeedFragment : BaseFeedFragment()
{
    lateinit var space: OwnableSpace
    lateinit var pinType: String

    companion object {
        @JvmStatic
        fun create(space: OwnableSpace, pinType: String) = PinnedFeedFragment().applyArguments(
            "space" to space,
            "pin_type" to pinType
        )
    }

    override fun onParseArguments() {
        space = getArgumentSafe("space", OwnableSpace.EMPTY)
        pinType = getArgumentSafe("pin_type", String.empty())
        Timber.d("Space: ${space.id}; Pin Type: $pinType")
    }

    override fun onRefreshTitleComponent() {
        titleComponent.model.apply {
            // Only the first character is upper-cased, so "announcements" becomes "Announcements".
            val title = StringUtils.capitalize(pinType)
            val formattedTitle =
                if (space is Network) {
                    title
                } else {
                    // Outside a Network, the template combines the pin type and the space name,
                    // and the result is cut down to 40 characters with an ellipsis.
                    StringUtil.truncateTextWithEllipsis(
                        resolveString(R.string.filtered_feed_title_template, title, space.name),
                        40
                    )
                }
            // The formatted title is set here.
            setTitle(formattedTitle).setPrimaryLeftAsBack { popSelf(); true }
            // The value comes from getPrimarySpaceContext below, which is this space. The else
            // branch removes the icon so that a refresh never leaves it showing for non-hosts.
            if (primarySpaceContext.isHostOrModerator()) {
                setPrimaryRightIcon(R.drawable.settings_24) { PinnedFeedConsumer(this@PinnedFeedFragment, 1).accept(it) }
            } else {
                removePrimaryRightItem()
            }
        }
    }

    override fun onCreateFeedQuery(): FeedQuery {
        // The query combines the space id and the raw, uncapitalized pin type.
        return PinnedFeedQuery.create(space.id, pinType)
    }

    override fun onCreateEmptyFeedComponent(): BaseComponent<*, *> {
        return TextComponent.create(
            resolveString(R.string.no_pinned_template, pinType),
            TextStyle.TEXT_STYLE_3_GREY_7_REGULAR)
        .apply {
            horizontalAlignment = Gravity.CENTER_HORIZONTAL
        }
    }

    override val hostContext: Int get() {
        return 4
    }

    override fun getPrimarySpaceContext(): OwnableSpace {
        return space
    }
    
}

/*
 * Appends a post card's subtitle to a string builder. An optional location comes first, passed
 * through the ellipsis helper with a limit of 25, followed by a bullet. Then comes a template
 * string filled with the card's creation or edit time.
 */
package app.results

import android.content.Context
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNStringBuilder
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.time.format.TimeFormat
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.StringUtil

class PostCardSubtitleBuilder(
    val context: Context,
    val card: PostCard,
    val longDate: Boolean,
) : (MNStringBuilder) -> Unit
{
    override fun invoke(builder: MNStringBuilder)
    {
        if (card.locationEnabled)
        {
            builder.append(StringUtil.truncateTextWithEllipsis(card.location, 25))
            builder.append(" • ")
        }
        // posted_template is used when the card was edited shortly after creation, and
        // updated_template otherwise.
        val key = if (card.wasEditedShortlyAfterCreation) R.string.posted_template else R.string.updated_template

        // longDate selects a calendar-style date; otherwise the time is formatted relative to now.
        if (longDate)
        {
            // January 2
            val upticksByName = TimeWizard.formatSmart(card.createdOrEditedAt, TimeFormat.Smart.LongDate, context)
            builder.append(key, upticksByName)
        }
        else
        {
            // 3 weeks ago
            val upticksByName = TimeWizard.formatRelative(card.createdOrEditedAt, context = context)
            builder.append(key, upticksByName)
        }
    }
}

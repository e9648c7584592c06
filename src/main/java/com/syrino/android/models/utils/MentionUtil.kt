package com.syrino.android.models.utils

import com.linkedin.android.spyglass.mentions.MentionsEditable
import com.syrino.android.data.models.MemberMention

/** The members that a post's text mentions. */
object MentionUtil {

    /** A link to a member profile, "…/members/{id}", inside an anchor's href. */
    private val MEMBER_ANCHOR = Regex("<a\\s[^>]*href\\s*=\\s*[\"'][^\"']*/members/(\\d+)[^\"']*[\"']", RegexOption.IGNORE_CASE)

    /** The ids of the members mentioned in the editor text, in order, without repeats. */
    @JvmStatic
    fun getMentionMemberIdsFromMentionsText(text: MentionsEditable): List<Long> =
        text.mentionSpans.mapNotNull { (it.mention as? MemberMention)?.memberId }.distinct()

    /** The ids of the members whose profile links appear as anchors in the HTML, without repeats. */
    @JvmStatic
    fun findMemberIdsFromMentionAnchors(html: String): List<Long> =
        MEMBER_ANCHOR.findAll(html).mapNotNull { it.groupValues[1].toLongOrNull() }.distinct().toList()
}

/*
 * Wraps feed data that carries a space and picks which card class represents it. create inspects
 * the space's runtime type: a SolmeBex yields a member or non-member card, while every other
 * space, including the listed EMPTY constants, yields a plain SpaceCard through empty.
 */
package com.syrino.android.features.feed.cards.space

import com.syrino.android.app.models.spaces.api.AboutSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.json.FeedData
import com.syrino.android.extensions.toFancyString
import com.syrino.android.features.feed.cards.space.member.MemberCard
import com.syrino.android.features.feed.cards.space.nonmember.NonMemberCard
import com.syrino.android.features.feed.models.FeedCard

open class SpaceCard(
    feedData: FeedData
) : FeedCard(feedData)
{
    companion object
    {
        // JvmOverloads adds a no-argument overload for Java callers, which builds the card around
        // a default FeedData().
        @JvmOverloads
        @JvmStatic
        fun empty(
            feedData: FeedData = FeedData()
        ): SpaceCard
        {
            return SpaceCard(feedData)
        }

        @JvmStatic
        fun create(
            feedData: FeedData
        ): SpaceCard
        {
            return when (val space = feedData.space) {
                is SolmeBex -> {
                    when {
                        // Only a SolmeBex gets a member or non-member card, based on whether the
                        // user belongs to it.
                        space.isMember() -> MemberCard(feedData)
                        else -> NonMemberCard(feedData)
                    }
                }
                is Network,
                is LiveSpace,
                is Segment -> empty(feedData)
                // Branches are tested top to bottom, so a value already matched by an is check
                // above never reaches these equality checks. These branches and the else branch
                // all give the same plain card.
                Network.EMPTY,
                SolmeBex.EMPTY,
                LiveSpace.EMPTY,
                Space.EMPTY,
                NonOwnableSpace.EMPTY,
                OwnableSpace.EMPTY,
                is AboutSpace -> empty(feedData)
                else -> empty(feedData)
            }
        }
    }

    /**
     * Read through feedData on every access rather than stored, so it always reflects the current
     * feed data.
     */
    val space: Space
        get() = feedData.space

    /**
     * linkedMapOf keeps insertion order, so the fields print as Feed ID, Space Name, then Class
     * Type. The class name is that of the runtime subclass, such as MemberCard.
     */
    override fun toString(): String =
        String.toFancyString(
            linkedMapOf(
                "Feed ID" to feedData.id,
                "Space Name" to space.name,
                "Class Type" to this::class.java.simpleName
            )
        )
}

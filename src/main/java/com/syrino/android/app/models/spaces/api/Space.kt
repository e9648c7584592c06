package com.syrino.android.app.models.spaces.api

import android.net.Uri
import app.callbacks4.CallbackDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.empty
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Anything the user can be in: the network, its flex spaces, segments and live spaces. The
 * companion looks them up in the shared Spaces cache by id and fetches misses from the server.
 */
interface Space : java.io.Serializable {
    val type: String
    val id: Long
    val name: String
    val description: String
    val createdAt: String
    val creatorId: Long
    val updatedAt: String
    val lastActivityAt: String
    val location: String
    val siloName: MNString
    val theme: ThemeData
    val isValid: Boolean
    val isNotValid: Boolean get() = !isValid

    // Function forms of the two checks above, for callers that call them.
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("isValidSpace")
    fun isValid(): Boolean = isValid

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("isNotValidSpace")
    fun isNotValid(): Boolean = isNotValid

    fun refresh(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )

    /** The tag that posts made in this space carry. */
    fun toTagData(): TagData = TagData.fromSpace(this)

    companion object : SpaceRepository<Space> {
        /** A space built from a search hit: a segment or a flex space, else EMPTY. */
        @JvmStatic
        fun from(data: SearchResultData): Space = when {
            data.segment != null -> Spaces.cache(SegmentImpl(data.segment))
            data.solmeBex != null -> data.toSpace()
            else -> EMPTY
        }

        /** The network's event creation page, opened for the given space. */
        @JvmStatic
        fun getEventCreationLink(spaceId: Long, spaceType: String): String =
            creationLink(Network.current().eventCreationLink, spaceId, spaceType)

        /** The network's article creation page, opened for the given space. */
        @JvmStatic
        fun getArticleCreationLink(spaceId: Long, spaceType: String): String =
            creationLink(Network.current().articleCreationLink, spaceId, spaceType)

        private fun creationLink(link: String, spaceId: Long, spaceType: String): String =
            if (link.isBlank()) link
            else Uri.parse(link).buildUpon()
                .appendQueryParameter("space_id", spaceId.toString())
                .appendQueryParameter("space_type", spaceType)
                .build().toString()

        @JvmStatic
        override fun get(spaceId: Long): Space = Spaces[spaceId] ?: EMPTY

        @JvmStatic
        fun getOrFetch(
            handler: SubscriptionHandler?,
            spaceId: Long,
            onSuccess: MNConsumer<Space>,
            onError: MNConsumer<CommandError>,
        ) = getOrFetch(handler, spaceId, null, null, onSuccess, onError)

        @JvmStatic
        override fun getOrFetch(
            handler: SubscriptionHandler?,
            spaceId: Long,
            inviteToken: String?,
            referralToken: String?,
            onSuccess: MNConsumer<Space>,
            onError: MNConsumer<CommandError>,
        ) {
            Spaces[spaceId]?.takeIf { referralToken == null }?.let { onSuccess.accept(it) }
                ?: refresh(handler, spaceId, inviteToken, referralToken, onSuccess, onError)
        }

        /** A valid cached space refreshes itself in place; any other id, or a link's referral token (only a fetch by id hands it on), is fetched and cached. */
        @JvmStatic
        override fun refresh(
            handler: SubscriptionHandler?,
            spaceId: Long,
            inviteToken: String?,
            referralToken: String?,
            onSuccess: MNConsumer<Space>,
            onError: MNConsumer<CommandError>,
        ) {
            val localSpace = get(spaceId).takeIf { it.isValid && referralToken == null }
            if (localSpace != null) {
                localSpace.refresh(handler, { onSuccess.accept(localSpace) }, onError)
            } else {
                NetworkPresenter.getSpace(
                    handler, spaceId, inviteToken, referralToken,
                    CallbackDispatcher<Space>(5, handler, onError, onSuccess), // a course space reads its course before it is handed on
                    onError
                )
            }
        }
    }

    /** Null-object space: no id, no name, never valid; a refresh fails with a generic error. */
    object EMPTY : Space {
        override val type = String.empty()
        override val id = -1L
        override val name = String.empty()
        override val description = String.empty()
        override val createdAt = String.empty()
        override val creatorId = -1L
        override val updatedAt = String.empty()
        override val lastActivityAt = String.empty()
        override val location = String.empty()
        override val siloName: MNString get() = MNString.EMPTY
        override val theme: ThemeData get() = ThemeData()
        override val isValid = false

        override fun refresh(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>) =
            onError.accept(CommandError.genericError())

        private fun readResolve(): Any = EMPTY
    }
}

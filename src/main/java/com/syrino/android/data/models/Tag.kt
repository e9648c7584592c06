/*
 * Wraps a TagData record for a space, network or post category and answers what the current user
 * may do there. Name, theme and permissions are worked out on each read from tagData, the current
 * Network and User.current(), so results follow whichever network and user are current at call
 * time. Role checks pass id and toSpaceType() to User, and only the Network and SolmeBex types can
 * pass them. Companion factories build tags for the current network, a Space, an empty record, or
 * Question and Poll categories with id 0. The readOnly and placeholder flags change only how name
 * is rendered.
 */
package com.syrino.android.data.models

import android.annotation.SuppressLint
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.getOrFallback
import com.syrino.android.extensions.isEqualAny
import java.io.Serializable

@SuppressLint("WrongConstant")
class Tag private constructor(val tagData: TagData) : Serializable, FeatureFlagContainer
{
  var isReadOnly = false
    private set

  var isSectionPlaceholder = false
    private set

  var isSpacePlaceholder = false
    private set

  // A stored name is returned only when non-blank; otherwise the getter derives one from tagData
  // on every read.
  var name: MNString = MNString.EMPTY

    set(value) {
      field = value
    }
    get() = when
    {
      field.isNotBlank -> field
      tagData.isEmpty() -> MNString.EMPTY

      // Placeholders wrap tagData.name in a template: read-only uses posting_to_space_template,
      // otherwise the arrow template. A placeholder with a blank stored name and isReadOnly false
      // gets the arrow template.
      isSpacePlaceholder ->
        when (isReadOnly)
        {
          true -> MNString.fromStringRes(R.string.posting_to_space_template, tagData.name)
          else -> MNString.fromStringRes(R.string.posting_to_space_arrow_template, tagData.name)
        }

        else -> MNString.fromString(tagData.name)
    }

  fun canCreatePost(postType: String): Boolean
  {
    // Only Network and SolmeBex tags can hold posts; every other type is rejected before any flag
    // is read.
    if (!isOwnableSpaceType) return false

    val enabled = tagData.enabledFeatures
    // A disabled feed blocks every post type except events, which still go on to the EVENTS check
    // below.
    if (!enabled.getOrFallback(FeatureFlag.FEED) && postType != "event") return false

    val isHostOrModerator = User.current().isHostOrModeratorOf(id, toSpaceType())
    val isMember = User.current().isMemberOf(id, toSpaceType())
    // Hosts and moderators need the feature; members also need the member creation flag
    val can: (FeatureFlag, FeatureFlag) -> Boolean = { feature, memberFeature ->
      enabled.getOrFallback(feature) && (isHostOrModerator || isMember && enabled.getOrFallback(memberFeature))
    }

    // A member who is not a host, asking for "poll" with FEED and POLLS on but
    // MEMBER_POLL_CREATION off, gets false, while a host gets true. Prompts and introductions need
    // membership only, and unknown types are false.
    return when (postType)
    {
      "prompt", "introduction" -> isMember
      "article" -> can(FeatureFlag.ARTICLES, FeatureFlag.MEMBER_ARTICLE_CREATION)
      "tip" -> can(FeatureFlag.POSTS, FeatureFlag.MEMBER_POST_CREATION)
      "poll" -> can(FeatureFlag.POLLS, FeatureFlag.MEMBER_POLL_CREATION)
      "event" -> can(FeatureFlag.EVENTS, FeatureFlag.MEMBER_EVENT_CREATION)
      else -> false
    }
  }

  companion object
  {
    private const val PLACEHOLDER_ID = 0L

    @JvmStatic
    @JvmOverloads
    fun create(data: TagData = TagData.fromSpace(Network.current())) = Tag(data)

    @JvmStatic
    fun createQuestion(): Tag
    {
      val data = TagData()
        .apply { id = 0L }
        .apply { type = "Question" }
        .apply { isVisible = true }
        // The name goes with the data sent to the server, so the post's tag read back shows it too.
        .apply { name = MBApplication.getContext().getString(R.string.question) }

      // The name is set here as well, so the getter returns it instead of falling back to tagData.
      return Tag(data)
        .apply { name = MNString.fromStringRes(R.string.question) }
    }

    @JvmStatic
    fun createPoll(): Tag
    {
      val data = TagData()
        .apply { id = 0L }
        .apply { type = "Poll" }
        .apply { isVisible = true }

      return Tag(data)
        .apply { name = MNString.fromStringRes(R.string.poll) }
    }

    @JvmStatic
    fun empty() = Tag(TagData())

    @JvmStatic
    fun from(space: Space?) = Tag(TagData.fromSpace(space))
  }

  fun canCurrentUserGoLive(): Boolean
  {
    if (!isOwnableSpaceType) return false

    // Going live is refused when Chime is unavailable or this id already has an online live
    // session.
    if (!AppUtil.hasChimeAvailable()) return false
    val network = Network.current()
    if (network.onlineLiveSpaces.hasOnlineLive(id)) return false

    // In the network itself, a host can always go live, and moderators need the network-level
    // moderator flag.
    if (isNetworkType())
    {
      val canModeratorLive = isModerator && network.isFeatureFlagEnabled(FeatureFlag.MODERATOR_LIVE_STREAM_CREATION)
      return isHost || canModeratorLive
    }

    // Other ownable spaces read separate space-level host and moderator flags from the network,
    // not from this tag.
    val canHostLive = isHost && network.isFeatureFlagEnabled(FeatureFlag.SPACE_HOST_LIVE_STREAM_CREATION)
    val canModeratorLive = isModerator && network.isFeatureFlagEnabled(FeatureFlag.SPACE_MODERATOR_LIVE_STREAM_CREATION)

    // Anyone who can go live in the network can also go live in its spaces
    return create().canCurrentUserGoLive() || canHostLive || canModeratorLive
  }

  val avatarUrl: String get() = tagData.avatarUrl

  val canCreateContent: Boolean get() = tagData.canCreateContent

  val hasAvatar: Boolean get() = tagData.isNotEmpty && tagData.avatarUrl.isNotBlank()

  val hasTheme get() = theme.isNotEmpty

  val id: Long get() = tagData.id

  // Uses this tag's own theme when it is non-empty, otherwise the current network's theme.
  val overrideTheme: ThemeData get()
  {
    return when (tagData.theme.isNotEmpty)
    {
      true -> tagData.theme
      false -> Network.current().theme
    }
  }

  val privacy: String get() = tagData.privacy

  // Ownable types always show the network theme, even when tagData carries one; other tags go
  // through overrideTheme.
  val theme: ThemeData get()
  {
    return when (isOwnableSpaceType)
    {
      true -> Network.current().theme
      false -> overrideTheme
    }
  }

  val type: String get() = tagData.type

  fun isAnyPrivacy(vararg privacyTypes: String): Boolean = privacy.isEqualAny(*privacyTypes)

  fun isAnyType(vararg tagTypes: String): Boolean = type.isEqualAny(*tagTypes)

  fun isClientSideOnly(): Boolean = type == "Network"

  fun isEmpty(): Boolean = tagData.isEmpty()

  override fun isFeatureFlagEnabled(featureFlag: FeatureFlag) : Boolean
    = tagData.isFeatureFlagEnabled(featureFlag)

  override fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag): Boolean
    = tagData.isFeatureFlagEnabled(featureFlag)

  // These four role checks return false for any non-ownable type without querying User.
  val isHost: Boolean get() = isOwnableSpaceType && User.current().isHostOf(id, toSpaceType())

  val isHostOrModerator: Boolean get() = this.isOwnableSpaceType && User.current().isHostOrModeratorOf(this.id, this.toSpaceType())

  val isMember: Boolean get() = this.isOwnableSpaceType && User.current().isMemberOf(this.id, this.toSpaceType())

  val isModerator: Boolean get() = this.isOwnableSpaceType && User.current().isModeratorOf(this.id, this.toSpaceType())

  fun isNetworkType(): Boolean = type == "Network"

  fun isNotEmpty(): Boolean = !isEmpty()

  val isOwnableSpaceType: Boolean get() = this.type.isEqualAny("Network", "SolmeBex")

  fun isPrivacy(privacyType: String): Boolean = privacy == privacyType

  fun isType(tagType: String): Boolean = tagData.type.equals(tagType)

  fun isVisible(): Boolean = tagData.isNotEmpty && tagData.isVisible

  // Changes only type and id, so name and visibility keep their current values.
  fun markAsQuestion()
  {
    tagData.type = "Question"
    tagData.id = 0
  }

  @JvmOverloads
  fun markAsReadOnly(readOnly: Boolean = true)
  {
    isReadOnly = readOnly
  }

  @JvmOverloads
  fun markAsSpacePlaceholder(placeholder: Boolean = true)
  {
    isSpacePlaceholder = placeholder
  }

  // Any other type, such as Question or Poll, maps to an empty string before it reaches the User
  // role queries.
  fun toSpaceType(): String =
    when (this.type)
    {
      "Network" -> "Network"
      "Segment" -> "Segment"
      "SolmeBex" -> "SolmeBex"
      else -> ""
    }
}

/*
 * Holds the data the member attribution card shows: the member object, avatar URL, name, segment,
 * bio, and flags for actions and follow state. updateFromMember fills all of it from a MemberData
 * and a space, and each setter returns the model for chaining. The has-checks treat null, empty
 * and whitespace-only strings as absent.
 */
package com.syrino.android.features.detail.components;

import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.data.models.User;
import com.syrino.android.extensions.PersonThinDataKt;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

import org.apache.commons.lang3.StringUtils;

public class MemberAttributionCardModel extends BaseComponentModel<MemberAttributionCardModel>
{
    public MemberData memberObject;

    public String avatarUrl;
    public String name;
    /**
     * Starts as MNString.EMPTY, so hasSegment and getSegment work before any setter runs.
     */
    public MNString segment = MNString.EMPTY;
    public String bio;

    public boolean actionsShown;
    public boolean following;

    public boolean hasActions()
    {
        // Actions need both the flag and a member, because follow and chat both act on
        // memberObject.
        return this.actionsShown && hasMemberObject();
    }

    public boolean hasAvatarUrl()
    {
        // isNotBlank treats null, "" and "   " all as having no avatar, so load is skipped.
        return StringUtils.isNotBlank(this.avatarUrl);
    }

    public boolean hasBio()
    {
        return StringUtils.isNotBlank(this.bio);
    }

    public boolean hasSegment()
    {
        return this.segment.isNotBlank();
    }

    public boolean hasMemberObject()
    {
        return this.memberObject != null;
    }

    public boolean isFollowing()
    {
        return this.following;
    }

    //region Getters and Setters
    public String getAvatarUrl()
    {
        return this.avatarUrl;
    }

    public MemberAttributionCardModel setAvatarUrl(String avatarUrl)
    {
        this.avatarUrl = avatarUrl;

        return this;
    }

    public MemberData getMemberObject()
    {
        return this.memberObject;
    }

    public String getName()
    {
        return this.name;
    }

    public MemberAttributionCardModel setName(String name)
    {
        this.name = name;

        return this;
    }

    public MNString getSegment()
    {
        return this.segment;
    }

    /**
     * Wraps the plain string in an MNString; updateFromMember sets the field directly instead.
     */
    public MemberAttributionCardModel setSegment(String segment)
    {
        this.segment = MNString.fromString(segment);

        return this;
    }

    public String getBio()
    {
        return this.bio;
    }

    public MemberAttributionCardModel setBio(String bio)
    {
        this.bio = bio;

        return this;
    }

    public MemberAttributionCardModel setFollowing(boolean following)
    {
        this.following = following;

        return this;
    }

    public MemberAttributionCardModel showActions(boolean showActions)
    {
        this.actionsShown = showActions;

        return this;
    }

    public MemberAttributionCardModel updateFromMember(MemberData member, OwnableSpace space)
    {
        this.memberObject = member;

        this.setAvatarUrl(member.avatarUrl);
        this.setName(member.getFullName());

        // Assigns the MNString from getAttributionTitleWithFallback directly, bypassing
        // setSegment's string wrapping.
        this.segment = PersonThinDataKt.getAttributionTitleWithFallback(member, space);
        this.setBio(member.miniBio);
        // Actions are hidden when the member is the current user.
        this.showActions(!User.current().isSelf(member));
        // Takes the follow state at update time; refreshFollowState in the component reads it
        // again after a toggle.
        this.setFollowing(User.current().hasFollowedMember(member));

        return this;
    }
    //endregion
}

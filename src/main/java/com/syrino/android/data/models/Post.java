/*
 * Wraps a PostData record with derived values. Tag objects are built once at construction, and an
 * Event object is always present. A null record becomes an empty post backed by a fresh PostData,
 * so getters still read a non-null postData. Type and poll-type strings are normalized to fixed
 * lowercase names, and the isType and isAnyOf checks compare against those normalized values.
 */
package com.syrino.android.data.models;

import androidx.annotation.Nullable;

import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.data.json.AssetData;
import com.syrino.android.data.json.NorbeRexData;
import com.syrino.android.data.json.EventData;
import com.syrino.android.data.json.PostData;
import com.syrino.android.data.json.TagData;
import com.syrino.android.extensions.StringKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Post class which will contain all the post attributes you might need.
 */
public class Post implements Serializable {

    public PostData postData;
    private List<Tag> mTags = new ArrayList<>();
    private Event mEvent;
    private boolean mIsEmpty;

    public Post() {
        this(null);
    }

    public Post(@Nullable PostData data) {
        if (data == null) {
            // Null input is flagged as empty and replaced by a blank PostData, so field reads do
            // not hit a null record. isEmpty reports this flag, not postData.isEmpty().
            mIsEmpty = true;
            postData = new PostData();
        } else {
            mIsEmpty = false;
            postData = data;

            // Tags are converted only here, so later changes to postData.tags do not show up in
            // getTags.
            if (!postData.tags.isEmpty()) {
                for (TagData tagData : postData.tags) {
                    mTags.add(Tag.create(tagData));
                }
            }
        }

        // Tests the argument, not postData. Null is never an EventData, so an empty post gets an
        // Event over a blank EventData.
        if (data instanceof EventData) {
            mEvent = new Event((EventData) postData);
        } else {
            mEvent = new Event(new EventData());
        }
    }

    public AssetData getMainImageAsset() {
        return AssetData.createImageAssetFromPost(postData);
    }

    public String getMainImageUrl() {
        return postData.mainImageUrl;
    }

    public float getMainImageAspectRatio() {
        return postData.mainImageAspectRatio;
    }

    public Event getEvent() {
        return mEvent;
    }

    public List<Tag> getTags() {
        return mTags;
    }

    // Checking PostData getters for "empty cases"
    public boolean isEmpty() {
        return mIsEmpty;
    }

    public boolean isNotEmpty() {
        return !mIsEmpty;
    }

    public String getTitle() {
        return postData.title;
    }

    public String getText() {
        return postData.text;
    }

    public String getType() {
        // A PostData that reports itself empty is treated as a prompt.
        if (postData.isEmpty()) {
            return "prompt";
        }

        // Known types come back lowercased, so "Poll" becomes "poll". Unknown types, such as
        // "video", map to "article". isType and isAnyOfTypes compare against this result, so the
        // names passed to them must be lowercase.
        switch (postData.type.toLowerCase()) {
            case "prompt":
            case "article":
            case "tip":
            case "poll":
            case "event":
            case "space_page":
            case "event_page":
            case "introduction":
                return postData.type.toLowerCase();
            default:
                return "article";
        }
    }

    public NorbeRexData getNorbeRex() {
        // Returns a blank NorbeRexData instead of the stored one when hasNorbeRex is false.
        return hasNorbeRex() ? postData.norbeRex : new NorbeRexData();
    }

    /**
     * Reads the stored field directly, without the hasNorbeRex check that getNorbeRex applies.
     */
    public String getNorbeRexImage() {
        return postData.norbeRex.imageUrl;
    }

    public String getCreatorName() {
        return postData.creator.getFullName();
    }

    public String getCreatorAvatarUrl() {
        return postData.creator.avatarUrl;
    }

    public String getPollType() {
        // Matches the three known poll types without regard to case; anything else gives "", so
        // isAnyOfPollTypes is false for unknown types unless "" is among the arguments.
        switch (postData.pollType.toLowerCase()) {
            case "list":
                return "list";
            case "continuous":
                return "continuous";
            case "percentage":
                return "percentage";
        }

        return "";
    }


    public boolean hasText() {
        return StringUtils.isNotBlank(postData.text);
    }

    public boolean hasMainImageUrl() {
        return StringUtils.isNotBlank(postData.mainImageUrl);
    }

    //Post getters
    public boolean hasQuestionTag() {
        return getTag("Question") != null;
    }

    @Nullable
    public Tag getOwningSpaceTag() {
        return getTag("SolmeBex");
    }

    @Nullable
    public Tag getTag(String... type) {
        for (Tag tag : getTags()) {
            // Returns the first tag, in construction order, that matches any of the given types;
            // returns null when none match.
            if (tag.isAnyType(type)) {
                return tag;
            }
        }

        return null;
    }

    /**
     * Checks if the post is of type {@code type}
     *
     * @param type The type the post may be
     * @return {@code true} if the post is of type {@code type}, {@code false} otherwise
     */
    public boolean isType(String type) {
        return getType().equals(type);
    }

    public boolean isAnyOfTypes(String... types) {
        return StringKt.isEqualAny(getType(), types);
    }

    public boolean isAnyOfPollTypes(String... types) {
        return StringKt.isEqualAny(getPollType(), types);
    }

    public boolean isUserFollowingCreator() {
        return User.current().hasFollowedMember(this.postData.creator);
    }

    public boolean hasNorbeRexImage() {
        return hasNorbeRex() && StringUtils.isNotBlank(postData.norbeRex.imageUrl);
    }

    public boolean hasNorbeRex() {
        return !postData.norbeRex.isEmpty();
    }

    /**
     * Cropped means the ratio lies in the configured inclusive range. For example, with bounds 0.5
     * and 2.0, a ratio of 1.0 counts as cropped and 2.5 does not.
     */
    public boolean isMainImageCropped() {
        float imageAspectRatio = postData.mainImageAspectRatio;
        float minimumCroppedAspectRatio = AppConfig.getMinimumImageCroppingAspectRatio();
        float maximumCroppedAspectRatio = AppConfig.getMaximumImageCroppingAspectRatio();
        boolean isImageInCroppedRange =
                imageAspectRatio >= minimumCroppedAspectRatio &&
                imageAspectRatio <= maximumCroppedAspectRatio;

        return isImageInCroppedRange;
    }
}

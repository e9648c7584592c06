/*
 * Wraps member data as a Spyglass mention. Display text, suggestion id and delete style all come
 * from the member. The full name is taken once at construction. Parceling writes the whole object
 * as one Serializable, and the creator reads it back the same way.
 */
package com.syrino.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.linkedin.android.spyglass.mentions.Mentionable;
import com.syrino.android.data.json.MemberData;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

/**
 * Class implementing {@link Mentionable} required by the Spyglass library
 */
public class MemberMention implements Serializable, Mentionable {
    public static final Parcelable.Creator<MemberMention> CREATOR = new Parcelable.Creator<MemberMention>() {
        public MemberMention createFromParcel(Parcel in) {
            // Reads back the single Serializable that writeToParcel writes, so the two must stay
            // symmetric.
            return (MemberMention) in.readSerializable();
        }

        public MemberMention[] newArray(int size) {
            return new MemberMention[size];
        }
    };

    private MemberData mData;
    private String mFullName;

    public MemberMention(MemberData data) {
        mData = data;
        // The full name is copied here, so later changes to the data's names do not change the
        // display or suggestion text.
        mFullName = data.getFullName();
    }

    public static MemberMention empty() {
        return new MemberMention(new MemberData());
    }

    public String getAvatarUrl() {
        return mData.avatarUrl;
    }

    public String getFullName() {
        return mFullName;
    }

    public long getMemberId() {
        return mData.id;
    }

    @Override
    @NonNull
    public String getTextForDisplayMode(MentionDisplayMode mode) {
        switch (mode) {
            case FULL:
                return mFullName;
            case PARTIAL:
                // PARTIAL mode shows only the first name; any other mode gives an empty string.
                return mData.firstName;
            default:
                return "";
        }
    }

    @Override
    public MentionDeleteStyle getDeleteStyle() {
        // A non-blank last name selects PARTIAL_NAME_DELETE; a blank or null one selects
        // FULL_DELETE.
        boolean hasLastName = StringUtils.isNotBlank(mData.lastName);
        return hasLastName ? MentionDeleteStyle.PARTIAL_NAME_DELETE : MentionDeleteStyle.FULL_DELETE;
    }

    /**
     * Folds the 64-bit id into 32 bits by XOR-ing its high and low halves. For example, id 5 has a
     * zero high half and gives 5.
     */
    @Override
    public int getSuggestibleId() {
        // The id derives from the member id, so members sharing a full name stay distinct.
        return (int) (mData.id ^ (mData.id >>> 32));
    }

    @Override
    public String getSuggestiblePrimaryText() {
        return mFullName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}

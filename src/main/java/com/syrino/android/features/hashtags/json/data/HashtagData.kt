package com.syrino.android.features.hashtags.json.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.linkedin.android.spyglass.mentions.Mentionable
import java.io.Serializable

/**
 * A hashtag suggestion: its text (without "#"), how often it is used, and whether the space
 * highlights it, it trends, or it was suggested from the text being written.
 */
class HashtagData : Serializable, Mentionable {
    @SerializedName("name")
    var text: String = ""
    @SerializedName("count")
    var count: Long = 0
    @SerializedName("highlighted")
    var isHighlighted: Boolean = false
    @SerializedName("trending")
    var isTrending: Boolean = false
    @SerializedName("suggested")
    var suggested: Boolean = false

    fun isSuggested(): Boolean = suggested

    /** Put into the composer's text as "#text", in every display mode, and deleted whole. */
    override fun getTextForDisplayMode(mode: Mentionable.MentionDisplayMode): String = "#$text"

    override fun getDeleteStyle(): Mentionable.MentionDeleteStyle = Mentionable.MentionDeleteStyle.FULL_DELETE

    override fun getSuggestibleId(): Int = text.hashCode()

    override fun getSuggestiblePrimaryText(): String = "#$text"

    // Parcels by way of Java serialization, like MemberMention.
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HashtagData> {
            override fun createFromParcel(source: Parcel): HashtagData = source.readSerializable() as HashtagData
            override fun newArray(size: Int): Array<HashtagData?> = arrayOfNulls(size)
        }
    }
}

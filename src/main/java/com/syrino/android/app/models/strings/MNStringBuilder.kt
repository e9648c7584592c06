/*
 * Collects MNString pieces in call order into one concatenation MNString, left unresolved by
 * build() or resolved at once against a Context; mnString runs a fresh builder through a block and
 * chooses the result from the block's last value.
 */
package com.syrino.android.app.models.strings

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

class MNStringBuilder() {
    /**
     * build never clears this list, so building again includes every earlier part.
     */
    private val parts = arrayListOf<MNString>()

    @JvmName("append")
    fun append(@StringRes stringResourceId: Int, vararg arguments: Any): MNStringBuilder {
        parts.add(MNString.fromStringRes(stringResourceId, *arguments))
        return this
    }

    @JvmName("append")
    fun append(mnString: MNString): MNStringBuilder {
        parts.add(mnString)
        return this
    }

    @JvmName("append")
    fun append(string: String): MNStringBuilder {
        parts.add(MNString.fromString(string))
        return this
    }

    @JvmName("append")
    fun append(@PluralsRes pluralsResourceID: Int, count: Int, vararg arguments: Any): MNStringBuilder {
        parts.add(MNString.fromPluralStringRes(pluralsResourceID, count, *arguments))
        return this
    }

    /**
     * The space goes after the resource, unlike MNString.appendWithSpace, which puts it before.
     */
    @JvmName("appendWithSpace")
    fun appendWithSpace(@StringRes stringResourceId: Int, vararg arguments: Any): MNStringBuilder {
        parts.add(MNString.fromStringRes(stringResourceId, *arguments))
        parts.add(MNString.fromString(" "))
        return this
    }

    fun build(): MNString {
        return MNString.fromConcatenation(*parts.toTypedArray())
    }

    fun build(context: Context): String {
        return MNString.fromConcatenation(*parts.toTypedArray()).get(context)
    }
}

/**
 * Builds an MNString in a block: what the block appends, or the MNString the block ends with; a
 * block that ends with null gives MNString.EMPTY.
 */
fun <T> mnString(block: MNStringBuilder.() -> T): MNString {
    val builder = MNStringBuilder()
    val result = builder.block()
    // A block ending in append("a") yields the builder, which is neither MNString nor null, so its
    // parts are built.
    return result as? MNString ?: if (result == null) MNString.EMPTY else builder.build()
}

/*
 * Takes a flat list of course items and builds a top-level list, where items that follow a section
 * and name it as parent are nested under it. The flat list gives row positions for the partial,
 * full and unfiltered views. The top-level list drives margins, borders and expansion.
 * toggleExpansion turns the expansion state into the adapter range to animate. The partial view
 * caps rows at 20, and "see more" appears only past that cap.
 */
package com.syrino.android.features.course.data

import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.data.json.CourseContentTinyData
import kotlin.ranges.IntRange
import okhttp3.internal.toImmutableList

class CourseContent(flatList: List<CourseContentTinyData>) {
    val flatItemsList: List<CourseContentTinyData>
    val topLevelItems: List<CourseContentTinyData>
    private val totalItemCount: Int

    init {
        flatItemsList = flatList

        totalItemCount = flatList.size

        // Items that directly follow a section and belong to it are nested under that section
        val list = mutableListOf<CourseContentTinyData>()
        // Starting with prevParentIsSection false means the first item always becomes top-level,
        // whatever id this default object has.
        var prevParentContent = CourseContentTinyData()
        var prevParentIsSection = false

        flatList.forEach {
            // The passed items are changed in place. Clearing first stops a rebuild from the same
            // items from adding children twice.
            it.nestedLessons.clear()

            // Only one level is nested. With section S (id 5), A (parent 5), B (parent 5) and C
            // (parent 9), the top level is [S, C] and S holds [A, B]. A non-section top-level item
            // stops nesting until the next section.
            if (!prevParentIsSection || prevParentContent.id != it.parentId) {
                list.add(it)
                prevParentContent = it
                prevParentIsSection = it.isSection
            } else {
                prevParentContent.nestedLessons.add(it)
            }
        }

        topLevelItems = list.toImmutableList()
    }

    fun getPostChildren(postId: Long): List<CourseContentTinyData> {
        return topLevelItems.firstOrNull { it.id == postId }?.nestedLessons.orEmpty()
    }

    fun isEmpty(): Boolean {
        return topLevelItems.isEmpty()
    }

    fun isLastDisplayedItem(mode: Int, postId: Long, showCurrentProgress: Boolean): Boolean {
        // In full mode, hidden items are dropped before indexing, so the index matches the rows
        // that are shown.
        val displayedItems = if (!TableOfContentsViewingMode.isAnyPartial(mode) &&
            TableOfContentsViewingMode.isFull(mode)
        ) {
            flatItemsList.filter { it.isVisible }
        } else {
            flatItemsList
        }
        // The last shown row sits at index count - 1 of the list chosen above. With a partial cap
        // of 20, that is index 19.
        val lastItem = displayedItems[totalNumberOfItemsToDisplay(mode, showCurrentProgress) - 1]
        return lastItem.id == postId
    }

    fun isPreviewEnabled(postId: Long): Boolean {
        return flatItemsList.firstOrNull { it.id == postId }?.previewEnabled ?: false
    }

    fun shouldDisplaySeeMoreForItem(postId: Long): Boolean {
        // The 20th item is the last one shown in the partial view
        return shouldDisplaySeeMoreInPartialView() && flatItemsList[19].id == postId
    }

    /**
     * True for a childless or collapsed top-level item and for the last child of a section. False
     * for an expanded parent and for ids that are not found.
     */
    fun shouldHaveBottomMargin(postId: Long): Boolean {
        for (item in topLevelItems) {
            if (item.id == postId) {
                if (item.nestedLessons.isEmpty() || !item.isExpanded) {
                    return true
                }
                return false
            } else {
                if (item.nestedLessons.isNotEmpty() && item.nestedLessons.last().id == postId) {
                    return true
                }
            }
        }

        return false
    }

    fun shouldHaveBottomRoundedBorder(postId: Long): Boolean {
        return shouldHaveBottomMargin(postId)
    }

    fun shouldHaveTopRoundedBorder(postId: Long): Boolean {
        return topLevelItems.firstOrNull { it.id == postId } != null
    }

    /**
     * The index counts top-level rows plus the children of expanded items before the post. With X
     * expanded (2 children) then Y, Y is at 3. If Y has 3 children, the range is 4 until 7.
     */
    fun toggleExpansion(post: CourseContentTinyData): AnimationResult {
        if (post.hasChildren()) {
            // Taken before the toggle: a collapsed post means its children are being inserted.
            val isAddition = !post.isExpanded
            val id = post.id
            var startPosition = -1
            var index = 0
            for (topItem in topLevelItems) {
                if (topItem.id == id) {
                    startPosition = index
                    break
                }
                index += 1

                var nested: CourseContentTinyData? = null
                if (topItem.isExpanded) {
                    for (nestedItem in topItem.nestedLessons) {
                        if (nestedItem.id == id) {
                            nested = nestedItem
                            break
                        }
                        index += 1
                    }
                }

                if (nested != null) {
                    startPosition = index
                    break
                }
            }

            post.toggleExpansion()

            return AnimationResult(
                isAddition = isAddition,
                positionRange = (startPosition + 1 until startPosition + post.childrenCount + 1)
            )
        }

        return AnimationResult(
            isAddition = false,
            positionRange = IntRange.EMPTY
        )
    }

    fun totalNumberOfItemsToDisplay(mode: Int, showCurrentProgress: Boolean): Int {
        // Order matters: the empty case wins. With 35 items the partial view shows 20. With 12
        // items it shows 12.
        return when {
            isEmpty() && !showCurrentProgress -> 1

            TableOfContentsViewingMode.isAnyPartial(mode) -> {
                Math.min(20, totalItemCount)
            }
            TableOfContentsViewingMode.isFull(mode) -> {
                flatItemsList.filter { it.isVisible }.size
            }
            else -> totalItemCount
        }
    }

    fun shouldDisplaySeeMoreInPartialView(): Boolean {
        return totalItemCount > 20
    }

    /**
     * positionRange holds the adapter positions of the children that appear or disappear.
     */
    data class AnimationResult(val isAddition: Boolean, val positionRange: IntRange)
}

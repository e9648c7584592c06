package com.syrino.android.features.course.data

import com.syrino.android.data.json.CourseContentTinyData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The table of contents a lesson is opened from: lessons right after their section nest under it, a
 * section's expansion names the rows it adds or removes, and only expanded sections show their lessons.
 */
class CourseContentTest {
    private fun item(id: Long, parentId: Long = -1L, promptType: String = "course_lesson") =
        CourseContentTinyData().also { it.id = id; it.parentId = parentId; it.promptType = promptType }

    @Test
    fun sectionsNestTheirLessonsAndExpandOverTheirRows() {
        val first = item(1, promptType = "section")
        val second = item(5, promptType = "section")
        val course = CourseContent(listOf(first, item(2, 1), item(3, 1), item(4), second, item(6, 5)))

        assertEquals(listOf(1L, 4L, 5L), course.topLevelItems.map { it.id })
        assertEquals(listOf(2L, 3L), course.getPostChildren(1).map { it.id })
        assertEquals(3, course.totalNumberOfItemsToDisplay(0, false)) // full view: collapsed sections hide 2, 3 and 6

        assertEquals(CourseContent.AnimationResult(true, 1..2), course.toggleExpansion(first))
        assertTrue(course.flatItemsList.single { it.id == 3L }.isVisible)
        // Rows below an expanded section move down by its lessons.
        assertEquals(CourseContent.AnimationResult(true, 5..5), course.toggleExpansion(second))
        assertEquals(CourseContent.AnimationResult(false, 1..2), course.toggleExpansion(first))
        assertFalse(course.flatItemsList.single { it.id == 2L }.isVisible)
        // A lesson has nothing to expand.
        assertEquals(CourseContent.AnimationResult(false, IntRange.EMPTY), course.toggleExpansion(course.flatItemsList[3]))
        // A lesson whose section is not right before it stays top level.
        assertEquals(listOf(1L, 2L), CourseContent(listOf(item(1, promptType = "section"), item(2, 7))).topLevelItems.map { it.id })
    }
}

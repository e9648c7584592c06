package com.syrino.android.features.course.data

import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.CourseProgressData

/** A course's progress and its table of contents, fetched together. */
data class CourseProgressAndContent(
    val courseProgressData: CourseProgressData,
    val courseContent: ListData<*>,
)

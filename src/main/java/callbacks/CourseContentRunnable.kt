package callbacks

import com.syrino.android.features.course.screens.CourseContentFragment

/** Kind 0: a section opened with autoscroll scrolls to its list of posts, which the divider heads. */
class CourseContentRunnable(private val fragment: CourseContentFragment, private val kind: Int) : Runnable {
    override fun run() {
        fragment.scrollToComponent(fragment.divider, true)
    }
}

/*
 * Maps any class id to 0, ignoring its argument entirely.
 */
package app.classid

import kotlin.reflect.jvm.internal.impl.name.ClassId

private object ZeroClassIdMapper : (ClassId) -> Int {
    override fun invoke(classId: ClassId): Int {
        return 0
    }
}

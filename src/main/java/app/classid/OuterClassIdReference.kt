/*
 * Maps a class id to its outer class id; null for top-level classes.
 */
package app.classid

import kotlin.reflect.jvm.internal.impl.name.ClassId

private object OuterClassIdReference : (ClassId) -> ClassId? {
    override fun invoke(classId: ClassId): ClassId? {
        return classId.outerClassId
    }
}

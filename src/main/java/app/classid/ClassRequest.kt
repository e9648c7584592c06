/*
 * Data class pairing a class id with a list; equality compares both fields.
 */
package app.classid

import kotlin.reflect.jvm.internal.impl.name.ClassId

private data class ClassRequest(
    val classId: ClassId,
    val typeParametersCount: List<*>
)

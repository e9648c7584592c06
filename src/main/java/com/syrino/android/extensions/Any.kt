package com.syrino.android.extensions

import kotlin.reflect.KClass

val Any?.isNull: Boolean
    @JvmName("isNullValue") get() = this == null

val Any?.isNotNull: Boolean
    @JvmName("isNotNullValue") get() = this != null

fun Any?.isNull(): Boolean = this == null

fun Any?.isNotNull(): Boolean = this != null

/** [ifTrue] when [condition] holds, else [ifFalse]. */
fun <T> iff(condition: Boolean, ifTrue: T, ifFalse: T): T = if (condition) ifTrue else ifFalse

/** [ifTrue] when this is true, else [ifFalse]. */
@JvmName("iffFrom")
fun <T> Boolean.iff(ifTrue: T, ifFalse: T): T = iff(this, ifTrue, ifFalse)

/** Whether this equals any of [values]. */
fun <T> T.isEqualAny(vararg values: T): Boolean = values.contains(this)

/** The simple name of this value's class, "null" for null. */
fun Any?.simpleName(): String = this?.javaClass?.simpleName ?: "null"

fun Any.isInstanceOf(type: KClass<*>): Boolean = type.isInstance(this)

/** Whether [type] carries the annotation [annotationClass]. */
fun <T : Annotation> hasAnnotation(type: Class<*>, annotationClass: Class<T>): Boolean = type.isAnnotationPresent(annotationClass)

/** "{Key: value, ...}" of the fields in their order. */
fun String.Companion.toFancyString(fields: Map<String, Any?>): String =
    fields.entries.joinToString(prefix = "{", postfix = "}") { "${it.key}: ${it.value}" }

/** "ClassName {Key: value, ...}". */
fun Any.toFancyString(fields: Map<String, Any?>): String = "${javaClass.simpleName} ${String.toFancyString(fields)}"

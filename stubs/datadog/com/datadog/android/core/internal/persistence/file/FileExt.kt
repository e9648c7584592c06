// Stand-in for the Datadog Android SDK 1.x: records and sends nothing, only the members this app calls.
package com.datadog.android.core.internal.persistence.file

import java.io.File

/** File operations that answer null or false instead of throwing a SecurityException. */
fun File.existsSafe(): Boolean = try { exists() } catch (e: SecurityException) { false }

fun File.listFilesSafe(): Array<File>? = try { listFiles() } catch (e: SecurityException) { null }

fun File.readTextSafe(): String? = try { if (exists() && canRead()) readText() else null } catch (e: Exception) { null }

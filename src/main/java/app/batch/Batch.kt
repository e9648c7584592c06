/*
 * Pairs a data file with an optional metadata file that may be null.
 */
package app.batch

import java.io.File

data class Batch(
  val file: File,
  val metaFile: File?,
)

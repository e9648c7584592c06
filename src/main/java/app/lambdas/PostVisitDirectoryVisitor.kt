package app.lambdas

import java.io.IOException
import java.nio.file.FileVisitResult
import java.nio.file.Path

/**
 * Post-visit hook of a recursive copy: a directory left without error continues the walk; an error
 * goes to the copy's error handler with the directory and its place under the target, and the
 * handler's answer (skip or terminate) steers the walk.
 */
class PostVisitDirectoryVisitor(
    private val onError: Function3<*, *, *, *>,
    private val source: Path,
    private val case: Int,
    private val target: Path
) : (Path, IOException?) -> FileVisitResult {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(directory: Path, exception: IOException?): FileVisitResult {
        if (exception == null) return FileVisitResult.CONTINUE
        val destination = target.resolve(source.relativize(directory).toString())
        val result = (onError as (Path, Path, Exception) -> Any?).invoke(directory, destination, exception)
        return if (result.toString() == "TERMINATE") FileVisitResult.TERMINATE else FileVisitResult.SKIP_SUBTREE
    }
}

package app.sorting

import com.google.common.collect.Table

import java.util.Comparator

class CompositeComparator(
  private val first: Comparator<Any>?,
  private val second: Comparator<Any>?,
  private val mode: Int
) : Comparator<Any> {

  // Mode 0 orders table cells by row key and then column key, mode 1 falls back to the
  // second comparator on ties, any other mode falls back to the second one reversed.
  override fun compare(lhs: Any, rhs: Any): Int {
    return when (mode) {
      0 -> {
        val left = lhs as Table.Cell<Any, Any, Any>
        val right = rhs as Table.Cell<Any, Any, Any>
        // A null first comparator treats all rows as equal, so ordering falls to column keys.
        val rowDiff = first?.compare(left.rowKey, right.rowKey) ?: 0
        if (rowDiff == 0) {
          // A null second comparator leaves cells with equal rows in their current relative order.
          second?.compare(left.columnKey, right.columnKey) ?: 0
        } else {
          rowDiff
        }
      }
      1 -> {
        // Modes other than 0 require both comparators to be non-null, or this throws.
        val comparison = first!!.compare(lhs, rhs)
        if (comparison == 0) {
          second!!.compare(lhs, rhs)
        } else {
          comparison
        }
      }
      else -> {
        val comparison = first!!.compare(lhs, rhs)
        if (comparison == 0) {
          // Swapping the arguments reverses the tie-break order, so ties sort descending by the
          // second comparator.
          second!!.compare(rhs, lhs)
        } else {
          comparison
        }
      }
    }
  }
}

/*
 * Orders comparables in reverse by swapping the operands; reversed() returns the ascending
 * singleton.
 */
package app.sort

internal object DescendingComparator : Comparator<Comparable<Any>> {
  override fun compare(a: Comparable<Any>, b: Comparable<Any>) = b.compareTo(a)
  override fun reversed() = AscendingComparator
}

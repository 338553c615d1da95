/*
 * Orders comparables in their natural order; reversed() returns the descending singleton rather
 * than a wrapper.
 */
package app.sort

internal object AscendingComparator : Comparator<Comparable<Any>> {
  override fun compare(a: Comparable<Any>, b: Comparable<Any>) = a.compareTo(b)
  override fun reversed() = DescendingComparator
}

/*
 * Keeps a private ArrayList of Ints, which starts empty.
 */
package taxo.base

class IntListHolder(capacity: Int) {
    private val items = ArrayList<Int>()
}

/*
 * Adapts a two-argument Int function into a Comparator and passes nulls straight through.
 */
package taxo.metr.math

class FunctionComparator <T>(private val function : Function2<T?,T?,Int>) : Comparator<T> {
    override fun compare(first: T?, second: T?) =  function(first,second)
}

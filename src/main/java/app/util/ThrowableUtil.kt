/*
 * Puts two platform hooks behind overridable methods: attaching a suppressed exception and
 * choosing the random source. The reflective lookup runs once, on first use of ThrowableMethods.
 */
package app.util

import java.lang.reflect.Method
import kotlin.random.Random

/**
 * Calls `Throwable.addSuppressed` through reflection when the platform has it,
 * and supplies the default [Random].
 */
open class ThrowableUtil {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // If no matching public method was found, the safe call skips the call and nothing is
        // recorded.
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun defaultRandom(): Random = Random.Default

    private object ThrowableMethods {
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            addSuppressedMethod = methods.firstOrNull {
                it.name == "addSuppressed" &&
                    it.parameterTypes.size == 1 &&
                    it.parameterTypes[0] == Throwable::class.java
            }

            val getSuppressedMethod = methods.firstOrNull { it.name == "getSuppressed" }

        }
    }
}

/*
 * Copies a collection's elements into an array by walking its iterator, not by trusting size
 * alone. The untyped version allocates a nullable array of size slots. The typed version reuses
 * the caller's array when it is large enough, or else creates one of the same component type by
 * reflection. Both grow the buffer when the iterator yields more than size, and trim it with
 * Arrays.copyOf when it yields fewer.
 */
package app.util

import java.lang.reflect.Array as ReflectArray
import java.util.Arrays

private val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

/**
 * Returns an array containing all elements.
 */
fun Collection<*>.toArray(): Array<Any?> {
    val size = this.size
    if (size != 0) {
        val iterator = this.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                // next is the number of elements stored once this step's write is done.
                val next = i + 1
                result[i] = iterator.next()
                if (next >= result.size) {
                    if (!iterator.hasNext()) return result
                    // grow by half, capped near the maximum array size
                    var newSize = (next * 3 + 1) ushr 1
                    if (newSize <= next) {
                        if (next >= 2147483645) throw OutOfMemoryError()
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // The iterator ran out before size elements, so a copy trimmed to next is
                    // returned.
                    return Arrays.copyOf(result, next)
                }
                i = next
            }
        }
    }
    // Reached for an empty collection or an exhausted iterator, returning the shared zero-length
    // array.
    return EMPTY_ARRAY
}

/**
 * Returns an array containing all elements.
 */
fun <T> Collection<T?>.toArray(array: Array<T?>): Array<T?> {
    val size = this.size
    if (size == 0) {
        // Nulls the first slot so the caller can tell that no element was written.
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val iterator = this.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    @Suppress("UNCHECKED_CAST")
    var result = if (size <= array.size) array
    else ReflectArray.newInstance(array.javaClass.componentType, size) as Array<T?>
    var i = 0
    while (true) {
        val next = i + 1
        result[i] = iterator.next()
        if (next >= result.size) {
            if (!iterator.hasNext()) return result
            // grow by half, capped near the maximum array size
            var newSize = (next * 3 + 1) ushr 1
            if (newSize <= next) {
                if (next >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            result = Arrays.copyOf(result, newSize)
        } else if (!iterator.hasNext()) {
            if (result === array) {
                // null-terminate when the caller's array was used
                array[next] = null
                return array
            }
            return Arrays.copyOf(result, next)
        }
        i = next
    }
}

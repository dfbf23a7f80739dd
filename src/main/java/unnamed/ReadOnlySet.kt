/*
 * Declares a Set subtype that adds no members of its own.
 */
package unnamed

interface ReadOnlySet<E> : Set<E> {
    }

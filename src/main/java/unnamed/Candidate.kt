/*
 * The item type that (Candidate) -> Boolean filters such as TruePredicate test.
 */
package unnamed

class Candidate

/*
 * Wraps a name-to-ParameterValue map as an iterable of pairs, with equality and hash taken from
 * the map alone.
 */
package unnamed

class Parameters2(val entries: Map<String, ParameterValue>) : Iterable<Pair<String, ParameterValue>>{
    /**
     * Returns the value of [name] parameter or `null` if missing.
     */
    operator fun get(name: String): Any? = entries[name]?.value

    /**
     * Any argument that is not a Parameters2, including null, returns false through the elvis
     * return.
     */
    override fun equals(other: Any?): Boolean = entries == (other as? Parameters2)?.entries ?: return false

    override fun hashCode(): Int = entries.hashCode()

    /**
     * Every call copies the entries into a new list of pairs.
     */
    override fun iterator(): Iterator<Pair<String, ParameterValue>> =
        entries.map { (name, values) -> name to values }.iterator()

    override fun toString(): String = "Parameters(entries=$entries)"

    companion object {
        /**
         * An empty parameters object.
         */
        val EMPTY = Parameters2(emptyMap())
    }
}

/*
 * Holds a process's name, pid, importance and default-process flag; toString prints them under the
 * name ProcessDetails.
 */
package unnamed

// Process information data
data class ProcessDetails2(
    val processName: String,
    val pid: Int,
    val importance: Int,
    val isDefaultProcess: Boolean,
) {
    override fun toString(): String =
        "ProcessDetails(processName=$processName, pid=$pid, importance=$importance, isDefaultProcess=$isDefaultProcess)"
}

/*
 * Immutable value record of a process name, pid, importance and default flag, with field-wise
 * equality, hashing and a readable string.
 */
package unnamed;

public final class ProcessDetails extends bm1
{
	public final String processName;
	public final int pid;
	public final int importance;
	public final boolean defaultProcess;
	
	public ProcessDetails(final String processName, final int pid, final int importance, final boolean defaultProcess) {
		this.processName = processName;
		this.pid = pid;
		this.importance = importance;
		this.defaultProcess = defaultProcess;
	}
	
	/**
	 * Two instances are equal only when all four fields match, and processName must be non-null
	 * for equals and hashCode to work.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof bm1) {
			final ProcessDetails other = (ProcessDetails)o;
			if (this.processName.equals(other.processName) && this.pid == other.pid && this.importance == other.importance && this.defaultProcess == other.defaultProcess) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Folds each field in turn with XOR and the multiplier 1000003, mapping the boolean to
		// 1231 or 1237 as Boolean.hashCode does.
		return (((this.processName.hashCode() ^ 0xF4243) * 1000003 ^ this.pid) * 1000003 ^ this.importance) * 1000003 ^ (this.defaultProcess ? 1231 : 1237);
	}
	
	@Override
	public String toString() {
		return "ProcessDetails{processName=" + this.processName + ", pid=" + this.pid + ", importance=" + this.importance + ", defaultProcess=" + this.defaultProcess + "}";
	}
}

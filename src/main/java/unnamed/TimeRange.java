/*
 * Holds a labelled start and end; nothing checks that start precedes end.
 */
package unnamed;

public final class TimeRange {

	public TimeRange(long start, long end, String label) {
		this.label = label;
		this.start = start;
		this.end = end;
	}

	public final String label;
	public final long start;
	public final long end;
}

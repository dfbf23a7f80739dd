/*
 * Adapts an EntryFilter to Predicate: a nonzero kind matches the arg against the tested FilterArg,
 * while zero matches the tested FilterEntry against the arg as an EntryFilterArg.
 */
package unnamed;

import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
	public final int kind;
	public final FilterArg arg;
	public final EntryFilter filter;

	public FilterPredicate(EntryFilter filter, FilterArg arg, int kind) {
		this.kind = kind;
		this.filter = filter;
		this.arg = arg;
	}

	@Override
	public final boolean test(Object o) {
		return this.kind != 0 ? this.filter.matchesArg(this.arg, (FilterArg)o) : this.filter.matchesEntry((EntryFilterArg)this.arg, (FilterEntry)o);
	}
}

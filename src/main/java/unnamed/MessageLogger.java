/*
 * Bridges integer log levels to java.util.logging: gv0.R maps the level, and output goes through
 * pv0.a only when pv0.c accepts that level.
 */
package unnamed;

import java.text.MessageFormat;
import java.util.logging.Level;

public final class MessageLogger extends fv0
{
	public o54 logSource;
	
	@Override
	public final void A(final int n, final String s) {
		final o54 logSource = this.logSource;
		final Level level = gv0.R(n);
		if (pv0.c.isLoggable(level)) {
			pv0.a(logSource, level, s);
		}
	}
	
	@Override
	public final void B(final int n, final String s, final Object... array) {
		final o54 logSource = this.logSource;
		final Level level = gv0.R(n);
		if (pv0.c.isLoggable(level)) {
			// MessageFormat runs only after the level check, so messages at disabled levels are
			// never formatted.
			pv0.a(logSource, level, MessageFormat.format(s, array));
		}
	}
}

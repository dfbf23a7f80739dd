/*
 * Compiles a pattern read from settings once, at construction.
 */
package unnamed;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class ConfiguredPattern {
    public final Pattern pattern;

    public ConfiguredPattern() {
        Pattern compiled = null;
        // The flag value is cast to String. A compile failure is caught here, so pattern may be
        // null and users must check it.
        try {
            compiled = Pattern.compile((String) Settings2.instance.flagReader.read(Flags.REGEX_PATTERN));
        } catch (PatternSyntaxException unused) {
            // an invalid configured pattern leaves the field null
        }
        this.pattern = compiled;
    }
}

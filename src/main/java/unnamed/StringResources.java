// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

/**
 * Compose UI's stringResource under the names the recovered files give it, called with an explicit composer.
 * The forms with a key read the string inside a replace group of that key, as the compiled code of an
 * if-branch does; resource id 0 leaves the group empty.
 */
public final class StringResources {
    private StringResources() {
    }

    /** stringResource(id) */
    public static String stringResource(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    /** stringResource(id) */
    public static String string(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    /** stringResource(id) in a replace group of key; group is the composer that opens and ends it. */
    public static String composeString(int key, int id, Composer group, Composer composer, boolean isNode) {
        group.startReplaceGroup(key);
        String value = id == 0 ? null : StringResources_androidKt.stringResource(id, composer, 0);
        ComposerNames.q(group, isNode);
        return value;
    }

    public static String resourceString(int key, int id, Composer group, Composer composer, boolean isNode) {
        return composeString(key, id, group, composer, isNode);
    }

    public static String placeholderGroup(int key, int id, Composer group, Composer composer, boolean isNode) {
        return composeString(key, id, group, composer, isNode);
    }
}

package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

/**
 * The minified build's outlined string lookup in a replaceable group (stringResource): the group's start, Compose
 * UI's stringResource(id), and the group's end (endNode when isNode, else endReplaceGroup).
 */
public final class GroupedStringResourceHandOn {
    private GroupedStringResourceHandOn() {
    }

    public static String stringResource(int key, int id, Composer group, Composer composer, boolean isNode) {
        group.startReplaceGroup(key);
        String text = StringResources_androidKt.stringResource(id, composer, 0);
        if (isNode) {
            group.endNode();
        } else {
            group.endReplaceGroup();
        }
        return text;
    }
}

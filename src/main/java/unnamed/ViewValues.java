/*
 * Pairs a view with a map of named values. Equality compares the view by identity and the map by
 * content, hashing combines both, and extras take no part. toString lists each value.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class ViewValues {
    public final View view;
    public final HashMap values = new HashMap();
    public final ArrayList extras = new ArrayList();

    public ViewValues(View view) {
        this.view = view;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ViewValues) {
            ViewValues other = (ViewValues) obj;
            return this.view == other.view && this.values.equals(other.values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal objects share one view instance and have equal maps, so this sum stays consistent
        // with equals.
        return this.values.hashCode() + (this.view.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TransitionValues@" + Integer.toHexString(hashCode()) + ":\n");
        sb.append("    view = ");
        sb.append(this.view);
        sb.append("\n");
        String stringBuilder = new StringBuilder(sb.toString()).append("    values:").toString();
        Set keySet = this.values.keySet();
        // Keys must all be Strings: toArray into a String array throws ArrayStoreException for any
        // other key type.
        for (String str : (String[]) keySet.toArray(new String[keySet.size()])) {
            StringBuilder sb2 = new StringBuilder("    ");
            sb2.append(str);
            sb2.append(": ");
            sb2.append(this.values.get(str));
            sb2.append("\n");
            stringBuilder = new StringBuilder(stringBuilder).append(sb2.toString()).toString();
        }
        return stringBuilder;
    }
}

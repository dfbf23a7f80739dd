/*
 * Forwards each int it receives to the ConfigHolder2 in owner.d as i1(1, i, 19), unless that
 * holder's y0 flag is set.
 */
package unnamed;

import java.util.function.IntConsumer;

public final class PageIndexListener implements IntConsumer {
    public final gj9 owner;

    public PageIndexListener(gj9 owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(int i) {
        ConfigHolder2 configHolder2 = (ConfigHolder2) this.owner.d;
        if (configHolder2.y0) {
            return;
        }
        configHolder2.i1(1, i, 19);
    }
}

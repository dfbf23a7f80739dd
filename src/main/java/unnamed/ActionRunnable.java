/*
 * Runs one of three methods on the m19 target when executed, picked by kind: 0 calls e(), 1 calls
 * c(), and any other value calls b().
 */
package unnamed;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final m19 target;

    public ActionRunnable(m19 target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.target.e();
                return;
            case 1:
                this.target.c();
                return;
            default:
                this.target.b();
                return;
        }
    }
}

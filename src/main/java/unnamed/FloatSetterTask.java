/*
 * Runnable that pushes one stored float into a sink: kind 0 targets a SliderHolder's SliderState,
 * any other kind a ClickDispatch's DispatchOwner.
 */
package unnamed;

public final class FloatSetterTask implements Runnable {
    public final int kind;
    public final DispatchSource owner;
    public final float value;

    public FloatSetterTask(DispatchSource dispatchSource, float value, int kind) {
        this.kind = kind;
        this.owner = dispatchSource;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // The casts assume the owner matches the kind; a mismatch throws ClassCastException
            // when run.
            case 0:
                ((SliderState) ((SliderHolder) this.owner).state).sink.set(this.value);
                return;
            default:
                ((DispatchOwner) ((ClickDispatch) this.owner).target).sink.set(this.value);
                return;
        }
    }
}

package unnamed;

// Lowers the current bound to the event's target while the delegate handles it, then moves to that target.
public final class BoundedRelay {
    public EventHandler delegate;
    public StateLevel currentBound;

    public final void process(Owner owner, StateEvent event) {
        StateLevel eventBound = event.targetLevel();
        this.currentBound = (eventBound.compareTo(currentBound) < 0) ? eventBound : currentBound;
        delegate.onEvent(owner, event);
        this.currentBound = eventBound;
    }
}

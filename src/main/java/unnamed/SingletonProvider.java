/*
 * Eagerly built shared instance that creates one NetworkStates at construction, keeps it in an
 * InstanceHolder and returns the holder's instance, cast to NetworkStates, from every get call.
 */
package unnamed;

public final class SingletonProvider implements Provider2 {
    public static final SingletonProvider INSTANCE = new SingletonProvider();
    public final InstanceHolder provider;

    public SingletonProvider() {
        NetworkStates states = new NetworkStates();
        this.provider = new InstanceHolder(states);
    }

    @Override // unnamed.Provider2
    public final Object get() {
        return (NetworkStates) this.provider.instance;
    }
}

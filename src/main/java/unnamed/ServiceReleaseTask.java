/*
 * When run, resolves a `ServiceEntryPoint` for the stored `AppComponent`, takes the
 * `ServiceHandle` from its `serviceProvider` and releases it.
 */
package unnamed;

public final class ServiceReleaseTask extends BaseEditor {
    public final AppComponent provider;
    public final LoaderResult dependency;

    public ServiceReleaseTask(AppComponent provider, LoaderResult dependency) {
        this.provider = provider;
        this.dependency = dependency;
    }

    @Override
    public final void run() {
        ((ServiceHandle) ((AppComponent) (ServiceEntryPoint) EntryPointLookup.get(ServiceEntryPoint.class, provider)).serviceProvider.get()).release();
    }
}

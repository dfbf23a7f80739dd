/*
 * Copies a FileStore's parts into final fields once, at construction, so later reassignment of the
 * store's fields does not reach an existing bundle.
 */
package unnamed;

/**
 * Immutable set of configuration parts taken from a {@link FileStore}.
 */
public final class ServiceBundle {

    /**
     * Shared bundle built from a fresh {@link FileStore}.
     */
    public static final ServiceBundle DEFAULT = new ServiceBundle(new FileStore(5));

    public final PrimaryConfig primaryConfig;
    public final SecondaryConfig secondaryConfig;
    public final TertiaryConfig tertiaryConfig;
    public final Limits firstLimits;
    public final Limits secondLimits;
    public final QuaternaryConfig quaternaryConfig;
    public final QuinaryConfig quinaryConfig;

    public ServiceBundle(FileStore b) {
        this.primaryConfig  = (PrimaryConfig) b.primaryConfig;
        this.secondaryConfig = (SecondaryConfig) b.secondaryConfig;
        this.tertiaryConfig      = (TertiaryConfig) b.tertiaryConfig;
        // Unlike the other parts, each Limits is passed to the Limits constructor, so the bundle
        // holds a different Limits object than the store.
        this.firstLimits    = new Limits((Limits) b.firstLimits);
        this.secondLimits   = new Limits((Limits) b.secondLimits);
        this.quaternaryConfig      = (QuaternaryConfig) b.quaternaryConfig;
        this.quinaryConfig      = (QuinaryConfig) b.quinaryConfig;
    }

}

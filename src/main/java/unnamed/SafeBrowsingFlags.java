package unnamed;

public abstract class SafeBrowsingFlags {
    public static final AdsFlag safeBrowsingDebug = AdsFlag.booleanFlag("gads:safe_browsing:debug", false);
}

/*
 * Supplies fixed key names for the enabled flag and the performance collection setting, with a
 * shared static instance field.
 */
package unnamed;

public final class EnabledFlagKey extends FlowMerge {

    public static EnabledFlagKey instance;

    @Override
    public final String getEnabledKey() {
        return "isEnabled";
    }

    @Override
    public final String getCollectionKey() {
        return "firebase_performance_collection_enabled";
    }
}

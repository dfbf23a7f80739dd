/*
 * Pairs a policy name with its raw configuration map as a value object. Both must be non-null,
 * equality and hashing cover both, and toString lists them through the helper.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

public final class PolicyConfig {

    public final Map<?, ?> rawConfigValue;

    public final String policyName;

    public PolicyConfig(Map<?, ?> rawConfigValue, String policyName) {
        NodeKind.checkNotNull(policyName, "policyName");
        this.policyName = policyName;
        NodeKind.checkNotNull(rawConfigValue, "rawConfigValue");
        this.rawConfigValue = rawConfigValue;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof PolicyConfig) {
            PolicyConfig that = (PolicyConfig)o;
            // Map equality compares entries, so configs with the same name and same map contents
            // are equal even with different map instances.
            return this.policyName.equals(that.policyName) && this.rawConfigValue.equals(that.rawConfigValue);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.policyName, this.rawConfigValue);
    }

    @Override
    public final String toString() {
        TopicSyncTask helper = Permissions.toStringHelper(this);
        helper.add(this.policyName, "policyName");
        helper.add(this.rawConfigValue, "rawConfigValue");
        return helper.toString();
    }

}

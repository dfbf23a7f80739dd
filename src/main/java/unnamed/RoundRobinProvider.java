/*
 * Registers a load-balancer policy named "round_robin" that creates a RoundRobinBalancer for each
 * helper; any config map is accepted and ignored.
 */
package unnamed;

import java.util.Map;

/** Provider of {@link RoundRobinBalancer}. */
public final class RoundRobinProvider extends BalancerProvider {
  /**
   * Always 0; it is assigned once in the static block below.
   */
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  @Override
  public final String getPolicyName() {
    return "round_robin";
  }

  @Override
  public final Balancer newLoadBalancer(PointerChangeUtils helper) {
    return new RoundRobinBalancer(helper);
  }

  @Override
  public final ParsedConfig parseLoadBalancingConfig(Map map) {
    // The map's contents are never read, so every input gives an equivalent result.
    return new ParsedConfig("no service config");
  }
}

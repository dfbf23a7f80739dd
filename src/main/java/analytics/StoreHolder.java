package analytics;

import java.util.LinkedHashMap;

/** Holder that associates an analytics component to its stored data. */
public final class StoreHolder {
  public final AnalyticsComponent source;
  /**
   * Iteration follows insertion order; each holder starts with its own empty map.
   */
  public final LinkedHashMap entries;

  public StoreHolder(AnalyticsComponent source) {
    this.source = source;
    this.entries = new LinkedHashMap();
  }
}

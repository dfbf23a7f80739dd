package analytics;

/** Stores analytics data. */
public interface Store {
  /** Returns true if data is stored for the given trace. */
  boolean contains(String traceId);

  /** Clear all data. */
  void clear();

  /** Loads a trace's data. */
  String load(String traceId);

  /** Sets the amount of time data is allowed to live in the store. */
  void setExpiry(long maxAgeMillis);
}

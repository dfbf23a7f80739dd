/*
 * Declares getters for four int values plus an enabled flag.
 */
package unnamed;

public interface IntMetrics {
    int getFirst();

    int getSecond();

    int getThird();

    boolean isEnabled();

    int getFourth();
}

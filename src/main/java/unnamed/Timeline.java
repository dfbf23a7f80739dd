/*
 * Abstract timeline of windows and periods: subclasses report counts and fill caller-supplied
 * Window and Period objects, and the shared methods derive navigation, position lookup, equality
 * and hashing from those calls. Window order comes from getFirstWindowIndex, getLastWindowIndex
 * and getNextWindowIndex, with the repeat mode choosing whether the end stops or wraps. The base
 * versions accept the shuffle flag but ignore it, so the order is plain index order unless a
 * subclass overrides them. Window and Period objects are reused, so each getWindow or getPeriod
 * call overwrites what the previous call left in them.
 */
package unnamed;

import android.util.Pair;

import java.util.Objects;

public abstract class Timeline {

  static {
    String str = TagConstants.NAME;
    Integer.toString(0, 36);
    Integer.toString(1, 36);
    Integer.toString(2, 36);
  }

  /**
   * Returns whether the timeline is empty.
   */
  public final boolean isEmpty() {
    // Zero windows makes the first and last index both -1, which the navigation methods below pass
    // on.
    return getWindowCount() == 0;
  }

  /**
   * Returns the number of windows in the timeline.
   */
  public abstract int getWindowCount();

  /**
   * Returns the index of the last window in the playback order.
   *
   * @param shuffleModeEnabled Whether shuffling of windows is enabled.
   * @return The index of the last window in the playback order, or -1 if the timeline is empty.
   */
  public int getLastWindowIndex(boolean shuffleModeEnabled) {
    // With 3 windows this returns 2 and getFirstWindowIndex returns 0, whatever the shuffle flag
    // says.
    return isEmpty() ? -1 : getWindowCount() - 1;
  }

  /**
   * Returns the index of the first window in the playback order.
   *
   * @param shuffleModeEnabled Whether shuffling of windows is enabled.
   * @return The index of the first window in the playback order, or -1 if the timeline is empty.
   */
  public int getFirstWindowIndex(boolean shuffleModeEnabled) {
    return isEmpty() ? -1 : 0;
  }

  /**
   * Returns the index of the window after the window at {@code windowIndex} depending on the
   * specified repeat mode.
   *
   * @param windowIndex The index of the window.
   * @param repeatMode The repeat mode: 0 for off, 1 for repeating one window, 2 for repeating all.
   * @param shuffleModeEnabled Whether shuffling of windows is enabled.
   * @return The index of the next window, or -1 if this is the last window.
   */
  public int getNextWindowIndex(
      int windowIndex,
      int repeatMode,
      boolean shuffleModeEnabled) {
    switch (repeatMode) {
      case 0:
        // With 3 windows and mode 0, index 1 gives 2 and index 2 gives -1.
        return windowIndex == getLastWindowIndex(shuffleModeEnabled) ? -1 : windowIndex + 1;
      case 1:
        return windowIndex;
      case 2:
        // Mode 2 wraps: with 3 windows, index 2 goes back to 0.
        return windowIndex == getLastWindowIndex(shuffleModeEnabled)
            ? getFirstWindowIndex(shuffleModeEnabled)
            : windowIndex + 1;
      default:
        // The 0 is returned only if StateChecks.fail returns normally.
        StateChecks.fail();
        return 0;
    }
  }

  /**
   * Returns the index of the window before the window at {@code windowIndex}, or -1 if it is the
   * first window.
   */
  public int i(int windowIndex) {
    // Ignores shuffle and repeat mode; with 3 windows, index 0 gives -1 and index 2 gives 1.
    if (windowIndex == getFirstWindowIndex(false)) {
      return -1;
    }
    return windowIndex - 1;
  }

  /**
   * Populates a {@link Window} with data for the window at the specified index.
   *
   * @param windowIndex The index of the window.
   * @param window The {@link Window} to populate. Must not be null.
   * @param defaultPositionProjectionUs A duration into the future that the tracks were valid for,
   *                    beginning at the window's default position, in microseconds.
   * @return The populated {@link Window}, for convenience.
   */
  public abstract Window getWindow(
      int windowIndex, Window window, long defaultPositionProjectionUs);

  /**
   * Returns the number of periods in the timeline.
   */
  public abstract int getPeriodCount();

  /**
   * Populates a {@link Period} with data for the period at the specified index.
   *
   * @param periodIndex The index of the period.
   * @param period The {@link Period} to populate. Must not be null.
   * @param setIds Whether {@link Period#uid} should be populated.
   * @return The populated {@link Period}, for convenience.
   */
  public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);

  /**
   * Returns the index of the period identified by its unique {@code uid}.
   *
   * @param uid A unique identifier for a period.
   * @return The index of the period.
   */
  public abstract int getIndexOfPeriod(Object uid);

  /**
   * Returns the {@link Period#uid} of the period at {@code periodIndex}.
   *
   * @param periodIndex The index of the period.
   * @return The id of the period.
   */
  public abstract Object getUidOfPeriod(int periodIndex);

  /**
   * Populates a {@link Period} with data for the period identified by its unique identifier.
   *
   * @param periodUid The unique identifier of the period.
   * @param period The {@link Period} to populate. Must not be null.
   * @return The populated {@link Period}, for convenience.
   */
  public Period getPeriodByUid(Object periodUid, Period period) {
    // Passing true fills the period's uid, the same value the lookup used.
    int periodIndex = getIndexOfPeriod(periodUid);
    return getPeriod(periodIndex, period, true);
  }

  /**
   * Equivalent to {@code getPeriodPositionUs(window, period, windowIndex, windowPositionUs, 0)}.
   */
  public final Pair getPeriodPositionUs(
      Window window,
      Period period,
      int windowIndex,
      long windowPositionUs) {
    // requireNonNull throws NullPointerException if the five-argument form returns null.
    Pair pair = getPeriodPositionUs(window, period, windowIndex, windowPositionUs,
        /* defaultPositionProjectionUs=*/ 0L);
    Objects.requireNonNull(pair);
    return pair;
  }

  /**
   * Returns the uid of the period containing {@code windowPositionUs} in the given window and the
   * position within that period, clamped to the period's duration.
   */
  public final Pair getPeriodPositionUs(
      Window window,
      Period period,
      int windowIndex,
      long windowPositionUs,
      long defaultPositionProjectionUs){
    // The index is checked against the window count before the window is filled.
    ButtonComposable.checkIndex(windowIndex, getWindowCount());
    getWindow(windowIndex, window, defaultPositionProjectionUs);
    // That special position value is treated as position 0 before the period search.
    if (windowPositionUs == -9223372036854775807L) {
      windowPositionUs = 0L;
    }
    int periodIndex = window.firstPeriodIndex;
    getPeriod(periodIndex, period, /* setIds= */ false);
    // The search starts at the window's first period and advances one period at a time, up to the
    // window's last period, while the next period starts at or before the position in the window.
    while (periodIndex < window.lastPeriodIndex) {
      if (windowPositionUs == period.positionInWindowUs) {
        break;
      }
      int nextPeriodIndex = periodIndex + 1;
      // This fills the shared period with the next period's data before the break check, which is
      // why the period is filled again below.
      getPeriod(nextPeriodIndex, period, /* setIds= */ false);
      if (windowPositionUs < period.positionInWindowUs) {
        break;
      }
      periodIndex = nextPeriodIndex;
    }

    // Filling the final period with ids set makes period.uid belong to the chosen index.
    getPeriod(periodIndex, period, /* setIds= */ true);
    long periodDurationUs = period.durationUs;
    windowPositionUs -= period.positionInWindowUs;
    // Clamps into the period: with a duration of 1000, a position of 1500 gives 999 and -5 gives
    // 0; when the duration is that special value, only the lower bound of 0 applies.
    long periodPositionUs = Math.max(0L,
        periodDurationUs != -9223372036854775807L
            ? Math.min(windowPositionUs, periodDurationUs - 1L)
            : windowPositionUs);
    Object uid = period.uid;
    Objects.requireNonNull(uid);
    return Pair.create(uid, periodPositionUs);
  }

  /**
   * Calculate the index of a period after the period at index {@code periodIndex}.
   *
   * @param periodIndex A period index.
   * @param period A {@link Period} to allow it to be reused.
   * @param window A {@link Window} to allow it to be reused.
   * @param repeatMode The repeat mode used to determine the next window.
   * @param shuffledModeEnabled Whether the shuffled mode is active.
   * @return The index of the next period, or -1 if there is none.
   */
  public final int getNextPeriodIndex(
      int periodIndex,
      Period period,
      Window window,
      int repeatMode,
      boolean shuffledModeEnabled) {
    // For example, if a window spans periods 3 to 5, period 4 gives 5, while period 5 moves to the
    // first period of the window getNextWindowIndex picks, or gives -1 when there is none.
    int windowIndex = getPeriod(periodIndex, period, false).windowIndex;
    if (getWindow(windowIndex, window, /* defaultPositionProjectionUs= */ 0L).lastPeriodIndex
        == periodIndex) {
      int nextWindowIndex =
          getNextWindowIndex(windowIndex, repeatMode, shuffledModeEnabled);
      return nextWindowIndex == -1 ? -1
          : getWindow(nextWindowIndex, window, /* defaultPositionProjectionUs= */ 0L).firstPeriodIndex;
    }
    return periodIndex + 1;
  }

  @Override
  public final int hashCode() {
    // Fresh scratch objects keep this from disturbing any Window or Period a caller holds. The
    // hash starts at 7 and, multiplying by 31 at each step, folds in the window count, each
    // window, the period count, each period with ids, and then the window order.
    Window window = new Window();
    Period period = new Period();
    int result = 7;
    result = 31 * result + getWindowCount();
    for (int i = 0; i < getWindowCount(); i++) {
      result = 31 * result + getWindow(i, window, /* defaultPositionProjectionUs= */ 0).hashCode();
    }
    result = 31 * result + getPeriodCount();
    for (int i = 0; i < getPeriodCount(); i++) {
      result = 31 * result + getPeriod(i, period, /* setIds= */ true).hashCode();
    }
    int firstWindowIndex = getFirstWindowIndex(/* shuffleModeEnabled= */ true);
    // Mode 0 returns -1 after the last window, which ends this walk.
    while (firstWindowIndex != -1) {
      result = 31 * result + firstWindowIndex;
      firstWindowIndex = getNextWindowIndex(firstWindowIndex, 0,
          /* shuffleModeEnabled= */ true);
    }
    return result;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Timeline)) {
      return false;
    }
    Timeline other = (Timeline) obj;
    // Differing counts rule out equality before any window or period is filled.
    if (other.getWindowCount() != getWindowCount() || other.getPeriodCount() != getPeriodCount()) {
      return false;
    }
    // Each timeline gets its own scratch objects, since comparing two fills of the same object
    // would always match.
    Window window = new Window();
    Period period = new Period();
    Window otherWindow = new Window();
    Period otherPeriod = new Period();
    for (int i = 0; i < getWindowCount(); i++) {
      if (!getWindow(i, window, /* defaultPositionProjectionUs= */ 0)
          .equals(other.getWindow(i, otherWindow, /* defaultPositionProjectionUs= */ 0))) {
        return false;
      }
    }
    for (int i = 0; i < getPeriodCount(); i++) {
      if (!getPeriod(i, period, /* setIds= */ true)
          .equals(other.getPeriod(i, otherPeriod, /* setIds= */ true))) {
        return false;
      }
    }
    // Once the content matches, the first and last indices and every mode 0 step between them must
    // also agree, so the two timelines share a playback order.
    int firstWindowIndex = getFirstWindowIndex(/* shuffleModeEnabled= */ true);
    if (firstWindowIndex != other.getFirstWindowIndex(/* shuffleModeEnabled= */ true)) {
      return false;
    }
    int lastWindowIndex = getLastWindowIndex(/* shuffleModeEnabled= */ true);
    if (lastWindowIndex != other.getLastWindowIndex(/* shuffleModeEnabled= */ true)) {
      return false;
    }
    while (firstWindowIndex != lastWindowIndex) {
      int nextWindowIndex = getNextWindowIndex(firstWindowIndex, 0,
          /* shuffleModeEnabled= */ true);
      if (nextWindowIndex != other.getNextWindowIndex(firstWindowIndex, 0,
          /* shuffleModeEnabled= */ true)) {
        return false;
      }
      firstWindowIndex = nextWindowIndex;
    }
    return true;
  }

  /** An empty timeline. */
  public static final EmptyTimeline EMPTY = new EmptyTimeline();
}

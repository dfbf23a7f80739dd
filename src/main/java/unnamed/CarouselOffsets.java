/*
 * Reports the start and end bounds and paddings of a carousel layout manager, choosing the formula
 * for each query by mode: mode 0 uses one set of manager values and every other mode uses another.
 * Each query reads the manager again, so its results follow the manager's current state.
 */
package unnamed;

import com.google.android.material.carousel.CarouselLayoutManager;

/** Bounds and paddings of a carousel's layout manager for one of two orientations. */
public final class CarouselOffsets extends OrientationHelperBase {

  public final int mode;
  public final CarouselLayoutManager layoutManager;

  public CarouselOffsets(CarouselLayoutManager layoutManager, int type) {
    // Type 1 becomes 0 for the base and any other type becomes 1; the second base argument is
    // always 1.
    super(type == 1 ? 0 : 1, 1);
    this.mode = type;
    this.layoutManager = layoutManager;
  }

  @Override
  public final int getStartBound() {
    switch (mode) {
      case 0:
        return layoutManager.o;
      default:
    }

    return layoutManager.o - layoutManager.D();
  }

  @Override
  public final int getStartPadding() {
    switch (mode) {
      case 0:
        return layoutManager.E();
      default:
    }

    // Only mode 0 has a start padding; every other mode reports 0.
    return 0;
  }

  @Override
  public final int getEndBound() {
    switch (mode) {
      case 0:
        return layoutManager.n - layoutManager.F();
      default:
    }
    return layoutManager.n;
  }

  @Override
  public final int getEndPadding() {
    switch (mode) {
      case 0:
        return 0;
      default:
    }

    return (layoutManager.E0() ? layoutManager.n : 0);
  }

  @Override
  public final int getEndPaddingOffset() {
    switch (mode) {
      case 0:
        return 0;
      default:
    }
    return layoutManager.G();
  }
}

/*
 * Abstract base that caches rectangle lists from an InsetsSource for each flag bit, collects
 * Insets values per bit, and hands them to subclass hooks. The constructor snapshots both
 * rectangle lists for bits 1 through 512, and setInsets fills the per-bit slots. applyBoundaries
 * then reads those slots, always calling applySystemInsets and calling the bottom, top and start
 * hooks only for slots that were set.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

public abstract class InsetsProcessor {

	public final Rect[][] primaryRects = new Rect[10][];
	public final Rect[][] secondaryRects = new Rect[10][];

	public final InsetsSource source;

	public Insets[] insets;

	public InsetsProcessor(InsetsSource source) {
		this.source = source;
		cacheRects(source);
	}

	public InsetsProcessor() {
		this(new InsetsSource((InsetsSource) null));
	}

	public abstract void applySystemInsets(Insets insets);

	public void applyTopInset(Insets insets) {}

	public void applyBottomInset(Insets insets) {}

	public void applyStartInset(Insets insets) {}

	public abstract InsetsSource createSource();

	public abstract void applyPadding(Insets insets);

	public void cacheRects(InsetsSource q) {
		// Walks the ten single-bit flags 1, 2, 4 … 512. Bit 8 gets primary rectangles only, so its
		// secondary slot stays null.
		for (int i = 1; i <= 512; i <<= 1) {
			final List<Rect> rects = q.delegate.getPrimaryRects(i);
			int index = Constants.bitIndex(i);
			primaryRects[index] = rects.toArray(new Rect[rects.size()]);
			if (i == 8)
				continue;
			final List<Rect> rects2 = q.delegate.getSecondaryRects(i);
			secondaryRects[index] = rects2.toArray(new Rect[rects2.size()]);
		}
	}

	public void setInsets(int flags, Insets insets) {
		if (this.insets == null) {
			this.insets = new Insets[10];
		}
		// Stores the same Insets object in every slot whose bit is set in flags; bits above 512
		// are ignored.
		for (int i = 1; i <= 512; i <<= 1) {
			if ((flags & i) == 0) {
				continue;
			}
			this.insets[Constants.bitIndex(i)] = insets;
		}
	}

	public final void applyBoundaries() {
		// Does nothing until setInsets has run once. Slots 0 and 1 fall back to the source's own
		// insets when they are unset.
		if (insets != null) {
			final Insets systemBars = this.insets[0];
			final Insets navigationBar = this.insets[1];
			final Insets navigationBarOrDefault = navigationBar != null
					? navigationBar : source.delegate.getInset(2);
			applySystemInsets(
					Insets.of(
							systemBars != null
									? systemBars : source.delegate.getInset(1),
							navigationBarOrDefault));
			final Insets bottom = this.insets[Constants.bitIndex(16)];
			if (bottom != null) {
				applyBottomInset(bottom);
			}
			final Insets top = this.insets[Constants.bitIndex(32)];
			if (top != null) {
				applyTopInset(top);
			}
			final Insets start = this.insets[Constants.bitIndex(64)];
			if (start != null) {
				applyStartInset(start);
			}
		}
	}

}

/*
 * Wraps a MeasurableNode so that measuring asks the delegate for an intrinsic size on one axis and
 * fills the other axis from the constraints. variant picks which enum family the two Enum fields
 * must hold: 0 uses LayoutDimension and LayoutBound, 1 uses FlowDimension and FlowBound, any other
 * value uses GridDimension and GridBound. It also becomes the tag passed to FixedSizeNode. Every
 * other method forwards to the delegate in the same way for every variant.
 */
package unnamed;

public final class ConstraintDelegate implements MeasurableNode {
	public final int variant;
	/**
	 * Holds the Bound value (Max or another) and is cast to that family's Bound type in
	 * measureConstraints.
	 */
	public final Enum dimension;
	public final MeasurableNode delegate;
	/**
	 * Holds the Dimension value, where Width selects which axis comes from the delegate.
	 */
	public final Enum sizeType;

	public ConstraintDelegate(MeasurableNode delegate, Enum dimension, Enum sizeType, int variant) {
		this.variant = variant;
		this.delegate = delegate;
		this.dimension = dimension;
		this.sizeType = sizeType;
	}

	@Override
	public final int getMaxWidth(int i10) {
		switch (this.variant) {
			case 0:
				return this.delegate.getMaxWidth(i10);
			case 1:
				return this.delegate.getMaxWidth(i10);
			default:
				return this.delegate.getMaxWidth(i10);
		}
	}

	@Override
	public final int getMinWidth(int i10) {
		switch (this.variant) {
			case 0:
				return this.delegate.getMinWidth(i10);
			case 1:
				return this.delegate.getMinWidth(i10);
			default:
				return this.delegate.getMinWidth(i10);
		}
	}

	@Override
	public final Object getCurrent() {
		switch (this.variant) {
			case 0:
				return this.delegate.getCurrent();
			case 1:
				return this.delegate.getCurrent();
			default:
				return this.delegate.getCurrent();
		}
	}

	@Override
	public final int getMaxSize(int i10) {
		switch (this.variant) {
			case 0:
				return this.delegate.getMaxSize(i10);
			case 1:
				return this.delegate.getMaxSize(i10);
			default:
				return this.delegate.getMaxSize(i10);
		}
	}

	@Override
	public final int getPreferredSize(int i10) {
		switch (this.variant) {
			case 0:
				return this.delegate.getPreferredSize(i10);
			case 1:
				return this.delegate.getPreferredSize(i10);
			default:
				return this.delegate.getPreferredSize(i10);
		}
	}


	/**
	 * The long argument is decoded only through Constraints helpers. An unbounded axis is filled
	 * with 32767.
	 */
	@Override
	public final PlaceableNode measureConstraints(long j8) {
		switch (this.variant) {
			case 0:
				LayoutDimension layoutDimension = (LayoutDimension) this.sizeType;
				LayoutBound layoutBound = (LayoutBound) this.dimension;
				if (layoutDimension == LayoutDimension.Width) {
					// With Width, the first argument is the delegate's getMaxSize or
					// getPreferredSize, queried with the max height. For example, a bounded max
					// height of 200 gives a second argument of 200; an unbounded height gives
					// 32767.
					return new FixedSizeNode(layoutBound == LayoutBound.Max ? this.delegate.getMaxSize(Constraints.maxHeight(j8)) : this.delegate.getPreferredSize(Constraints.maxHeight(j8)), Constraints.hasBoundedHeight(j8) ? Constraints.maxHeight(j8) : 32767, 0);
				}
				// Otherwise the first argument is the bounded max width or 32767. The second is
				// the delegate's getMaxWidth or getMinWidth, queried with the max width.
				return new FixedSizeNode(Constraints.hasBoundedWidth(j8) ? Constraints.maxWidth(j8) : 32767, layoutBound == LayoutBound.Max ? this.delegate.getMaxWidth(Constraints.maxWidth(j8)) : this.delegate.getMinWidth(Constraints.maxWidth(j8)), 0);
			case 1:
				FlowDimension flowDimension = (FlowDimension) this.sizeType;
				FlowBound flowBound = (FlowBound) this.dimension;
				if (flowDimension == FlowDimension.Width) {
					// Same logic as variant 0, with tag 1.
					return new FixedSizeNode(flowBound == FlowBound.Max ? this.delegate.getMaxSize(Constraints.maxHeight(j8)) : this.delegate.getPreferredSize(Constraints.maxHeight(j8)), Constraints.hasBoundedHeight(j8) ? Constraints.maxHeight(j8) : 32767, 1);
				}
				return new FixedSizeNode(Constraints.hasBoundedWidth(j8) ? Constraints.maxWidth(j8) : 32767, flowBound == FlowBound.Max ? this.delegate.getMaxWidth(Constraints.maxWidth(j8)) : this.delegate.getMinWidth(Constraints.maxWidth(j8)), 1);
			default:
				GridDimension gridDimension = (GridDimension) this.sizeType;
				GridBound gridBound = (GridBound) this.dimension;
				if (gridDimension == GridDimension.Width) {
					// Same logic again, with tag 2.
					return new FixedSizeNode(gridBound == GridBound.Max ? this.delegate.getMaxSize(Constraints.maxHeight(j8)) : this.delegate.getPreferredSize(Constraints.maxHeight(j8)), Constraints.hasBoundedHeight(j8) ? Constraints.maxHeight(j8) : 32767, 2);
				}
				return new FixedSizeNode(Constraints.hasBoundedWidth(j8) ? Constraints.maxWidth(j8) : 32767, gridBound == GridBound.Max ? this.delegate.getMaxWidth(Constraints.maxWidth(j8)) : this.delegate.getMinWidth(Constraints.maxWidth(j8)), 2);
		}
	}
}

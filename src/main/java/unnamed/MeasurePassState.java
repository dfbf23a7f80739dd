/*
 * Holds the measure and layout bookkeeping for one layout node: request and pending flags, a
 * LayoutState, and two counters of pending work. setLayoutPending/setMeasurePending form one flag
 * pair, and setLookaheadLayoutPending/setLookaheadMeasurePending form another. Each pair counts as
 * a single unit of the node's own work. Whenever a counter crosses zero, the propagate methods
 * adjust the parent's counter, recursing toward the root. measureLookahead runs one lookahead
 * measurement under the owner's snapshot observer. updateDeferredState copies newly available
 * constraints into the delegates and marks the parent dirty.
 */
package unnamed;

public final class MeasurePassState {
   public LookaheadMeasurer lookaheadDelegate;
   public final Key layoutNode;
   public boolean lookaheadLayoutInProgress;
   public int lookaheadMeasureCount;
   public boolean lookaheadLayoutPending;
   /**
    * Equals 1 if layoutInProgress or layoutPending is set, plus 1 for each child whose layoutCount
    * is nonzero. Zero means nothing in this subtree awaits layout.
    */
   public int layoutCount;
   /**
    * Same rule as layoutCount, applied to lookaheadLayoutPending and lookaheadLayoutInProgress.
    */
   public int lookaheadLayoutCount;
   public boolean layoutInProgress;
   public boolean measureRequested;
   public boolean layoutPending;
   public int measureCount;
   public boolean lookaheadRequested;
   public boolean lookaheadMeasurePending;
   public boolean placementPending;
   public boolean layoutRequested;
   public LayoutState layoutState;
   public final MeasurePassDelegate measurePassDelegate;

   public MeasurePassState(Key layoutNode) {
      this.layoutNode = layoutNode;
      this.layoutState = LayoutState.Idle;
      this.measurePassDelegate = new MeasurePassDelegate(this);
   }
   
   public final LayerHolder getRootConstraints() {
      return this.layoutNode.layoutHolder.holder;
   }
   
   /**
    * Acts only while the layout state is LayingOut or LookaheadLayingOut. measureFirst decides
    * whether the measure flag or the layout flag is raised.
    */
   public final void refreshMeasureState() {
      LayoutState currentLayoutState = this.layoutNode.measurePass.layoutState;
      if(currentLayoutState == LayoutState.LayingOut || currentLayoutState == LayoutState.LookaheadLayingOut) {
         if(this.measurePassDelegate.measureFirst) this.setMeasurePending(true);
         else this.setLayoutPending(true);
      }
      
      // During lookahead layout, a delegate that already has a lookahead measure gets lookahead
      // layout pending. Otherwise, including when there is no delegate, lookahead measure pending
      // is set.
      if(currentLayoutState == LayoutState.LookaheadLayingOut) {
         LookaheadMeasurer lookaheadDelegate = this.lookaheadDelegate;
         if(lookaheadDelegate != null && lookaheadDelegate.hasLookaheadMeasure) {
            this.setLookaheadLayoutPending(true);
            return;
         }
         this.setLookaheadMeasurePending(true);
      }
   }
   
   /**
    * Does nothing without a lookahead delegate. Otherwise it marks the delegate's pass as
    * LookaheadMeasuring, clears measureRequested and records temp as measureTime. It then runs
    * measureBlock under snapshot observation keyed by the node, raises the request flags and
    * returns the pass to Idle.
    */
   public final void measureLookahead(long temp) {
      LookaheadMeasurer lookaheadDelegate = this.lookaheadDelegate;
      if(lookaheadDelegate != null) {
         LayoutState lookaheadMeasuring = LayoutState.LookaheadMeasuring;
         MeasurePassState currentMeasurePassState = lookaheadDelegate.measurePass;
         currentMeasurePassState.layoutState = lookaheadMeasuring;
         Key layoutNode = currentMeasurePassState.layoutNode;
         currentMeasurePassState.measureRequested = false;
         lookaheadDelegate.measureTime = temp;
         SnapshotObserver snapshotObserver = ((OwnerView) LayoutNodeOwners.requireOwner(layoutNode)).getSnapshotObserver();
         LookaheadMeasureBlock measureBlock = lookaheadDelegate.measureBlock;
         HeroDefaultPlacement placement = snapshotObserver.placement;
         ObservationRecord observationRecord = snapshotObserver.observer;
         observationRecord.observe(layoutNode, placement, measureBlock);
         currentMeasurePassState.lookaheadRequested = true;
         currentMeasurePassState.layoutRequested = true;
         MeasurePassDelegate measurePassDelegate = currentMeasurePassState.measurePassDelegate;
         // Nodes with lookahead set both lookahead flags on the delegate; all other nodes get only
         // measureOnly.
         if(LayoutUtils.hasLookahead(layoutNode)) {
            measurePassDelegate.lookaheadPending = true;
            measurePassDelegate.lookaheadPendingRoot = true;
         } else {
            measurePassDelegate.measureOnly = true;
         }
         // There is no try/finally, so if the measure block throws, the state stays
         // LookaheadMeasuring.
         currentMeasurePassState.layoutState = LayoutState.Idle;
      }
   }
   
   /**
    * Stores the new count and propagates only when it crosses between zero and nonzero, so the
    * parent changes by exactly one. Example: a child going 0→2 raises a parent's count from 3 to
    * 4, and the recursion stops because the parent was already nonzero. A child going 1→0 lowers a
    * parent at 1 to 0, which in turn decrements the grandparent.
    */
   public final void propagateLayoutCount(int layoutCount) {
      int layoutCount2 = this.layoutCount;
      this.layoutCount = layoutCount;
      if((layoutCount2 == 0) != (layoutCount == 0)) {
         Key parent = this.layoutNode.getParent();
         MeasurePassState measurePass;
         // A node without a parent ends the recursion.
         if(parent != null) measurePass = parent.measurePass;
         else measurePass = null;
         if(measurePass != null) {
            int parentCount = measurePass.layoutCount;
            if(layoutCount == 0) {
               parentCount--;
               measurePass.propagateLayoutCount(parentCount);
               return;
            }
            measurePass.propagateLayoutCount(parentCount + 1);
         }
      }
   }
   
   /**
    * Same zero-crossing rule as propagateLayoutCount, applied to the lookahead counter.
    */
   public final void propagateLookaheadLayoutCount(int lookaheadLayoutCount) {
      int lookaheadLayoutCount2 = this.lookaheadLayoutCount;
      this.lookaheadLayoutCount = lookaheadLayoutCount;
      if((lookaheadLayoutCount2 == 0) != (lookaheadLayoutCount == 0)) {
         Key parent = this.layoutNode.getParent();
         MeasurePassState measurePass;
         if(parent != null) measurePass = parent.measurePass;
         else measurePass = null;
         if(measurePass != null) {
            int parentCount = measurePass.lookaheadLayoutCount;
            if(lookaheadLayoutCount == 0) {
               parentCount--;
               measurePass.propagateLookaheadLayoutCount(parentCount);
               return;
            }
            measurePass.propagateLookaheadLayoutCount(parentCount + 1);
         }
      }
   }
   
   /**
    * Toggles layoutInProgress and changes the counter only if layoutPending is false, because the
    * two flags share one unit. Example: with layoutPending already true, setting this flag to true
    * leaves layoutCount unchanged. Repeating the current value does nothing.
    */
   public final void setLayoutPending(boolean v) {
      if(this.layoutInProgress != v) {
         this.layoutInProgress = v;
         if(v && !this.layoutPending) this.propagateLayoutCount(this.layoutCount + 1);
         else if(!v && !this.layoutPending) this.propagateLayoutCount(this.layoutCount - 1);
      }
   }
   
   /**
    * Mirror of setLayoutPending for the layoutPending flag.
    */
   public final void setMeasurePending(boolean v) {
      if(this.layoutPending != v) {
         this.layoutPending = v;
         if(v && !this.layoutInProgress) this.propagateLayoutCount(this.layoutCount + 1);
         else if(!v && !this.layoutInProgress) this.propagateLayoutCount(this.layoutCount - 1);
      }
   }
   
   /**
    * Toggles lookaheadLayoutPending, and adjusts lookaheadLayoutCount only when
    * lookaheadLayoutInProgress is false.
    */
   public final void setLookaheadMeasurePending(boolean v) {
      if(this.lookaheadLayoutPending != v) {
         this.lookaheadLayoutPending = v;
         if(v && !this.lookaheadLayoutInProgress) this.propagateLookaheadLayoutCount(this.lookaheadLayoutCount + 1);
         else if(!v && !this.lookaheadLayoutInProgress) this.propagateLookaheadLayoutCount(this.lookaheadLayoutCount - 1);
      }
   }
   
   /**
    * Mirror of setLookaheadMeasurePending for lookaheadLayoutInProgress.
    */
   public final void setLookaheadLayoutPending(boolean v) {
      if(this.lookaheadLayoutInProgress != v) {
         this.lookaheadLayoutInProgress = v;
         if(v && !this.lookaheadLayoutPending) this.propagateLookaheadLayoutCount(this.lookaheadLayoutCount + 1);
         else if(!v && !this.lookaheadLayoutPending) this.propagateLookaheadLayoutCount(this.lookaheadLayoutCount - 1);
      }
   }
   
   /**
    * Copies constraints that have become available into the delegates' stored values, once per
    * raised needsUpdate or pendingLookahead flag. Each flag is cleared before its copy is made.
    */
   public final void updateDeferredState() {
      MeasurePassDelegate measurePassDelegate = this.measurePassDelegate;
      MeasurePassState measurePass = measurePassDelegate.measurePass;
      Object cachedValue = measurePassDelegate.cachedValue;
      Key layoutNode = this.layoutNode;
      // Proceeds only if there is a cached value or current root constraints, and an update was
      // requested.
      if((cachedValue != null || measurePass.getRootConstraints().getConstraintsOrNull() != null) && measurePassDelegate.needsUpdate) {
         measurePassDelegate.needsUpdate = false;
         measurePassDelegate.cachedValue = measurePass.getRootConstraints().getConstraintsOrNull();
         Key parent = layoutNode.getParent();
         // The parent is marked dirty because this node's stored constraints changed.
         if(parent != null) Key.markDirty$default(parent, false, 7);
      }
      LookaheadMeasurer lookaheadDelegate = this.lookaheadDelegate;
      if(lookaheadDelegate != null) {
         MeasurePassState measurePass2 = lookaheadDelegate.measurePass;
         // Returns early when both the stored lookahead value and the current lookahead
         // constraints are null.
         if(lookaheadDelegate.lookaheadValue == null && measurePass2.getRootConstraints().getNodeData().measureValues.getConstraintsOrNull() == null) return;
         if(lookaheadDelegate.pendingLookahead) {
            lookaheadDelegate.pendingLookahead = false;
            lookaheadDelegate.lookaheadValue = measurePass2.getRootConstraints().getNodeData().measureValues.getConstraintsOrNull();
            Key parent;
            // For nodes with lookahead the parent gets markDirty; for other nodes it gets
            // markLayoutDirty.
            if(LayoutUtils.hasLookahead(layoutNode)) {
               parent = layoutNode.getParent();
               if(parent != null) Key.markDirty$default(parent, false, 7);
            } else {
               parent = layoutNode.getParent();
               if(parent != null) Key.markLayoutDirty$default(parent, false, 7);
            }
         }
      }
   }
}

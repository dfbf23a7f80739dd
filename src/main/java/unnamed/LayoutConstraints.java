/*
 * Holds one view's constraint data in four grouped state objects (layout, properties, view motion,
 * transform) and fills each with starting values in the constructor. applyTo writes only the
 * layout group onto a ConstraintTarget and then calls its apply. clone builds a fresh instance, so
 * every field starts at the constructor value, and then copies chosen fields from this one. Any
 * field clone does not copy keeps its constructor value in the copy. The constructor starts
 * reference and index fields at -1, several float fields at NaN and gone margins at
 * Integer.MIN_VALUE.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

/**
 * The four group fields are final and are only created in the constructor, so callers change
 * constraints by writing fields inside the groups, not by swapping groups.
 */
public final class LayoutConstraints {
    /**
     * This is the only group that applyTo reads, and the group that clone copies most fully.
     */
    public final LayoutState layoutState;
    public final PropertySet propertySet;
    public final TransformState transformState;
    public final ViewState viewState;
    /**
     * Not set by the constructor, so it starts at the int default of 0; clone copies it as the
     * last step.
     */
    public int version;
    /**
     * Created empty by the constructor and never copied by clone, so a clone always starts with
     * its own empty map.
     */
    public HashMap mCustomConstraints;

    /**
     * Every group is created and filled here before it is stored. clone depends on these values
     * for the fields it leaves alone, so changing a value here also changes what those fields hold
     * in every copy.
     */
    public LayoutConstraints() {
        PropertySet propertySet = new PropertySet();
        propertySet.visibility = 0;
        propertySet.visibilityMode = 0;
        propertySet.alpha = 1.0f;
        // NaN never compares equal to anything, itself included, so any code checking whether
        // progress is still unset has to use Float.isNaN rather than ==.
        propertySet.mProgress = Float.NaN;
        this.propertySet = propertySet;
        ViewState viewState = new ViewState();
        viewState.relativeTo = -1;
        viewState.drawPath = 0;
        viewState.pathMotionArc = -1;
        // pathRotate, motionStagger and quantizePhase start as NaN, while the int fields next to
        // them start at -1, so floats and ints use different starting markers.
        viewState.pathRotate = Float.NaN;
        viewState.motionStagger = Float.NaN;
        viewState.quantizePhase = Float.NaN;
        viewState.quantizeSteps = -1;
        // transitionEasing starts null. clone does not copy it, so a copy always has null here.
        viewState.transitionEasing = null;
        viewState.polarRelativeTo = -1;
        this.viewState = viewState;
        LayoutState layoutState = new LayoutState();
        layoutState.applied = false;
        layoutState.guideBegin = -1;
        layoutState.guideEnd = -1;
        // All three guideline fields start negative (-1, -1 and -1.0f), so a later value of 0 or
        // more is different from the starting state.
        layoutState.guidePercent = -1.0f;
        layoutState.guidelineUseRtl = true;
        layoutState.leftToLeft = -1;
        layoutState.leftToRight = -1;
        layoutState.rightToLeft = -1;
        layoutState.rightToRight = -1;
        layoutState.topToTop = -1;
        layoutState.topToBottom = -1;
        layoutState.bottomToTop = -1;
        layoutState.bottomToBottom = -1;
        layoutState.baselineToBaseline = -1;
        layoutState.baselineToTop = -1;
        layoutState.baselineToBottom = -1;
        layoutState.startToEnd = -1;
        layoutState.startToStart = -1;
        layoutState.endToStart = -1;
        layoutState.endToEnd = -1;
        // Both biases start at 0.5f, the middle of a 0 to 1 range.
        layoutState.horizontalBias = 0.5f;
        layoutState.verticalBias = 0.5f;
        layoutState.dimensionRatio = null;
        layoutState.circleConstraint = -1;
        layoutState.circleRadius = 0;
        layoutState.circleAngle = 0.0f;
        layoutState.editorAbsoluteX = -1;
        layoutState.editorAbsoluteY = -1;
        layoutState.orientation = -1;
        layoutState.leftMargin = 0;
        layoutState.rightMargin = 0;
        layoutState.topMargin = 0;
        layoutState.bottomMargin = 0;
        layoutState.endMargin = 0;
        layoutState.startMargin = 0;
        layoutState.baselineMargin = 0;
        // Gone margins start at Integer.MIN_VALUE rather than 0, so a margin set explicitly to 0
        // can be told apart from one that was never set.
        layoutState.goneLeftMargin = Integer.MIN_VALUE;
        layoutState.goneTopMargin = Integer.MIN_VALUE;
        layoutState.goneRightMargin = Integer.MIN_VALUE;
        layoutState.goneBottomMargin = Integer.MIN_VALUE;
        layoutState.goneStartMargin = Integer.MIN_VALUE;
        layoutState.goneEndMargin = Integer.MIN_VALUE;
        layoutState.goneBaselineMargin = Integer.MIN_VALUE;
        // Weights start at -1.0f, below any weight of zero or more.
        layoutState.verticalWeight = -1.0f;
        layoutState.horizontalWeight = -1.0f;
        layoutState.horizontalChainStyle = 0;
        layoutState.verticalChainStyle = 0;
        layoutState.widthDefault = 0;
        layoutState.heightDefault = 0;
        layoutState.widthMax = 0;
        layoutState.heightMax = 0;
        layoutState.widthMin = 0;
        layoutState.heightMin = 0;
        // Width and height percents start at 1.0f, while widthMax, heightMax, widthMin and
        // heightMin start at 0.
        layoutState.widthPercent = 1.0f;
        layoutState.heightPercent = 1.0f;
        layoutState.barrierDirection = -1;
        layoutState.barrierMargin = 0;
        layoutState.helperType = -1;
        layoutState.constrainedWidth = false;
        layoutState.constrainedHeight = false;
        // This is one of only two layout flags that start true; guidelineUseRtl is the other.
        layoutState.barrierAllowsGoneWidgets = true;
        layoutState.wrapBehavior = 0;
        this.layoutState = layoutState;
        TransformState transformState = new TransformState();
        transformState.rotation = 0.0f;
        transformState.rotationX = 0.0f;
        transformState.rotationY = 0.0f;
        transformState.scaleX = 1.0f;
        transformState.scaleY = 1.0f;
        // Pivot coordinates start as NaN and the pivot target as -1. Scale starts at 1.0f and
        // every rotation and translation at 0.0f.
        transformState.transformPivotX = Float.NaN;
        transformState.transformPivotY = Float.NaN;
        transformState.transformPivotTarget = -1;
        transformState.translationX = 0.0f;
        transformState.translationY = 0.0f;
        transformState.translationZ = 0.0f;
        transformState.applyElevation = false;
        transformState.elevation = 0.0f;
        this.transformState = transformState;
        // The map is raw-typed, so nothing here limits what keys or values it holds.
        this.mCustomConstraints = new HashMap<>();
    }

    /**
     * Copies the layout group field by field onto the target and calls apply last. It does not
     * write goneLeftMargin, goneRightMargin, goneBaselineMargin, baselineMargin, the barrier and
     * helper fields, referenceIds, guidelineUseRtl or applied. The property, view and transform
     * groups are not applied either, so changes to those groups do not reach the target through
     * this method.
     */
    public final void applyTo(ConstraintTarget constraintTarget) {
        LayoutState layoutState = this.layoutState;
        constraintTarget.leftToLeft = layoutState.leftToLeft;
        constraintTarget.leftToRight = layoutState.leftToRight;
        constraintTarget.rightToLeft = layoutState.rightToLeft;
        constraintTarget.rightToRight = layoutState.rightToRight;
        constraintTarget.topToTop = layoutState.topToTop;
        constraintTarget.topToBottom = layoutState.topToBottom;
        constraintTarget.bottomToTop = layoutState.bottomToTop;
        constraintTarget.bottomToBottom = layoutState.bottomToBottom;
        constraintTarget.baselineToBaseline = layoutState.baselineToBaseline;
        constraintTarget.baselineToTop = layoutState.baselineToTop;
        constraintTarget.baselineToBottom = layoutState.baselineToBottom;
        constraintTarget.startToEnd = layoutState.startToEnd;
        constraintTarget.startToStart = layoutState.startToStart;
        constraintTarget.endToStart = layoutState.endToStart;
        constraintTarget.endToEnd = layoutState.endToEnd;
        constraintTarget.leftMargin = layoutState.leftMargin;
        constraintTarget.rightMargin = layoutState.rightMargin;
        constraintTarget.topMargin = layoutState.topMargin;
        constraintTarget.bottomMargin = layoutState.bottomMargin;
        // Only the end, start, top and bottom gone margins reach the target. A value still at
        // Integer.MIN_VALUE is passed through unchanged.
        constraintTarget.goneEndMargin = layoutState.goneEndMargin;
        constraintTarget.goneStartMargin = layoutState.goneStartMargin;
        constraintTarget.goneTopMargin = layoutState.goneTopMargin;
        constraintTarget.goneBottomMargin = layoutState.goneBottomMargin;
        constraintTarget.horizontalBias = layoutState.horizontalBias;
        constraintTarget.verticalBias = layoutState.verticalBias;
        constraintTarget.circleConstraint = layoutState.circleConstraint;
        constraintTarget.circleRadius = layoutState.circleRadius;
        constraintTarget.circleAngle = layoutState.circleAngle;
        constraintTarget.dimensionRatio = layoutState.dimensionRatio;
        constraintTarget.editorAbsoluteX = layoutState.editorAbsoluteX;
        constraintTarget.editorAbsoluteY = layoutState.editorAbsoluteY;
        constraintTarget.verticalWeight = layoutState.verticalWeight;
        constraintTarget.horizontalWeight = layoutState.horizontalWeight;
        constraintTarget.verticalChainStyle = layoutState.verticalChainStyle;
        constraintTarget.horizontalChainStyle = layoutState.horizontalChainStyle;
        constraintTarget.constrainedWidth = layoutState.constrainedWidth;
        constraintTarget.constrainedHeight = layoutState.constrainedHeight;
        constraintTarget.widthDefault = layoutState.widthDefault;
        constraintTarget.heightDefault = layoutState.heightDefault;
        constraintTarget.widthMax = layoutState.widthMax;
        constraintTarget.heightMax = layoutState.heightMax;
        constraintTarget.widthMin = layoutState.widthMin;
        constraintTarget.heightMin = layoutState.heightMin;
        constraintTarget.widthPercent = layoutState.widthPercent;
        constraintTarget.heightPercent = layoutState.heightPercent;
        constraintTarget.orientation = layoutState.orientation;
        constraintTarget.guidePercent = layoutState.guidePercent;
        constraintTarget.guideBegin = layoutState.guideBegin;
        constraintTarget.guideEnd = layoutState.guideEnd;
        // width and height are not set by the constructor. They are copied exactly as they are,
        // whether or not a caller has set them.
        constraintTarget.width = layoutState.width;
        constraintTarget.height = layoutState.height;
        String str = layoutState.constraintTag;
        // A null tag is skipped, so the target keeps whatever tag it already had instead of having
        // it cleared.
        if (str != null) {
            constraintTarget.constraintTag = str;
        }
        constraintTarget.wrapBehavior = layoutState.wrapBehavior;
        // Start and end margins go through the target's setters instead of being assigned to
        // fields, unlike the left, right, top and bottom margins above.
        constraintTarget.setMarginStart(layoutState.startMargin);
        constraintTarget.setMarginEnd(layoutState.endMargin);
        // This call comes after every field and both margin setters, so apply sees the complete
        // set of new values.
        constraintTarget.apply();
    }

    @Override
    public final Object clone() {
        // Starting from a new instance means any field not copied below holds its constructor
        // value, not the source's. For example drawPath stays 0 and transitionEasing stays null
        // even when the source has changed them.
        LayoutConstraints layoutConstraints = new LayoutConstraints();
        LayoutState layoutState = this.layoutState;
        LayoutState copyLayout = layoutConstraints.layoutState;
        copyLayout.applied = layoutState.applied;
        copyLayout.width = layoutState.width;
        copyLayout.height = layoutState.height;
        copyLayout.guideBegin = layoutState.guideBegin;
        copyLayout.guideEnd = layoutState.guideEnd;
        copyLayout.guidePercent = layoutState.guidePercent;
        copyLayout.guidelineUseRtl = layoutState.guidelineUseRtl;
        copyLayout.leftToLeft = layoutState.leftToLeft;
        copyLayout.leftToRight = layoutState.leftToRight;
        copyLayout.rightToLeft = layoutState.rightToLeft;
        copyLayout.rightToRight = layoutState.rightToRight;
        copyLayout.topToTop = layoutState.topToTop;
        copyLayout.topToBottom = layoutState.topToBottom;
        copyLayout.bottomToTop = layoutState.bottomToTop;
        copyLayout.bottomToBottom = layoutState.bottomToBottom;
        copyLayout.baselineToBaseline = layoutState.baselineToBaseline;
        copyLayout.baselineToTop = layoutState.baselineToTop;
        copyLayout.baselineToBottom = layoutState.baselineToBottom;
        copyLayout.startToEnd = layoutState.startToEnd;
        copyLayout.startToStart = layoutState.startToStart;
        copyLayout.endToStart = layoutState.endToStart;
        copyLayout.endToEnd = layoutState.endToEnd;
        copyLayout.horizontalBias = layoutState.horizontalBias;
        copyLayout.verticalBias = layoutState.verticalBias;
        // The strings dimensionRatio and constraintTag are shared by reference, which is harmless
        // because Java strings cannot be changed.
        copyLayout.dimensionRatio = layoutState.dimensionRatio;
        copyLayout.circleConstraint = layoutState.circleConstraint;
        copyLayout.circleRadius = layoutState.circleRadius;
        copyLayout.circleAngle = layoutState.circleAngle;
        copyLayout.editorAbsoluteX = layoutState.editorAbsoluteX;
        copyLayout.editorAbsoluteY = layoutState.editorAbsoluteY;
        copyLayout.orientation = layoutState.orientation;
        copyLayout.leftMargin = layoutState.leftMargin;
        copyLayout.rightMargin = layoutState.rightMargin;
        copyLayout.topMargin = layoutState.topMargin;
        copyLayout.bottomMargin = layoutState.bottomMargin;
        copyLayout.endMargin = layoutState.endMargin;
        copyLayout.startMargin = layoutState.startMargin;
        copyLayout.baselineMargin = layoutState.baselineMargin;
        copyLayout.goneLeftMargin = layoutState.goneLeftMargin;
        copyLayout.goneTopMargin = layoutState.goneTopMargin;
        copyLayout.goneRightMargin = layoutState.goneRightMargin;
        copyLayout.goneBottomMargin = layoutState.goneBottomMargin;
        copyLayout.goneStartMargin = layoutState.goneStartMargin;
        copyLayout.goneEndMargin = layoutState.goneEndMargin;
        copyLayout.goneBaselineMargin = layoutState.goneBaselineMargin;
        copyLayout.verticalWeight = layoutState.verticalWeight;
        copyLayout.horizontalWeight = layoutState.horizontalWeight;
        copyLayout.horizontalChainStyle = layoutState.horizontalChainStyle;
        copyLayout.verticalChainStyle = layoutState.verticalChainStyle;
        copyLayout.widthDefault = layoutState.widthDefault;
        copyLayout.heightDefault = layoutState.heightDefault;
        copyLayout.widthMax = layoutState.widthMax;
        copyLayout.heightMax = layoutState.heightMax;
        copyLayout.widthMin = layoutState.widthMin;
        copyLayout.heightMin = layoutState.heightMin;
        copyLayout.widthPercent = layoutState.widthPercent;
        copyLayout.heightPercent = layoutState.heightPercent;
        copyLayout.barrierDirection = layoutState.barrierDirection;
        copyLayout.barrierMargin = layoutState.barrierMargin;
        copyLayout.helperType = layoutState.helperType;
        copyLayout.constraintTag = layoutState.constraintTag;
        // Example: with referenceIds {3, 5} and a null referenceIdString, the copy gets its own
        // new array {3, 5}. If referenceIdString is non-null, the copy gets a null array and the
        // same string.
        int[] referenceIds = layoutState.referenceIds;
        // The id array is only copied when it is not backed by an id string
        if (referenceIds != null && layoutState.referenceIdString == null) {
            // Arrays.copyOf makes a separate array, so later changes to one object's ids do not
            // show up in the other.
            copyLayout.referenceIds = Arrays.copyOf(referenceIds, referenceIds.length);
        } else {
            copyLayout.referenceIds = null;
        }
        copyLayout.referenceIdString = layoutState.referenceIdString;
        copyLayout.constrainedWidth = layoutState.constrainedWidth;
        copyLayout.constrainedHeight = layoutState.constrainedHeight;
        copyLayout.barrierAllowsGoneWidgets = layoutState.barrierAllowsGoneWidgets;
        copyLayout.wrapBehavior = layoutState.wrapBehavior;
        // Only relativeTo, pathMotionArc, motionStagger and pathRotate are copied from the view
        // group. drawPath, quantizePhase, quantizeSteps, transitionEasing and polarRelativeTo keep
        // their constructor values in the copy.
        ViewState viewState = this.viewState;
        ViewState copyView = layoutConstraints.viewState;
        copyView.relativeTo = viewState.relativeTo;
        copyView.pathMotionArc = viewState.pathMotionArc;
        copyView.motionStagger = viewState.motionStagger;
        copyView.pathRotate = viewState.pathRotate;
        // All four property fields are copied, so the copy matches the source's visibility, alpha,
        // progress and visibility mode.
        PropertySet propertySet = this.propertySet;
        PropertySet copyProperties = layoutConstraints.propertySet;
        copyProperties.visibility = propertySet.visibility;
        copyProperties.alpha = propertySet.alpha;
        copyProperties.mProgress = propertySet.mProgress;
        copyProperties.visibilityMode = propertySet.visibilityMode;
        TransformState transformState = this.transformState;
        TransformState copyTransform = layoutConstraints.transformState;
        copyTransform.rotation = transformState.rotation;
        copyTransform.rotationX = transformState.rotationX;
        copyTransform.rotationY = transformState.rotationY;
        copyTransform.scaleX = transformState.scaleX;
        copyTransform.scaleY = transformState.scaleY;
        copyTransform.transformPivotX = transformState.transformPivotX;
        copyTransform.transformPivotY = transformState.transformPivotY;
        copyTransform.transformPivotTarget = transformState.transformPivotTarget;
        copyTransform.translationX = transformState.translationX;
        copyTransform.translationY = transformState.translationY;
        copyTransform.translationZ = transformState.translationZ;
        copyTransform.applyElevation = transformState.applyElevation;
        copyTransform.elevation = transformState.elevation;
        // The copy is returned as Object, so callers must cast it back to LayoutConstraints.
        layoutConstraints.version = this.version;
        return layoutConstraints;
    }
}

/*
 * Draws one tab's content inside a box whose alpha animates to 1 when the transition is on this
 * tab's index and to 0 otherwise. The body reads the transition's current state, then its target
 * and segment through remembered derived states. It builds a float animation from the two alphas
 * and installs it as a graphics-layer block on a top-start box node. Remembered values are keyed
 * on the transition or the animation, so they are rebuilt only when those objects change.
 */
package unnamed

class TabIndicatorContent(
    val animatedContentScope: ScreenDensity,
    val animationSpec: AnimSpec,
    val tabIndex: Any?,
    val content: ComposableContent,
) : (Any?, Any?) -> Any? {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as UiComposer
        val changed = (changedArg as Number).toInt()
        // Bit 0 of changed, and whether its low two bits equal 2, decide whether the body runs;
        // when the composer declines, skipToGroupEnd keeps the previous output.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val specProvider = SpecProvider(animationSpec, 2)
            val converter = VectorConverters.floatConverter
            val transition = animatedContentScope
            val isSeeking = transition.isSeeking()
            val transitionState = transition.transitionState
            val empty = ComposerDefaults.empty
            var currentState: Any?
            if (!isSeeking) {
                composer.startReplaceGroup(1666573488)
                val transitionChanged = composer.changed(transition)
                currentState = composer.rememberedValue()
                if (transitionChanged || currentState === empty) {
                    // Read the current state without recording it as a snapshot read.
                    val snapshot = Snapshots.currentThreadSnapshot()
                    val readObserver = snapshot?.readObserver()
                    val previous = Snapshots.makeCurrentNonObservable(snapshot)
                    try {
                        currentState = transitionState.currentState()
                    } finally {
                        Snapshots.restoreNonObservable(snapshot, previous, readObserver)
                    }
                    composer.updateRememberedValue(currentState)
                }
                composer.endGroup(false)
            } else {
                // While seeking, the state is read directly every time; the empty replace group
                // keeps a group at this position in both branches.
                composer.startReplaceGroup(1666827533)
                composer.endGroup(false)
                currentState = transitionState.currentState()
            }

            composer.startReplaceGroup(1378811975)
            // For example, with tabIndex 2 and current state 1 the animation starts at 0f; if the
            // target is 2 it rises to 1f, fading this tab in.
            val initialAlpha = if (currentState == tabIndex) 1.0f else 0.0f
            composer.endGroup(false)

            val targetChanged = composer.changed(transition)
            var targetReader = composer.rememberedValue()
            if (targetChanged || targetReader === empty) {
                // Reader 0 yields the target state through derivedStateOf, so this scope is
                // invalidated when that value changes.
                targetReader = DerivedStates.derivedStateOf(TransitionValueReader(transition, 0))
                composer.updateRememberedValue(targetReader)
            }
            val targetValue = (targetReader as ObservedValue<Any?>).value
            composer.startReplaceGroup(1378811975)
            val targetAlpha = if (targetValue == tabIndex) 1.0f else 0.0f
            composer.endGroup(false)

            val segmentChanged = composer.changed(transition)
            var segmentReader = composer.rememberedValue()
            if (segmentChanged || segmentReader === empty) {
                segmentReader = DerivedStates.derivedStateOf(TransitionValueReader(transition, 1))
                composer.updateRememberedValue(segmentReader)
            }
            // The segment value from reader 1 goes to specProvider, which returns the spec this
            // alpha animation uses.
            val alphaAnimation = TransitionAnimations.createAnimation(
                transition,
                initialAlpha,
                targetAlpha,
                specProvider.invoke((segmentReader as ObservedValue<Any?>).value, composer, 0) as AnimSpec,
                converter,
                composer,
                0
            )

            val animationChanged = composer.changed(alphaAnimation)
            var layerBlock = composer.rememberedValue()
            // The layer block is rebuilt only when a different animation object comes back;
            // otherwise the remembered block is reused.
            if (animationChanged || layerBlock === empty) {
                layerBlock = IndexedAction(alphaAnimation, 12)
                composer.updateRememberedValue(layerBlock)
            }
            val modifier = GraphicsLayers.graphicsLayer(EmptyModifier.instance, layerBlock as Function1<*, *>)

            val measurePolicy = BoxLayouts.boxMeasurePolicy(Alignments.topStart, false)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentLocalMap()
            val materialized = ComposedModifiers.materialize(composer, modifier)
            val factory = UiNodeSetters.nodeFactory
            composer.startReusableNode()
            // On first composition a node is built from the factory; afterwards the existing node
            // is reused and only the updates below apply.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeUpdater.update(composer, measurePolicy, UiNodeSetters.setMeasurePolicy)
            NodeUpdater.update(composer, localMap, UiNodeSetters.setLocalMap)
            NodeUpdater.updateKeyHash(composer, keyHash, UiNodeSetters.setCompositeKeyHash)
            NodeUpdater.init(composer, UiNodeSetters.onAttach)
            NodeUpdater.update(composer, materialized, UiNodeSetters.setModifier)
            // content runs after the node is set up and before endGroup(true) closes it, so its
            // output becomes the box's children.
            content.invoke(tabIndex, composer, 0)
            composer.endGroup(true)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}

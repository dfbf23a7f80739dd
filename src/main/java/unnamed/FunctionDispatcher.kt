/*
 * Runs one of many single-argument functions chosen by opcode, each using the captured target and
 * the argument o. The functions cover inset rules, colour conversion, layer property setup, tree
 * traversal, connection cleanup and failing a continuation, among others. invoke casts target and
 * o to the types the chosen branch expects. A dispatcher whose target does not match its opcode
 * therefore throws ClassCastException on its first call. Opcodes outside 0 to 28 reach the last
 * branch. Most branches return Unit, and a few return a value the caller uses.
 */
package unnamed

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.CancellationSignal
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.net.URLEncoder
import java.util.Objects
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

// Several one-argument lambdas merged into one class; [opcode] selects the body.
class FunctionDispatcher(val target: Any?, val opcode: Int) :
  Lambda<Any?>(1), (Any?) -> Any? {

  // Only the redraw target is used by this body; the other arguments are ignored.
  constructor(redrawTarget: RedrawTarget, charRect: CharRect, nodeState: NodeState) : this(redrawTarget, 27)

  override fun invoke(o: Any?): Any? {
    return when (opcode) {
      0 -> (o as EmptyNodeState).withState((target as ChannelStateHolder).state)
      1 -> {
        val draw = o as SelectionHandles
        val view = (target as FrameViewState).hostView
        // Nothing happens unless the insets listener's active count is positive; after that, the
        // draw is marked active.
        if ((view.getInsetsListener().activeCount as IntCell).current() > 0) {
          draw.active = true
          val scope = draw.owner
          val drawScopeSize = scope.coordinates()
          // The origin and size are captured only while origin still equals the value compared
          // here. They are set once, and later calls keep them.
          if (OffsetUtil.isSame(draw.origin, 9223372034707292159L)) {
            draw.origin = OffsetRounding.round(drawScopeSize.localToRoot(0L))
            draw.size = drawScopeSize.size()
          }
          // The layer is invalidated on every active call, before the rules are added again.
          scope.requireNode().layer.invalidate()
          val bounds = drawScopeSize.size()
          val insetsMap = view.getInsetsListener().insets
          // Packed size: width in the high 32 bits, height in the low 32 bits.
          val width = (bounds shr 32).toInt()
          val height = (bounds and 0xffffffffL).toInt()
          // For each inset type, the start and end rules are always added. The two middle rules
          // are added only while the visible cell holds true. A type missing from the map throws
          // at the !! lookup.
          for (element in InsetsRules.TYPES) {
            val values = insetsMap.get(element)!! as InsetsValues
            InsetsRules.addRule(draw, (element as InsetsSide).startKey, values.startValue, width, height)
            if ((values.visible as SnapshotCell).value as Boolean) {
              InsetsRules.addRule(draw, values.firstKey, values.firstValue, width, height)
              InsetsRules.addRule(draw, values.secondKey, values.secondValue, width, height)
            }
            InsetsRules.addRule(draw, element.endKey, values.endValue, width, height)
          }
          val exclusions = view.getInsetsListener().exclusions
          // Each exclusion rectangle writes its four edges under the keys of the entry at the same
          // index in exclusionKeys, so the two lists must match in order and length.
          if (exclusions.isNotEmpty()) {
            val keys: SnapshotStateList<*> = view.getInsetsListener().exclusionKeys
            val items = exclusions.items
            val count = exclusions.count
            var i = 0
            while (i < count) {
              val state: BrowseState<Any?> = items[i] as MutableState2<Any?>
              val layout = keys[i] as Pill2
              val value = state.value as Rect
              draw.put(layout.leftKey(), value.left)
              draw.put(layout.topKey(), value.top)
              draw.put(layout.rightKey(), value.right)
              draw.put(layout.bottomKey(), value.bottom)
              i++
            }
          }
        }
        Unit
      }
      2 -> (target as Callback2).lookup((o as Draw).id)
      3 -> ResourceMapper.resolve(o as Draw, target as Resources)
      4 -> {
        (target as SettingsKeys).applyDensity(o as DensityInfo)
        Unit
      }
      // Returns a Boolean test of o against the captured target.
      5 -> o == target
      6 -> (target as ResultHolder).result
      7 -> {
        val update = o as CharRect
        val handler: NodeBase = target as ScopedNode
        if (handler.isAttached) {
          // The coroutine starts only while the node is attached; a detached node drops the
          // update.
          CoroutineLauncher.launch(handler.coroutineScope(), null, ChatCoroutine(handler, update, null, 10), 3)
        }
        Unit
      }
      8 -> {
        val color = o as ColorVector
        // Components are clamped before conversion: lightness and alpha to 0..1, and the two axes
        // to -0.5..0.5. For example, a lightness of 1.2 becomes 1.0 before conversion from
        // labSpace into the target space.
        val lightness = color.lightness.coerceIn(0.0f, 1.0f)
        val axisA = color.axisA.coerceIn(-0.5f, 0.5f)
        val axisB = color.axisB.coerceIn(-0.5f, 0.5f)
        val alpha = color.alpha.coerceIn(0.0f, 1.0f)
        val packed = PackedColor.convert(ColorMath.fromComponents(lightness, axisA, axisB, alpha, ColorSpaceRegistry.labSpace), target as TargetColorSpace)
        PackedColor(packed)
      }
      9 -> {
        // A null argument leaves the signal alone; any throwable cancels it.
        if (o as Throwable? != null) {
          (target as CancellationSignal).cancel()
        }
        Unit
      }
      10 -> Action2(target as ComposeScope, 7)
      // True when o differs from the marker's current cell value.
      11 -> o != ((target as ElementMarker).current as SnapshotCell).value
      12 -> {
        (o as LayerProperties).setAlpha(((target as BrowseState<Any?>).value as Number).toFloat())
        Unit
      }
      13 -> {
        val component = o as TreeNode
        // A detached node skips its subtree. Otherwise a pending child is visited with a new
        // opcode-13 dispatcher, and if that returns ContinueTraversal its children are visited
        // too. The pending links are cleared whether or not there was a child.
        if (!component.element.isAttached) {
          TraversalAction.SkipSubtreeAndContinueTraversal
        } else {
          val marker = component.pendingChild
          if (marker != null) {
            val subHandler = target as MultiHandler
            val child = marker as TreeNode
            val visitor = FunctionDispatcher(subHandler, 13)
            if (visitor.invoke(child) == TraversalAction.ContinueTraversal) {
              TreeTraversal.visitChildren(child, visitor)
            }
          }
          component.pendingChild = null
          component.pendingParent = null
          TraversalAction.ContinueTraversal
        }
      }
      14 -> {
        // compareAndSet on the shared flag lets only the first call complete the channel; later
        // calls do nothing.
        if (Sha256Util.fired.compareAndSet(false, true)) {
          (target as ChannelState).complete(Unit)
        }
        Unit
      }
      15 -> {
        val key = o as String
        val value = (target as JSONObject).opt(key)
        var pair: String? = null
        if (value != null) {
          try {
            // Gives one URL-encoded pair, or null when the key is absent or encoding fails. For
            // example, key "a b" with value 1 gives "a+b=1".
            pair = URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value.toString(), "UTF-8")
          } catch (_: Exception) {
          }
        }
        pair
      }
      16 -> {
        val scope = o as RenderScope
        val state = target as LayerDrawer
        val clip = state.clip
        // The clip is applied only when it is enabled, the outline is ready and a clip exists. The
        // canvas is restored in finally, so an exception in draw does not leave the clip in place.
        if (state.clipEnabled && state.outlineReady && clip != null) {
          val context = scope.drawContext()
          val size = context.getSize()
          context.getCanvas().save()
          try {
            ((context.owner as DrawOwner).context as DrawContextImpl).getCanvas().clip(clip)
            state.draw(scope)
          } finally {
            CanvasState.restore(context, size)
          }
        } else {
          state.draw(scope)
        }
        Unit
      }
      17 -> {
        val scope = o as RenderScope
        val state = target as LayerCallbacks
        val canvas = scope.drawContext().getCanvas()
        val callable = state.onDraw
        if (callable != null) {
          callable.invoke(canvas, scope.drawContext().layer as LayerDrawer)
        }
        Unit
      }
      18 -> {
        val bounds = o as BoundsInfo
        val tracker = target as BoundsTracker
        // The tracker is updated before its optional listener runs, so the listener reads the new
        // bounds from the tracker.
        tracker.update(bounds)
        val listener = tracker.listener
        listener?.invoke(bounds)
        Unit
      }
      19 -> {
        val config = o as ConnectionRef
        // The connection is closed and cleared first. The ref is then removed by a linear equals
        // search, and onEmpty runs whenever the list ends up empty, even if the ref was not found.
        val connection = config.connection
        if (connection != null) {
          connection.closeConnection()
          config.connection = null
        }
        val registry = target as ConnectionRegistry
        val entries = registry.entries
        val items = entries.items
        val count = entries.size
        var index = 0
        while (true) {
          if (index >= count) {
            index = -1
            break
          }
          val entry: Any? = items[index] as ConnectionEntry
          if (entry == config) {
            break
          }
          index++
        }
        if (index >= 0) {
          entries.removeAt(index)
        }
        if (entries.size == 0) {
          registry.onEmpty.invoke()
        }
        Unit
      }
      // requireNonNull throws when no MeasurementManager is available for the context.
      20 -> MeasurementClient(Objects.requireNonNull(MeasurementManager.get(target as Context)))
      21 -> {
        (target as NodeList).add(o as LayoutElement)
        true
      }
      22 -> {
        (target as LayerRenderer).render(o as RenderScope)
        Unit
      }
      23 -> {
        ContentRenderer.setRole(o as ContentScope, (target as RoleHolder).role)
        Unit
      }
      24 -> {
        ContentRenderer.setDescription(o as ContentScope, target as String)
        Unit
      }
      25 -> {
        (o as MutableList<Any?>).add((target as FloatProvider).invoke() as Float)
        true
      }
      26 -> {
        val length = o as LayerProperties
        val holders = target as ShadowParams
        val elevation = holders.elevation
        // Elevation is scaled by the layer's density; for example, elevation 4 at density 2.5
        // gives 10.
        length.setShadowElevation(length.density.getDensity() * elevation)
        length.setShape(holders.shape)
        length.setClip(holders.clip)
        length.setAmbientShadowColor(holders.ambientColor)
        length.setSpotShadowColor(holders.spotColor)
        Unit
      }
      27 -> {
        (target as RedrawTarget).redraw()
        Unit
      }
      28 -> {
        val length = o as LayerProperties
        val openPartLayouts = target as LayerSpec
        length.setScaleX(openPartLayouts.scaleX)
        length.setScaleY(openPartLayouts.scaleY)
        length.setAlpha(openPartLayouts.alpha)
        length.setTranslationX(0.0f)
        length.setTranslationY(0.0f)
        length.setShadowElevation(openPartLayouts.shadowElevation)
        length.setRotation(openPartLayouts.rotation)
        val factories = openPartLayouts.cameraDistance
        // Camera distance and compositing strategy are assigned directly, so their dirty bits are
        // set here by hand, and only when the value changes. Translation is always reset to zero.
        if (length.cameraDistance != factories) {
          length.dirtyFlags = length.dirtyFlags or 2048
          length.cameraDistance = factories
        }
        length.setTransformOrigin(openPartLayouts.transformOrigin)
        length.setShape(openPartLayouts.shape)
        length.setClip(openPartLayouts.clip)
        length.setAmbientShadowColor(openPartLayouts.ambientShadowColor)
        length.setSpotShadowColor(openPartLayouts.spotShadowColor)
        val parts = openPartLayouts.compositingStrategy
        if (length.compositingStrategy != parts) {
          length.dirtyFlags = length.dirtyFlags or 524288
          length.compositingStrategy = parts
        }
        Unit
      }
      else -> {
        // Any unlisted opcode expects a Throwable: the pending continuation fails with it and is
        // then cleared, so it is not failed twice.
        val throwable = o as Throwable
        val channel = target as Notification2Holder
        val continuation = channel.continuation
        continuation?.fail(throwable)
        channel.continuation = null
        Unit
      }
    }
  }
}

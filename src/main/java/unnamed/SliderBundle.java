/*
 * Groups two result objects and a node holder with a Compose float state from mutableFloatStateOf.
 */
package unnamed;

public final class SliderBundle {
    public final ValueSlider slider;
    public NodeHolder holder;
    public final ArrayResult results;
    public final ListResult list;

    public SliderBundle(ArrayResult arrayResult, ListResult listResult, NodeHolder nodeHolder, int i) {
        // Bit 8 of i picks a fresh NodeHolder(true, ComposeNodeSlot.INSTANCE): i = 8 ignores
        // nodeHolder, i = 0 keeps it; the slider always starts at 0.0.
        this(arrayResult, listResult, 0.0f, (i & 8) != 0 ? new NodeHolder(true, ComposeNodeSlot.INSTANCE) : nodeHolder);
    }

    public SliderBundle(ArrayResult arrayResult, ListResult listResult, float f, NodeHolder nodeHolder) {
        this.results = arrayResult;
        this.list = listResult;
        this.slider = androidx.compose.runtime.PrimitiveSnapshotStateKt.mutableFloatStateOf(f);
        this.holder = nodeHolder;
    }
}

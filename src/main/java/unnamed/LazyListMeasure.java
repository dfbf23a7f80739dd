/*
 * Measures one item of a lazy list at a time. m delegates to measureItem, which looks up the
 * item's key and content type from the item provider, measures its placeables through o, and wraps
 * them together with the stored layout settings into an li4. The constructor computes the child
 * constraints once, from the incoming constraints and the axis.
 */
package unnamed;

import java.util.List;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.LayoutDirection;

public final class LazyListMeasure extends pp9 {
    public final ti4 state;

    public final boolean reverse;

    public final dh4 density;

    public final int itemCount;

    public final gi4 itemProvider;

    public final long contentSize;

    public final lb alignment;

    public final int beforeContent;

    public final long constraints;

    public final int afterContent;

    public final dh4 measureScope;

    public final Alignment.Vertical arrangement;
    public final int spacing;
    public final boolean vertical;


    /**
     * Only the index and the final long are used; the two middle ints are ignored.
     */
    @Override
    public final eh4 m(int n, int n2, int n3, long n4) {
        return measureItem(n, n4);
    }

    public LazyListMeasure(long constraints, boolean vertical, gi4 scope, dh4 measureScope, int itemCount, int spacing, lb alignment, Alignment.Vertical arrangement, boolean reverse, int beforeContent, int afterContent, long contentSize, ti4 state) {
        super(4);
        this.vertical = vertical;
        // measureScope and density receive the same object, so both fields refer to one scope.
        this.measureScope = measureScope;
        this.itemCount = itemCount;
        this.spacing = spacing;
        this.alignment = alignment;
        this.arrangement = arrangement;
        this.reverse = reverse;
        this.beforeContent = beforeContent;
        this.afterContent = afterContent;
        this.contentSize = contentSize;
        this.state = state;
        this.itemProvider = scope;
        this.density = measureScope;
        // Items are unbounded along the main axis and keep the cross-axis maximum
        this.constraints = fg1.b(0, vertical ? cg1.h(constraints) : Integer.MAX_VALUE, 0,
                !vertical ? cg1.g(constraints) : Integer.MAX_VALUE, 5);
    }

    /**
     * Measures item n using the long the caller passes in, not the constraints field computed in
     * the constructor.
     */
    public final li4 measureItem(int n, long n4) {
        final gi4 itemProvider = this.itemProvider;
        final Object key = itemProvider.b(n);
        final Object contentType = itemProvider.b.a(n);
        final List placeables = o(this.density, n, n4);
        int spacing;
        // The last item gets no trailing spacing. For example, with itemCount 5 and spacing 8,
        // items 0-3 carry 8 and item 4 carries 0.
        if (n == this.itemCount - 1) {
            spacing = 0;
        } else {
            spacing = this.spacing;
        }
        LayoutDirection layoutDirection = this.measureScope.b.getLayoutDirection();
        // The state's o value is handed to every li4 as its animator.
        xg4 animator = this.state.o;
        return new li4(n, placeables, this.vertical, this.alignment, this.arrangement, layoutDirection, this.reverse, this.beforeContent, this.afterContent, spacing, this.contentSize, key, contentType, animator, n4);
    }
}

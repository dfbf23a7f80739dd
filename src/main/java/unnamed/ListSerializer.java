/*
 * Serializes an l94 as a list. a writes each element of its list field a with ca4.a under a uu
 * descriptor built from ca4.b. b rebuilds an l94 from the List read by wu().i. d returns n94.b.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ListSerializer implements mb4 {
    public static final ListSerializer INSTANCE = new ListSerializer();
    public static final n94 descriptor = n94.b;

    @Override
    public final void a(kotlinx.serialization.json.internal.c encoder, Object obj) {
        l94 array = (l94) obj;
        array.getClass();
        EventEffect.g(encoder);
        ca4 elementSerializer = ca4.a;
        uu listDescriptor = new uu(Objects.requireNonNull(ca4.b));
        List elements = array.a;
        int size = elements.size();
        kotlinx.serialization.json.internal.c composite = encoder.a(listDescriptor);
        Iterator it = elements.iterator();
        // The loop runs a precomputed size times, taking each element from the iterator. Position
        // i goes with every element, so the list must not change during encoding.
        for (int i = 0; i < size; i++) {
            composite.o(listDescriptor, i, elementSerializer, it.next());
        }
        // Called once, after the last element, on the same object encoder.a returned.
        composite.t(listDescriptor);
    }

    @Override
    public final Object b(cu1 decoder) {
        EventEffect.f(decoder);
        ca4 elementSerializer = ca4.a;
        return new l94((List) new wu().i(decoder));
    }

    @Override
    public final vb7 d() {
        return descriptor;
    }
}

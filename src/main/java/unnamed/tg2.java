/*
 * Provides a shared, stateless zs0 implementation in which every operation throws
 * UnsupportedOperationException, so it can fill a zs0 slot that code must never actually call.
 */
package unnamed;

/**
 * Holds no state apart from the shared instance, so any instance behaves exactly like the one kept
 * in a.
 */
public final class tg2 implements zs0 {
    /**
     * Shared instance kept for reuse. The implicit public constructor still lets other code create
     * more, but they behave identically.
     */
    public static final tg2 a = new tg2();

    @Override
    public final void a(float x, float y) {
        // Every method, this one included, throws at once and changes nothing. A caller that
        // reaches any of them fails with an unchecked exception instead of getting a silent no-op.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void b(float degrees) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void c() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void d() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void e(float x1, float y1, float x2, float y2, float x3, float y3, iqd paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void f(float[] matrix) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void g(fr6 rect, iqd paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void h(wi painter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void i(wi painter, iqd paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void j(float x1, float y1, float x2, float y2, float x3, float y3, iqd paint) {
        throw new UnsupportedOperationException();
    }

    /**
     * The long parameters here and in l and r are never read, because the method throws before
     * using them.
     */
    @Override
    public final void k(long start, long end, iqd paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void l(yh image, long first, long second, long third, iqd paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void m(float x1, float y1, float x2, float y2, int mode) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void n(float x, float y) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void o(yh image, iqd paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void p() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void r(float radius, long center, iqd paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void s() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void t(float x1, float y1, float x2, float y2, iqd paint) {
        throw new UnsupportedOperationException();
    }
}

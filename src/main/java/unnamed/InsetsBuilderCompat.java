/*
 * Accumulates insets into a WindowInsets.Builder and turns them into a q99. The q99 constructor
 * seeds the builder from src.f() when that is non-null, and from zz4.j() otherwise. Each apply
 * method forwards p.e() to one p28 helper. createSource calls applyBoundaries before build, then
 * copies insets and both rect collections onto the result's source, with v given null.
 */
package unnamed;

import android.view.WindowInsets;

public class InsetsBuilderCompat extends InsetsProcessor {
    public final WindowInsets.Builder builder;

    public InsetsBuilderCompat() {
        builder = zz4.j();
    }

    @Override
    public q99 createSource() {
        applyBoundaries();
        q99 ret = q99.g(null, builder.build());
        p24[] insets = this.insets;
        m99 source = ret.a;
        source.w(insets);
        source.v(null);
        source.B(primaryRects);
        source.C(secondaryRects);
        return ret;
    }

    @Override
    public void applyTopInset(p24 p) {
        p28.y(builder, p.e());
    }

    @Override
    public void applyPadding(p24 p) {
        p28.v(builder, p.e());
    }

    @Override
    public void applyBottomInset(p24 p) {
        p28.x(builder, p.e());
    }

    @Override
    public void applySystemInsets(p24 p) {
        p28.r(builder, p.e());
    }

    @Override
    public void applyStartInset(p24 p) {
        p28.z(builder, p.e());
    }

    public InsetsBuilderCompat(final q99 src) {
        super(src);
        WindowInsets window_insets = src.f();
        final WindowInsets.Builder builder2 = window_insets != null ? p28.e(window_insets) : zz4.j();
        builder = builder2;
    }
}

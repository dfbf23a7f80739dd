/*
 * Supplies one value from a gj9 holder, chosen by kind: 0 gives field c as hvb, 1 gives d as a
 * String, 2 gives holder.k(), and any other kind gives b as svb.
 */
package unnamed;

public final class HolderValueProvider implements d2d {
    public final int kind;
    public final gj9 holder;

    public HolderValueProvider(final gj9 holder, final int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    /**
     * Uses the same lookup as zzb for kind 0, just as getSecondary matches zzb's default kind.
     */
    public hvb getPrimary() {
        final hvb hvb = (hvb) this.holder.c;
        dwd.Z(hvb);
        return hvb;
    }

    public svb getSecondary() {
        final svb svb = (svb) this.holder.b;
        dwd.Z(svb);
        return svb;
    }

    @Override
    public final Object zzb() {
        switch (this.kind) {
            case 2:
                return this.holder.k();
            case 0:
                final hvb hvb = (hvb) this.holder.c;
                dwd.Z(hvb);
                return hvb;
            default:
                final svb svb = (svb) this.holder.b;
                dwd.Z(svb);
                return svb;
            case 1:
                return (String) this.holder.d;
        }
    }
}

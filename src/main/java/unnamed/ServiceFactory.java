/*
 * Builds one of three objects on each zzb call, chosen by kind. Kind 0 makes a uva from the
 * provider's Context and the name in config.a().g. Kind 1 makes a tpb and any other kind a ypb,
 * both from xwa.a after dwd.Z, config.a() and the provider's own zzb() result.
 */
package unnamed;

import android.content.Context;

public final class ServiceFactory implements d2d {
    public final h2d provider;
    public final a8b config;
    public final int kind;

    /**
     * Always kind 0, so the provider here must be a c1b.
     */
    public ServiceFactory(c1b provider, a8b config) {
        this.kind = 0;
        this.provider = provider;
        this.config = config;
    }

    public ServiceFactory(a8b config, h2d holder, int kind) {
        this.kind = kind;
        this.config = config;
        this.provider = holder;
    }

    @Override
    public final Object zzb() {
        var kind = this.kind;
        var provider = this.provider;
        var config = this.config;
        // The provider is cast per kind: a c1b for 0, its zzb() result to awb for 1, an n1b
        // otherwise; a mismatched pairing throws ClassCastException.
        switch (kind) {
            case 0:
                Context context = ((c1b) provider).a();
                String name = config.a().g;
                return new uva(context, name);
            case 1:
                wwa options = xwa.a;
                dwd.Z(options);
                wvb container = config.a();
                var loader = (awb) provider.zzb();
                return new tpb(options, container, loader);
            default:
                wwa controller = xwa.a;
                dwd.Z(controller);
                wvb holder = config.a();
                twa callback = ((n1b) provider).zzb();
                return new ypb(1, controller, holder, callback);
        }
    }
}

/*
 * Collects optional settings for a BitmapLoaderScope request and turns them into one through
 * build(). Starting from only a Context leaves every setting unset and uses the l.a defaults.
 * Starting from an existing request copies its data, target, config-key values, headers,
 * parameters and extras into editable forms. build() resolves each unset field in order: the
 * explicit value, then a fallback carried over from the source request, then a value found from
 * the Context, then a fixed default. It also records the explicit values separately in a
 * ConfigKey.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import okhttp3.Headers;
import okhttp3.internal._HeadersCommonKt;

public final class ImageRequestBuilder {
    public Boolean allowHardware;
    public MultiTypeAdapter extras;
    /**
     * Comes either from an empty list or from the source request's own list object, and is passed
     * on as-is by build().
     */
    public final List transformations;
    public p37 fallbackScale;
    public Measurable2 fallbackDecoder;
    public final Context context;
    /**
     * Null when the builder starts from a bare Context, which makes build() use the default
     * headers.
     */
    public final Headers.Builder headersBuilder;
    public jy1 defaults;
    public LifecycleSource lifecycle;
    public ResultFactory2 scale;
    /**
     * Null when starting from a bare Context, in which case build() uses r38.b.
     */
    public final Map parameters;
    public g48 target;
    public Measurable2 decoder;
    public uc6 precision;
    public p37 scaleType;
    public Object data;

    /**
     * Null fields mean "not set" and are filled in by build().
     */
    public ImageRequestBuilder(Context context) {
        this.context = context;
        this.defaults = l.a;
        this.data = null;
        this.target = null;
        this.precision = null;
        this.transformations = CollectionsKt.emptyList();
        this.scale = null;
        this.headersBuilder = null;
        this.parameters = null;
        this.allowHardware = null;
        this.extras = null;
        this.decoder = null;
        this.scaleType = null;
        this.lifecycle = null;
        this.fallbackDecoder = null;
        this.fallbackScale = null;
    }

    public ImageRequestBuilder(BitmapLoaderScope request, Context context) {
        this.context = context;
        this.defaults = request.x;
        this.data = request.b;
        this.target = request.c;
        ConfigKey configkey = request.w;
        this.precision = configkey.d;
        this.transformations = request.f;
        this.scale = configkey.c;

        Headers headers = request.h;
        headers.getClass();
        // The getClass() call throws NullPointerException if the request has no headers; the
        // immutable headers are then turned into a builder so this copy can be edited.
        this.headersBuilder = _HeadersCommonKt.d(headers);
        // toMutableMap makes a new map, so edits through this builder do not reach the source
        // request's parameters.
        this.parameters = MapsKt.toMutableMap(request.i.a);
        this.allowHardware = configkey.e;
        Parameters2 requestExtras = request.v;
        requestExtras.getClass();
        this.extras = new MultiTypeAdapter(requestExtras);
        this.decoder = configkey.a;
        this.scaleType = configkey.b;
        // This is a reference comparison; an equal but distinct Context counts as different.
        boolean sameContext = request.a == context;

        // Lifecycle and fallbacks are only reused when the request was built for the same context
        if (sameContext) {
            this.lifecycle = request.s;
            this.fallbackDecoder = request.t;
            this.fallbackScale = request.u;
        } else {
            // Clearing these makes build() find the lifecycle from the new context and construct a
            // new e62 from it.
            this.lifecycle = null;
            this.fallbackDecoder = null;
            this.fallbackScale = null;
        }
    }

    public final BitmapLoaderScope build() {
        Object obj = this.data;
        if (obj == null) {
            // A null data value is replaced by a shared placeholder, so the built request always
            // carries some data.
            obj = DispatchHolder2.variant7;
        }
        g48 target = this.target;
        jy1 companion = this.defaults;
        // The bitmap config always comes from the defaults; the builder has no field that
        // overrides it.
        Bitmap.Config bitmapConfig = companion.e;
        uc6 precision = this.precision;
        if (precision == null) {
            companion.getClass();
            precision = uc6.AUTOMATIC;
        }
        ResultFactory2 resultFactory2 = this.scale;
        if (resultFactory2 == null) {
            this.defaults.getClass();
            resultFactory2 = ResultFactory2.DEFAULT;
        }
        Headers.Builder builder = this.headersBuilder;
        Headers headers = builder != null ? _HeadersCommonKt.b(builder) : null;
        if (headers == null) {
            headers = ImageUtils.defaultHeaders;
        } else {
            Bitmap.Config[] configArr = ImageUtils.allowedConfigs;
        }
        Map map = this.parameters;
        // A map is present only on builders copied from a request; otherwise the shared r38.b is
        // used.
        r38 requestParameters = map != null ? new r38(TopBarControls.U(map)) : null;
        if (requestParameters == null) {
            requestParameters = r38.b;
        }
        Boolean allowHardware = this.allowHardware;
        boolean booleanValue;
        if (allowHardware != null) {
            booleanValue = allowHardware.booleanValue();
        } else {
            this.defaults.getClass();
            // Hardware use defaults to true when it was never set.
            booleanValue = true;
        }
        jy1 companion2 = this.defaults;
        companion2.getClass();
        this.defaults.getClass();
        // The same ENABLED policy is passed for all three policy arguments of the request.
        fr0 enabledPolicy = fr0.ENABLED;
        companion2.getClass();
        this.defaults.getClass();
        jy1 companion3 = this.defaults;
        ak1 keyer = companion3.a;
        ak1 fetcher = companion3.b;
        ak1 decoder = companion3.c;
        ak1 transform = companion3.d;
        LifecycleSource lifecycleSource = this.lifecycle;
        Context context = this.context;
        // Walks the ContextWrapper chain through getBaseContext until it reaches a Context that is
        // an Owner and takes its j() value. If the chain ends at a non-wrapper, wa3.a is used. For
        // example, an Owner wrapped once is found on the second pass.
        if (lifecycleSource == null) {
            Context context2 = context;
            while (true) {
                // This is reset on each pass so it is still null when the loop breaks without
                // finding an Owner.
                lifecycleSource = null;
                if (!(context2 instanceof Owner)) {
                    if (!(context2 instanceof ContextWrapper)) {
                        break;
                    }
                    context2 = ((ContextWrapper) context2).getBaseContext();
                } else {
                    lifecycleSource = ((Owner) context2).j();
                    break;
                }
            }
            if (lifecycleSource == null) {
                lifecycleSource = wa3.a;
            }
        }

        Measurable2 decoder2 = this.decoder;

        // The resolution order is the explicit decoder, then the source request's fallback (kept
        // only for the same context), then a new e62 built from this builder's context.
        if (decoder2 == null) {
            decoder2 = this.fallbackDecoder;
            if (decoder2 == null) {
                decoder2 = new e62(context);
            }
        }
        Measurable2 imageLoaderEngine = decoder2;

        p37 scaleType = this.scaleType;
        // When no scale type is set and none was carried over, FIT is used.
        if (scaleType == null && ((scaleType = this.fallbackScale) == null)) {
            BitmapDataHandler handler = null;
            if (this.decoder instanceof BitmapDataHandler) {
                handler = (BitmapDataHandler) this.decoder;
            }
            if (handler != null) {
                throw null;
            }
            scaleType = p37.FIT;
        }
        p37 resolvedScale = scaleType;

        MultiTypeAdapter multiTypeAdapter = this.extras;
        // The extras map is read from the adapter's target and wrapped; with no extras,
        // Parameters2.EMPTY is used.
        Parameters2 parameters2 = multiTypeAdapter != null ? new Parameters2(TopBarControls.U((Map) multiTypeAdapter.target)) : null;
        if (parameters2 == null) {
            parameters2 = Parameters2.EMPTY;
        }
        // The raw builder fields are stored here, nulls included, rather than the resolved values.
        // As a result, a request copied through the second constructor gets back exactly what was
        // explicitly set, not the defaults.
        ConfigKey configkey = new ConfigKey(this.decoder, this.scaleType, this.scale, this.precision, this.allowHardware);
        jy1 companion4 = this.defaults;
        // The literal false is always passed in this position; no builder field controls it.
        return new BitmapLoaderScope(context, obj, target, bitmapConfig, precision, this.transformations, resultFactory2, headers, requestParameters, booleanValue, false, enabledPolicy, enabledPolicy, enabledPolicy, keyer, fetcher, decoder, transform, lifecycleSource, imageLoaderEngine, resolvedScale, parameters2, configkey, companion4);
    }

    /**
     * Replaces any previously set scale. true gives un1(100), and false gives
     * ResultFactory2.DEFAULT because the duration is 0.
     */
    public final void setCrossfade(boolean enable) {
        int durationMillis = enable ? 100 : 0;
        this.scale = durationMillis > 0 ? new un1(durationMillis) : ResultFactory2.DEFAULT;
    }
}

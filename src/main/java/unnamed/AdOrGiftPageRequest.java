/*
 * Builds the query for one of two paged endpoints, chosen by kind: 0 selects the first path, and
 * any other value selects the second. Both variants carry the width and page as strings and are
 * passed to AuthSettings.signParams last. For example, width 320, page 2 and kind 1 give act=1,
 * col=320 and pg=2.
 */
package unnamed;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class AdOrGiftPageRequest extends BaseApiRequest {
    public final int kind;
    public final int page;
    public final int width;

    /**
     * The argument order (width, page, kind) differs from the order in which the fields are
     * declared.
     */
    public AdOrGiftPageRequest(int width, int page, int kind) {
        super(1);
        this.kind = kind;
        this.width = width;
        this.page = page;
    }

    @Override
    public final String getLabel() {
        switch (kind) {
            case 0:
                return "/ajax/myad/get_appv2.php";
            default:
                return "/ajax/radio/get_gift.php";
        }
    }

    @Override
    public final HashMap getAttributes() {
        int kind = this.kind;
        int page = this.page;
        int width = this.width;
        switch (kind) {
            case 0:
                // The ios value comes from the shared configuration reached through the request's
                // state.
                HashMap params = MapsKt.hashMapOf(new Pair[]{TuplesKt.to("ios", ((AuthSettings) this.state).config.ios), TuplesKt.to("w", String.valueOf(width)), TuplesKt.to("pg", String.valueOf(page))});
                ((AuthSettings) this.state).signParams(params);
                return params;
            default:
                // The width is sent under the key "col" here, rather than "w".
                HashMap params2 = AppUtils3.mapOf("act", "1");
                params2.put("col", String.valueOf(width));
                params2.put("pg", String.valueOf(page));
                ((AuthSettings) this.state).signParams(params2);
                return params2;
        }
    }
}

/*
 * One function object serves two roles chosen by kind. Kind 0 maps a ForYouPick to an artwork URL,
 * and any other kind turns a RadioV2Catalog into root nodes through the loader.
 */
package unnamed;

import com.valsania.englishradio.views.tabviews.radio.ForYouPick;
import com.valsania.englishradio.views.tabviews.radio.RadioV2Catalog;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class RadioTitleLambda implements Function1 {
    public final int kind;
    public final RadioBrowseLoader loader;

    public RadioTitleLambda(RadioBrowseLoader loader, int kind) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override
    public final Object invoke(Object obj) {
        // Stays null unless a non-blank logo is found, so a missing playlist or two blank URLs
        // leave the pick's own art.
        String art = null;
        switch (this.kind) {
            case 0:
                ForYouPick pick = (ForYouPick) obj;
                MetadataStore reader = this.loader.getMetadataReader();
                // The metadata reader is cast to RadioRepository, so any other reader type throws
                // ClassCastException here.
                CatalogEntry live = ((RadioRepository) reader).getPlaylist(pick.getRadioID());
                if (live != null) {
                    String primary = live.getArtworkUrl();
                    // A non-blank artwork URL wins outright. A null or blank one falls through to
                    // the logo check.
                    if (primary != null && !StringsKt.isBlank(primary)) {
                        return primary;
                    }
                    String logo = live.getLogoUrl();
                    if (logo != null && !StringsKt.isBlank(logo)) {
                        art = logo;
                    }
                }
                // Falls back to the pick's own value when the catalog entry has none
                return art == null ? pick.getArt() : art;
            default:
                RadioV2Catalog catalog = (RadioV2Catalog) obj;
                return this.loader.buildRootNodes(catalog);
        }
    }
}

/*
 * Builder returned by ItemList's zzg case 4; it ignores its parent and starts from ItemList's
 * default instance.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class ItemListBuilder extends zzeb implements zzfn {
    public ItemListBuilder(BuilderParent parent) {
        super(ItemList.getInstance());
    }
}

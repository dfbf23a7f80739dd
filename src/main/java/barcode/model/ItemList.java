/*
 * Message with a name, empty by default, and an items list whose info entry references ItemEntry.
 * One default instance is made and registered with zzV at class load and returned by getInstance.
 * ItemListBuilder starts from that instance.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class ItemList extends zzeh implements zzfn {
    private static final ItemList DEFAULT_INSTANCE;
    private int bitField0;
    private zzeo items_;
    private String name_;

    static {
        ItemList itemList = new ItemList();
        DEFAULT_INSTANCE = itemList;
        zzV(ItemList.class, itemList);
    }

    public ItemList() {
        this.name_ = "";
        this.items_ = zzP();
    }

    public static ItemList getInstance() {
        return DEFAULT_INSTANCE;
    }

    // Generated message dispatch: initialization flag, message info, new instance, builder, default instance.
    @Override
    public final Object zzg(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                // Unlike the other messages here, this one keeps no stored flag: case 0 always
                // answers 1, and the default branch records nothing.
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objects = {"", "", "", ItemEntry.class};
                return zzS(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ItemList();
            case 4:
                return new ItemListBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}

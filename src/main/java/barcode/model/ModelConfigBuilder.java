/*
 * Builder that ignores its parent argument and starts from the instance returned by
 * ModelConfig.getInstance().
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class ModelConfigBuilder extends zzeb implements zzfn {
    public ModelConfigBuilder(BuilderParent parent) {
        super(ModelConfig.getInstance());
    }
}

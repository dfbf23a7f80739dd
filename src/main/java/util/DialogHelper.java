package util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The older screens' alert dialogs, in the app's dialog theme.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    public static AlertDialog.Builder create(Context context) {
        return createBuilder(context);
    }

    public static AlertDialog.Builder createBuilder(Context context) {
        return new AlertDialog.Builder(context, com.valsania.englishradio.R.style.Theme_Material_Dialog_Alert);
    }
}

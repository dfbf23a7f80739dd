// Stand-in for the FancyButton library's button (mehdi.sakout.fancybuttons, not served by the
// registries here): a plain Button, since the screens only show, hide, enable and click it.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FancyButton extends Button {
    public FancyButton(Context context) {
        super(context);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for the Android Bootstrap library's button (com.beardedhen.androidbootstrap, not served
// by the registries here): a plain Button, since the screens only find, enable and click it.
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class BootstrapButton extends Button {
    public BootstrapButton(Context context) {
        super(context);
    }

    public BootstrapButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

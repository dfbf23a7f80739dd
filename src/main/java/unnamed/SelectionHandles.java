/*
 * Holds static key tables and a helper that applies packed padding to a layout builder. The static
 * block fills modifierKeyMap with eight mappings keyed by the single-bit values 1 through 128. It
 * also builds keyboardLayouts, a nine-entry array in a different order that adds keyJ.
 */
package unnamed;

public abstract class SelectionHandles {
    public static final li5 modifierKeyMap;
    public static final KeyLayout[] keyboardLayouts;

    static {
        li5 modifierKeyMap2 = new li5(8);
        KeyLayout.INSTANCE.getClass();
        KeyMapping keyA = KeyLayouts.keyA;
        modifierKeyMap2.i(1, keyA);
        KeyMapping keyB = KeyLayouts.keyB;
        modifierKeyMap2.i(2, keyB);
        KeyMapping keyC = KeyLayouts.keyC;
        modifierKeyMap2.i(4, keyC);
        KeyMapping keyD = KeyLayouts.keyD;
        modifierKeyMap2.i(8, keyD);
        KeyMapping keyE = KeyLayouts.keyE;
        modifierKeyMap2.i(16, keyE);
        KeyMapping keyF = KeyLayouts.keyF;
        modifierKeyMap2.i(32, keyF);
        KeyMapping keyG = KeyLayouts.keyG;
        modifierKeyMap2.i(64, keyG);
        KeyMapping keyH = KeyLayouts.keyH;
        modifierKeyMap2.i(128, keyH);
        modifierKeyMap = modifierKeyMap2;
        keyboardLayouts = new KeyLayout[]{keyA, keyB, keyC, keyG, keyE, keyF, keyD, KeyLayouts.keyJ, keyH};
    }

    /**
     * When StringChecks.isSame matches the packed value against -1, nothing is set. For example,
     * parts 10, 20, 30 and 40 with i2 200 and i3 100 give left 10, top 20, right 170 and bottom
     * 60.
     */
    public static final void applyPadding(final LayoutBuilder constraintWidget, final u14 componentWidget, final long rect, final int i2, final int i3) {
        if (!StringChecks.isSame(rect, -1L)) {
            // The packed value holds four 16-bit parts; the last two are offsets from the given extents
            constraintWidget.setPadding(componentWidget.left, (int) ((rect >>> 48) & 0xFFFF));
            constraintWidget.setPadding(componentWidget.top, (int) ((rect >>> 32) & 0xFFFF));
            constraintWidget.setPadding(componentWidget.right, i2 - (int) ((rect >>> 16) & 0xFFFF));
            constraintWidget.setPadding(componentWidget.bottom, i3 - (int) (rect & 0xFFFF));
        }
    }
}

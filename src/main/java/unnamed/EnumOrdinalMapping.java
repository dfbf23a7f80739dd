/*
 * Builds a table from KeyResponse ordinals to case numbers 1 to 7, for switching on the enum by
 * position.
 */
package unnamed;

public abstract class EnumOrdinalMapping {

    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized to the enum's length. Any ordinal not assigned below stays 0 and matches no case;
        // for example, ordinal 3 maps to 2 and selects the second case.
        int[] map = new int[KeyResponse.values().length];
        // Each assignment has its own try, so a NoSuchFieldError on one leaves the others in
        // place.
        try {
            KeyResponseLookup lookup = KeyResponse.lookup;
            map[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            KeyResponseLookup lookup = KeyResponse.lookup;
            map[3] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            KeyResponseLookup lookup = KeyResponse.lookup;
            map[1] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            KeyResponseLookup lookup = KeyResponse.lookup;
            map[2] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            KeyResponseLookup lookup = KeyResponse.lookup;
            map[4] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            KeyResponseLookup lookup = KeyResponse.lookup;
            map[5] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            KeyResponseLookup lookup = KeyResponse.lookup;
            map[6] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = map;
    }


}

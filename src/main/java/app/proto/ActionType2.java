/*
 * Lists the action codes sent as protobuf enum numbers; UNRECOGNIZED (-1) stands for a wire number
 * this build doesn't know. internalValueMap maps a number back to a constant, and getNumber maps a
 * constant to its number.
 */
package app.proto;

import com.google.protobuf.Internal;

public enum ActionType2 implements Internal.EnumLite {
    BLOG_KEEP_LIVE(0),
    ADD_TEXT_BLOG(1),
    UPDATE_TEXT_BLOG(2),
    ADD_TEXT_COMMENT(3),
    DELETE_BLOG(4),
    DELETE_COMMENT(5),
    REVIEW_BLOG(6),
    DELETE_IMAGE(7),
    UPDATE_MEMO(8),
    TIP_BLOG(9),
    UNRECOGNIZED(-1);

    public static final Internal.EnumLiteMap<ActionType2> internalValueMap = new Internal.EnumLiteMap<ActionType2>() {
        @Override
        public ActionType2 findValueByNumber(int number) {
            // Maps a wire number back to its known constant
            for (ActionType2 value : values()) {
                // UNRECOGNIZED is skipped, so -1 returns null just as an unknown number like 10
                // does.
                if (value != UNRECOGNIZED && value.number == number) {
                    return value;
                }
            }
            return null;
        }
    };
    public final int number;

    @Override
    public final int getNumber() {
        // ActionRequest3.setAction calls this, so passing UNRECOGNIZED there throws.
        if (this != UNRECOGNIZED) {
            return this.number;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }

    ActionType2(int i) {
        this.number = i;
    }
}

package unnamed;

public final class StringWrapper {
    public static final String ZERO_BASE36;
    public final String text;

    static {
        // Reads SharedStrings so that it is initialised first.
        String value = SharedStrings.VALUE;
        ZERO_BASE36 = Integer.toString(0, 36);
    }

    public StringWrapper(String str) {
        this.text = str;
    }
}

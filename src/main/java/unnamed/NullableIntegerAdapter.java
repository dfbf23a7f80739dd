/*
 * Reads and writes JSON integers that may be null: a null token becomes null, any other value is
 * read with nextInt, and writing emits either nullValue or the int.
 */
package unnamed;

import java.io.IOException;

public class NullableIntegerAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader jsonReader) {
        // When peek reports 9, the value is skipped and null is returned without calling nextInt.
        if (jsonReader.peek() == 9) {
            jsonReader.skipValue();
            return null;
        }
        try {
            return jsonReader.nextInt();
        } catch (NumberFormatException e) {
            // A value that doesn't parse as an int is rethrown as JsonFormatException with code 5,
            // keeping the original cause.
            throw new JsonFormatException(5, e);
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        Number number = (Number) value;
        if (number == null) {
            jsonWriter.nullValue();
        } else {
            // intValue truncates, so a Double of 3.7 is written as 3.
            jsonWriter.value(number.intValue());
        }
    }
}

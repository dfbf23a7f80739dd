/*
 * Converts between a JSON array of integers and an AtomicIntegerArray. Reading collects the values
 * into a list first, because the length is unknown until the array ends. They are then copied into
 * an array of exactly that size. Writing emits the elements in index order.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicIntegerArray;

public class AtomicIntegerArrayAdapter extends TypeAdapterBase {
    @Override // unnamed.TypeAdapterBase
    public final Object read(JsonReader jsonReader) throws JsonReadException {
        ArrayList arrayList = new ArrayList();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            try {
                arrayList.add(Integer.valueOf(jsonReader.nextInt()));
            } catch (NumberFormatException e) {
                // A value that cannot be read as an int is rethrown as JsonValueException with
                // code 5, keeping the original exception as cause.
                throw new JsonValueException(5, e);
            }
        }
        jsonReader.endArray();
        int size = arrayList.size();
        // An empty JSON array gives a zero-length AtomicIntegerArray.
        AtomicIntegerArray atomicIntegerArray = new AtomicIntegerArray(size);
        for (int i = 0; i < size; i++) {
            atomicIntegerArray.set(i, ((Integer) arrayList.get(i)).intValue());
        }
        return atomicIntegerArray;
    }

    @Override // unnamed.TypeAdapterBase
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        AtomicIntegerArray atomicIntegerArray = (AtomicIntegerArray) obj;
        jsonWriter.beginArray();
        int length = atomicIntegerArray.length();
        for (int i = 0; i < length; i++) {
            jsonWriter.value(atomicIntegerArray.get(i));
        }
        jsonWriter.endArray();
    }
}

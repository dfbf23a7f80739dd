/*
 * Binds one JSON value to a Java field through reflection. create takes a new object from the
 * ValueSource, convert passes values through unchanged, and assign reads with the binding's reader
 * and writes the result into the field.
 */
package unnamed;

import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class ReflectiveFieldBinding extends FieldBinding2 {
    public final ValueSource source;

    public ReflectiveFieldBinding(ValueSource valueSource, FieldBindingSpec fieldBindingSpec) {
        super(fieldBindingSpec);
        this.source = valueSource;
    }

    @Override
    public final Object create() {
        return this.source.get();
    }

    @Override
    public final Object convert(Object value) {
        return value;
    }

    @Override
    public final void assign(Object target, JsonReader jsonReader, FieldBinding fieldBinding) throws IllegalAccessException, MalformedURLException, UnknownHostException, ParsingException {
        Field field = fieldBinding.field;
        Object value = fieldBinding.reader.read(jsonReader);
        // A null read for a required binding returns early and leaves the field's current value
        // untouched.
        if (value == null && fieldBinding.required) {
            return;
        }
        if (!fieldBinding.nullable) {
            field.set(target, value);
        } else {
            // When nullable is set, nothing is written: the value just read is discarded and a
            // SerializationException naming the field is thrown.
            String describeField = FieldNames.describeField(field, false);
            throw new SerializationException("Cannot set value of 'static final' ".concat(describeField), 5);
        }
    }
}

/*
 * Binds one object field to a JSON name and writes it. The value is read through the accessor
 * method when one is given, and from the reflected field otherwise. It is then emitted as a name
 * followed by the value, through the writer adapter.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class FieldBinding {
	public final String name;
	public final String fieldName;
	public final Field field;
	public final ValueAdapter writer;
	public final ValueAdapter reader;
	public final boolean required;
	public final boolean nullable;
	public final Method accessor;

	public FieldBinding(String name, Field field, Method accessor, ValueAdapter writer, ValueAdapter reader, boolean required, boolean nullable) {
		this.accessor = accessor;
		this.writer = writer;
		this.reader = reader;
		this.required = required;
		this.nullable = nullable;
		this.name = name;
		this.field = field;
		// fieldName comes from the reflected field and can differ from the JSON name.
		this.fieldName = field.getName();
	}

	public final void writeField(JsonOutput jsonwriter, Object objectToWrite) throws IOException, IllegalAccessException {
		Object value;
		if (this.accessor != null) {
			try {
				// The accessor is invoked with no arguments. An exception thrown inside it becomes
				// a JsonFailure that carries the accessor's description and the original cause,
				// while IllegalAccessException passes through unchanged.
				value = accessor.invoke(objectToWrite, (Object[])null);
			} catch (InvocationTargetException e) {
				String description = ReflectionUtils.describe(accessor, false);
				throw new JsonFailure(5, Formatter.concat("Accessor ", description, " threw exception"), e.getCause());
			}
		} else {
			value = this.field.get(objectToWrite);
		}
		// a value that refers back to its owner is not written
		if (value == objectToWrite) {
			// The name is skipped as well, so the field is left out of the output entirely rather
			// than written as null.
			return;
		} else {
			// The name is written first, so the adapter writes its value into that slot; a null
			// value is still handed to the writer.
			jsonwriter.writeName(this.name);
			this.writer.write(jsonwriter, value);
		}
	}
}

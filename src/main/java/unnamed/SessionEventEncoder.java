/*
 * Writes a SessionContext into an encoder context as three named fields: eventType, sessionData
 * and applicationInfo. The eventType written is always SESSION_START, whatever the input holds.
 */
package unnamed;

import java.io.IOException;

public final class SessionEventEncoder implements ObjectEncoder {

    public static final SessionEventEncoder INSTANCE = new SessionEventEncoder();
    public static final FieldDescriptor EVENT_TYPE_KEY = FieldDescriptor.of("eventType");
    public static final FieldDescriptor SESSION_DATA_KEY = FieldDescriptor.of("sessionData");
    public static final FieldDescriptor APPLICATION_INFO_KEY = FieldDescriptor.of("applicationInfo");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Both casts throw ClassCastException if the encoder is handed a value or context of any
        // other type.
        SessionContext sessionContext = (SessionContext) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;

        objectEncoderContext.add(EVENT_TYPE_KEY, EventType.SESSION_START);
        objectEncoderContext.add(SESSION_DATA_KEY, sessionContext.sessionData);
        objectEncoderContext.add(APPLICATION_INFO_KEY, sessionContext.applicationInfo);
    }
}

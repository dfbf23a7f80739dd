/*
 * Concrete GeneratedMessageLite builder that passes the message straight to its superclass.
 */
package unnamed;

public final class GeneratedMessageBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
    public GeneratedMessageBuilder(com.google.protobuf.GeneratedMessageLite message) {
        super(message);
    }
}

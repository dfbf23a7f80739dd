package unnamed;

public final class GeneratedMessageBuilder extends LiteProtoBuilder {
    public GeneratedMessageBuilder(LiteProtoMessage message) {
        super(message);
    }
}

/*
 * Builder that edits a mutable message instance and freezes it on build or clone. After a freeze,
 * ensureOwnInstance swaps in a fresh copy with the frozen contents merged in, so further edits go
 * to a new instance.
 */
package unnamed;

public abstract class MessageBuilder implements Cloneable {
    public final LiteMessage defaultInstance;
    public LiteMessage instance;

    public MessageBuilder(LiteMessage defaultMessage) {
        this.defaultInstance = defaultMessage;
        // A mutable default is reported and rejected before any working instance is created.
        if (defaultMessage.isMutable()) {
            ErrorLog.report("Default instance must be immutable.");
            throw null;
        }
        this.instance = (LiteMessage) defaultMessage.invokeMethod(4);
    }

    public final LiteMessage buildPartial() {
        // Freezing happens before the initialization check, so a build that fails the check still
        // leaves the instance frozen.
        if (this.instance.isMutable()) {
            LiteMessage current = this.instance;
            SchemaRegistry.INSTANCE.schemaFor(current.getClass()).makeImmutable(this.instance);
            this.instance.markImmutable();
        }
        LiteMessage built = this.instance;
        if (LiteMessage.isInitialized(built, true)) {
            return this.instance;
        }
        throw new UninitializedException();
    }

    public final void ensureOwnInstance() {
        if (this.instance.isMutable()) {
            return;
        }
        // The copy starts as a new instance from the default, and then the frozen contents are
        // merged into it.
        LiteMessage copy = (LiteMessage) this.defaultInstance.invokeMethod(4);
        LiteMessage current = this.instance;
        SchemaRegistry.INSTANCE.schemaFor(copy.getClass()).mergeFrom(copy, current);
        this.instance = copy;
    }

    @Override
    public final Object clone() {
        // The clone and this builder share the frozen instance until one of them calls
        // ensureOwnInstance.
        MessageBuilder messageBuilder = (MessageBuilder) this.defaultInstance.invokeMethod(5);
        if (this.instance.isMutable()) {
            LiteMessage current = this.instance;
            SchemaRegistry.INSTANCE.schemaFor(current.getClass()).makeImmutable(this.instance);
            this.instance.markImmutable();
        }
        LiteMessage built = this.instance;
        messageBuilder.instance = built;
        return messageBuilder;
    }
}

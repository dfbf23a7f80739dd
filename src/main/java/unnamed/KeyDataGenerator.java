/*
 * Produces key data as a key format message with type 4, wrapped by KeyFutures.of.
 */
package unnamed;

public final class KeyDataGenerator implements KeyDataSource {
    @Override // unnamed.KeyDataSource
    public final KeyFuture generateKeyData() {
        KeyFormatBuilder builder = KeyFormatMessage.newBuilder();
        builder.setType(4);

        return KeyFutures.of((KeyFormatMessage) builder.build());
    }
}

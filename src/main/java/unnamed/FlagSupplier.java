package unnamed;

public final class FlagSupplier implements SignalSource {
  public final boolean enabled;

  public FlagSupplier(FlagConfig mockFlag) {
    enabled = mockFlag != null;
  }

  /**
   * Returns a future holding whether a flag config was supplied.
   */
  @Override
  public final ListenableFuture createFuture() {
    return FutureHelpers.immediate(new FlagSignal(enabled, 3));
  }

  @Override
  public final int getVersion() {
    return 36;
  }
}

/*
 * Pattern operation that uses only the context and sink, forwarding the context's argument 0 to
 * the sink. DEFAULT is a shared instance built with counts 1 and 0 and flags 2.
 */
package unnamed;

public final class DefaultPatternOp extends PatternOpBase {
    public static final DefaultPatternOp DEFAULT = new DefaultPatternOp(1, 0, 2);

    public DefaultPatternOp(int intCount, int objectCount, int flags) {
        super(intCount, objectCount, flags);
    }

    @Override
    public final void apply(PatternContext context, ComposerOperations operations, PatternSink sink, ComposeRuntime runtime, PatternSpec spec) {
        sink.accept(context.getArgument(0));
    }
}

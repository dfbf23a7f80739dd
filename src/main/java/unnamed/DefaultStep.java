/*
 * Provides one shared EditStep, built with arguments 0, 0 and 3, whose apply ignores every
 * argument except the slot editor and seeks it to position 0.
 */
package unnamed;

public final class DefaultStep
extends EditStep {
    public static final DefaultStep DEFAULT;

    static {
        DefaultStep defaultStep;
        DEFAULT = defaultStep = new DefaultStep(0, 0, 3);
    }

    @Override
    public final void apply(StepArgs args, NodeApplier applier, SlotEditor editor, ComposeRuntime runtime, StepScope scope) {
        editor.seek(0);
    }

    public DefaultStep(int first, int second, int third) {
        super(first, second, third);
    }
}

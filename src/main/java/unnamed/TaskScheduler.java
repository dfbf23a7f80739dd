/*
 * A singleton compose operation that writes a MultiCaseFunction at the writer's cursor and commits
 * it.
 */
package unnamed;

public final class TaskScheduler extends ComposeOperation {
	/**
	 * The three constructor values are passed to ComposeOperation unchanged.
	 */
	public static final TaskScheduler INSTANCE = new TaskScheduler(0, 0, 3);

	@Override
	public final void execute(ChangeApplier view, ComposerController composerController, OperationWriter composer, ComposerModule composerModule, OperationContext layoutDirection) {
		// The case value 5 chooses MultiCaseFunction's behaviour; commit must follow put.
		composer.put(composer.cursor, new MultiCaseFunction(composerModule, 5));
		composer.commit();
	}

	public TaskScheduler(int ints, int objects, int kind) {
		super(ints, objects, kind);
	}
}

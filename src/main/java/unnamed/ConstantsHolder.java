/*
 * Exposes one MutationQueue, created during class initialization and shared by every reader of
 * instance.
 */
package unnamed;

public abstract class ConstantsHolder {
	
	public static final MutationQueue instance = new MutationQueue();
	
}

/*
 * Concrete final subclass of androidx.fragment.app.Fragment that declares nothing of its own.
 */
package unnamed;

public final class SimpleFragment extends androidx.fragment.app.Fragment {
}

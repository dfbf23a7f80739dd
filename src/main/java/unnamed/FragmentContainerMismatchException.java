/*
 * Fragment misuse error recording the ViewGroup that was used as the container instead of a
 * FragmentContainerView.
 */
package unnamed;

import android.view.ViewGroup;

/** Reported when a fragment is added to a container that is not a FragmentContainerView. */
public final class FragmentContainerMismatchException extends FragmentMisuseException {
  public final ViewGroup container;

  public FragmentContainerMismatchException(androidx.fragment.app.b fragment, ViewGroup container) {
    // The message embeds the toString of both the fragment and the container.
    super(fragment, "Attempting to add fragment " + fragment + " to container " + container
            + " which is not a FragmentContainerView");
    this.container = container;
  }
}

/*
 * Wraps an ArrayList in an unmodifiable view; later changes to that list still show through.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReadOnlyList extends BaseValue {

	public final List items;

	public ReadOnlyList(ArrayList context) { items = Collections.unmodifiableList(context); }




}

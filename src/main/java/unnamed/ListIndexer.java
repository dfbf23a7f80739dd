/*
 * Function1 that looks up the given index in the list and always returns null. Its only effect is
 * that ArrayList.get throws IndexOutOfBoundsException for an index outside 0 to size - 1.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class ListIndexer implements Function1 {
  public final int kind;
  public final ArrayList list;

  public ListIndexer(int kind, ArrayList list) {
    this.kind = kind;
    this.list = list;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (this.kind) {
      case 0:
        this.list.get(((Number) obj).intValue());
        return null;
      case 1:
        this.list.get(((Number) obj).intValue());
        return null;
      default:
        this.list.get(((Number) obj).intValue());
        return null;
    }
  }
}

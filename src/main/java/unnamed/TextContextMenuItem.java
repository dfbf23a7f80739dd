/*
 * Menu item record pairing a key, handed to l58 and read back as a, with a TextClassification and
 * an index.
 */
package unnamed;

import android.view.textclassifier.TextClassification;

public final class TextContextMenuItem extends l58
{
	public final TextClassification textClassification;
	public final int index;
	
	public TextContextMenuItem(final Object key, final TextClassification textClassification, final int index) {
		super(key);
		this.textClassification = textClassification;
		this.index = index;
	}
	
	@Override
	public String toString() {
		// The printed label is TextContextMenuRemoteActionItem rather than the class name,
		// followed by the key, classification and index.
		final StringBuilder sb = new StringBuilder("TextContextMenuRemoteActionItem(key=");
		final StringBuilder sb2 = sb;
		sb2.append(this.a);
		sb2.append(", textClassification=");
		final StringBuilder sb3 = sb;
		sb3.append(this.textClassification);
		sb3.append(", index=");
		final StringBuilder sb4 = sb;
		sb4.append(this.index);
		sb4.append(')');
		return sb.toString();
	}
}

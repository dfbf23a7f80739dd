/*
 * Keeps a TextView's transformation method and input filters in step with an enabled flag, adding
 * emoji handling when the flag is on and stripping it when off. setEnabled drives both: it wraps
 * or unwraps the transformation method, then rebuilds the filter array from the view's current
 * filters. One EmojiInputFilter is created per helper up front, and it is the only one ever
 * appended.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class TextViewEmojiHelper extends EmojiHelperBase {
    public final TextView textView;
    /**
     * Starts true, so the first setAllCaps(true) call already wraps.
     */
    public boolean enabled;
    public final EmojiInputFilter filter;

    public TextViewEmojiHelper(TextView textView) {
        this.textView = textView;
        this.enabled = true;
        this.filter = new EmojiInputFilter(textView);
    }

    @Override
    public final void setAllCaps(boolean z) {
        // Turning all caps off leaves the transformation untouched. Turning it on reapplies the
        // wrapping, since TextView.setAllCaps installs its own transformation method.
        if (z) {
            updateTransformationMethod();
        }
    }

    @Override
    public final void setEnabled(boolean z) {
        this.enabled = z;
        updateTransformationMethod();
        TextView textView = this.textView;
        textView.setFilters(getFilters(textView.getFilters()));
    }

    public final void updateTransformationMethod() {
        TextView textView = this.textView;
        TransformationMethod transformationMethod = textView.getTransformationMethod();
        if (this.enabled) {
            // Password transformations are never wrapped, and an existing wrapper is not wrapped
            // twice. Disabling unwraps one level, back to the stored originalMethod.
            if (!(transformationMethod instanceof EmojiTransformation) && !(transformationMethod instanceof PasswordTransformationMethod)) {
                transformationMethod = new EmojiTransformation(transformationMethod);
            }
        } else if (transformationMethod instanceof EmojiTransformation) {
            transformationMethod = ((EmojiTransformation) transformationMethod).originalMethod;
        }
        textView.setTransformationMethod(transformationMethod);
    }

    // Adds the emoji filter when enabled, removes every emoji filter otherwise.
    @Override
    public final InputFilter[] getFilters(InputFilter[] inputFilterArr) {
        int length;
        // When disabled, the indices of every EmojiInputFilter are gathered first and the rest are
        // copied in order: [A, emoji, B] becomes [A, B]. With no emoji filter present, the
        // original array is returned as is.
        if (!this.enabled) {
            SparseArray sparseArray = new SparseArray(1);
            int i = 0;
            while (true) {
                if (i >= inputFilterArr.length) {
                    if (sparseArray.size() == 0) {
                        break;
                    }
                    length = inputFilterArr.length;
                    InputFilter[] inputFilterArr2 = new InputFilter[inputFilterArr.length - sparseArray.size()];
                    int i2 = 0;
                    for (int i3 = 0; i3 < length; i3++) {
                        if (sparseArray.indexOfKey(i3) < 0) {
                            inputFilterArr2[i2] = inputFilterArr[i3];
                            i2++;
                        }
                    }
                    return inputFilterArr2;
                }
                InputFilter inputFilter = inputFilterArr[i];
                if (inputFilter instanceof EmojiInputFilter) {
                    sparseArray.put(i, inputFilter);
                }
                i++;
            }
        } else {
            length = inputFilterArr.length;
            int i4 = 0;
            while (true) {
                EmojiInputFilter emojiFilter = this.filter;
                if (i4 >= length) {
                    int i5 = length + 1;
                    InputFilter[] inputFilterArr3 = new InputFilter[i5];
                    System.arraycopy(inputFilterArr, 0, inputFilterArr3, 0, length);
                    inputFilterArr3[length] = emojiFilter;
                    inputFilterArr = inputFilterArr3;
                    break;
                }
                // Only a reference to this helper's own filter counts as present, and any other
                // EmojiInputFilter does not stop the append. So [A] becomes [A, filter], while [A,
                // filter] comes back unchanged.
                if (inputFilterArr[i4] == emojiFilter) {
                    break;
                }
                i4++;
            }
        }
        return inputFilterArr;
    }
}

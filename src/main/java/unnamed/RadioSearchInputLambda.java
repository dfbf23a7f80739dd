/*
 * A single Function1 class serving four text-input callbacks of a radio search view model, chosen
 * by kind. Kind 0 marks the text state as editing and changed, then applies the event's text. Kind
 * 1 adds the current layout result to the given list when there is one. Kind 2 applies typed text
 * directly. Kind 3 inserts text at the selection, either through the active input session or by
 * rewriting the current value. Each returns a Boolean telling the caller whether the event was
 * handled.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class RadioSearchInputLambda implements Function1 {
    /**
     * Picks the branch in invoke: values 0 to 2 come through the first constructor, and the second
     * constructor always sets 3.
     */
    public final int kind;
    public final RadioSearchViewModel2 owner;

    public RadioSearchInputLambda(RadioSearchViewModel2 radioSearchViewModel, int i) {
        this.kind = i;
        this.owner = radioSearchViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Boolean bool = Boolean.TRUE;
        boolean handled = false;
        RadioSearchViewModel2 radioSearchViewModel = this.owner;
        switch (this.kind) {
            case 0:
                TextEditEvent textEditEvent = (TextEditEvent) obj;
                ((StateCell) radioSearchViewModel.textState.editingState).setValue(bool);
                ((StateCell) radioSearchViewModel.textState.changedState).setValue(bool);
                DialogState dialogState = radioSearchViewModel.textState;
                // The text is null when the event value is not text, and the getClass call below
                // then throws NullPointerException, so kind 0 requires a text value.
                CharSequence text = textEditEvent.value.isText() ? textEditEvent.value.getTextValue() : null;
                text.getClass();
                RadioSearchViewModel2.applyText(dialogState, (String) text, radioSearchViewModel.editable);
                return bool;
            case 1:
                List list = (List) obj;
                // When no layout has been produced yet, the list is left untouched and false is
                // returned.
                if (radioSearchViewModel.textState.getLayoutResult() != null) {
                    SelectionState layout = radioSearchViewModel.textState.getLayoutResult();
                    layout.getClass();
                    list.add(layout.result);
                    handled = true;
                }
                return Boolean.valueOf(handled);
            case 2:
                TextInputEvent textInputEvent = (TextInputEvent) obj;
                RadioSearchViewModel2.applyText(radioSearchViewModel.textState, textInputEvent.text, radioSearchViewModel.editable);
                return bool;
            default:
                TextInputEvent input = (TextInputEvent) obj;
                // A non-editable field changes nothing and reports false.
                if (radioSearchViewModel.editable) {
                    TextLayoutHolder textLayoutHolder = radioSearchViewModel.textState.inputSession;
                    if (textLayoutHolder != null) {
                        // Finishing the composition and committing the input are applied to the
                        // edit buffer as one batch. The resulting snapshot then goes to both the
                        // session and the value-change callback.
                        List commands = CollectionsKt.listOf(new Event[]{new FinishComposingCommand(), new CommitTextCommand(input, 1)});
                        DialogState state = radioSearchViewModel.textState;
                        ComposeRegistry composeRegistry = state.editBuffer;
                        TextChangeCallback textChangeCallback = state.onValueChange;
                        Snapshot textValue = composeRegistry.applyAll(commands);
                        textLayoutHolder.update(null, textValue);
                        textChangeCallback.invoke(textValue);
                    } else {
                        Snapshot snapshot = radioSearchViewModel.currentValue;
                        // The selection packs its start into the high 32 bits and its end into the
                        // low 32 bits. For example, with text "abc", selection 1..2 and input
                        // "XY", the new text is "aXYc".
                        String newText = StringsKt.replaceRange(snapshot.annotated.text, (int) (snapshot.selection >> 32), (int) (snapshot.selection & 4294967295L), input).toString();
                        int start = (int) (radioSearchViewModel.currentValue.selection >> 32);
                        int cursor = input.text.length() + start;
                        // The cursor collapses to just after the inserted text: with start 1 and
                        // input "XY", it goes to 1 + 2 = 3, giving range (3,3).
                        long packTextRange = MembershipUi.packTextRange(cursor, cursor);
                        radioSearchViewModel.textState.onValueChange.invoke(new Snapshot(newText, packTextRange, 4));
                    }
                    return bool;
                }
                return Boolean.valueOf(handled);
        }
    }

    /**
     * Always builds kind 3; the contentScope argument is not stored.
     */
    public RadioSearchInputLambda(RadioSearchViewModel2 owner, ContentScope contentScope) {
        this.kind = 3;
        this.owner = owner;
    }
}

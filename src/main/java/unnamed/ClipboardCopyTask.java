/*
 * Copies a chat message's text to the system clipboard as plain text under the label "message"
 * when invoked. Every kind value takes the same path.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import app.chat.model.ChatMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClipboardCopyTask implements Function0 {
    public final int kind;
    public final Context context;
    public final ChatMessage message;

    public ClipboardCopyTask(Context context, ChatMessage chatMessage2, int kind) {
        this.kind = kind;
        this.context = context;
        this.message = chatMessage2;
    }

    @Override
    public final Object invoke() {
        ChatMessage chatMessage = this.message;
        String text;
        Object systemService;
        // Kind 0 and all other kinds run identical steps; kind only selects which copy of that
        // code runs.
        switch (this.kind) {
            default: {
                text = chatMessage.getContent();
                systemService = this.context.getSystemService("clipboard");
                ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("message", text));
                return Unit.INSTANCE;
            }
            case 0:
        }
        text = chatMessage.getContent();
        systemService = this.context.getSystemService("clipboard");
        ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("message", text));
        return Unit.INSTANCE;
    }
}

package dialogitem;

/** One choice of an option dialog (dialog.OptionDialog): its text and its icon (a drawable id). */
public class CommandItem {
    public final String title;
    public final int icon;

    public CommandItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }
}

/*
 * Dispatches a click-style callback to a host navigator, choosing the destination from a kind code
 * fixed at construction, so one class serves several buttons by switching on that code.
 */
package unnamed;

public final class ButtonAction
        implements ActionListener {

    public final int kind;

    public final Navigator2 host;

    public ButtonAction(Navigator2 host, int kind) {

        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void run(Context2 context, int i) {

        // Kinds 0 and 2 through 5 pass a fixed second code and resource target to navigateTo, kind
        // 1 takes the host's default route, and every other kind, including negative ones, falls
        // to the default branch with code 7.
        switch(kind){
            case 0:
                host.navigateTo(context, i, 11, Navigator2.targetOf(new ResourceId(14)));
                break;
            case 1:
                host.openDefault(context, i);
                break;
            case 2:
                host.navigateTo(context, i, 3, Navigator2.targetOf(new ResourceId(24)));
                break;
            case 3:
                host.navigateTo(context, i, 12, Navigator2.targetOf(new ResourceId(17)));
                break;
            case 4:
                host.navigateTo(context, i, 1, Navigator2.targetOf(new ResourceId(10)));
                break;
            case 5:
                host.navigateTo(context, i, 9, Navigator2.targetOf(new ResourceId(19)));
                break;
            default:
                host.navigateTo(context, i, 7, Navigator2.targetOf(new ResourceId(15)));
                break;
        }
    }
}

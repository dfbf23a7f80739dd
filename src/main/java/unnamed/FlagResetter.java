/*
 * Stores a target and a kind; resetFlags passes false to f either on the target's a and b fields,
 * for kind 0, or on the target itself.
 */
package unnamed;

public final class FlagResetter
{

    public final int kind;
    public final Object target;

    public FlagResetter(LoadRequest request, Object target, int kind)
    {
        super();
        this.kind = kind;
        this.target = target;
    }


    public final void resetFlags()
    {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                Target t = (Target)target;
                t.a.f(false);
                t.b.f(false);
                break;
            // Any nonzero kind lands here, so the target must then be a FlagHolder or the cast
            // throws.
            default:
                ((FlagHolder)target).f(false);
                break;
        }
    }
}

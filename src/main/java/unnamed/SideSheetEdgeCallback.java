/*
 * Edge-specific geometry for a SideSheetBehavior: each override switches on edge, with 0 working
 * from the left side (left margins, the parent's left) and any other value mirroring it against
 * the right side and the behavior's m. w() and y() give the two end positions, l() maps a position
 * to a fraction between them, K() compares the view against a threshold built from them, and J(),
 * M() and V() judge velocities.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetEdgeCallback extends dk2 {
    public final int edge;
    public final SideSheetBehavior behavior;

    public SideSheetEdgeCallback(SideSheetBehavior sideSheetBehavior, int i) {
        super();
        this.edge = i;
        this.behavior = sideSheetBehavior;
    }

    @Override
    public final int B() {
        int edge = this.edge;
        SideSheetBehavior sideSheetBehavior = this.behavior;
        switch (edge) {
            case 0:
                return sideSheetBehavior.o;
            default:
                return sideSheetBehavior.m;
        }
    }

    @Override
    public final int C() {
        switch (this.edge) {
            case 0:
                return -this.behavior.l;
            default:
                return w();
        }
    }

    @Override
    public final int D(View view) {
        int edge = this.edge;
        SideSheetBehavior sideSheetBehavior = this.behavior;
        switch (edge) {
            case 0:
                return view.getRight() + sideSheetBehavior.o;
            default:
                return view.getLeft() - sideSheetBehavior.o;
        }
    }

    @Override
    public final int E(CoordinatorLayout coordinatorLayout) {
        switch (this.edge) {
            case 0:
                return coordinatorLayout.getLeft();
            default:
                return coordinatorLayout.getRight();
        }
    }

    @Override
    public final int G() {
        switch (this.edge) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public final boolean J(float f) {
        switch (this.edge) {
            case 0:
                // Edge 0 accepts only positive velocity, other edges only negative; zero fails
                // both.
                return f > 0.0f;
            default:
                return f < 0.0f;
        }
    }

    @Override
    public final boolean K(View view) {
        int edge = this.edge;
        boolean z = false;
        SideSheetBehavior sideSheetBehavior = this.behavior;
        // Edge 0 with w()=16 and y()=-316 compares the view's right against 332/2=166; other edges
        // with m=1080 and w()=764 test whether left exceeds 922.
        switch (edge) {
            case 0:
                if (view.getRight() < (w() - y()) / 2) {
                    z = true;
                }
                return z;
            default:
                if (view.getLeft() > (sideSheetBehavior.m + w()) / 2) {
                    z = true;
                }
                return z;
        }
    }

    @Override
    public final boolean M(float f, float f1) {
        switch (this.edge) {
            case 0:
                // Both branches need horizontal speed above 500 and larger than vertical speed;
                // f=-800, f1=300 passes, f=400, f1=600 fails.
                return Math.abs(f) > Math.abs(f1) && Math.abs(f) > 500.0f;
            default:
                return Math.abs(f) > Math.abs(f1) && Math.abs(f) > 500.0f;
        }
    }

    @Override
    public final boolean V(View view, float f) {
        int edge = this.edge;
        boolean z = false;
        SideSheetBehavior sideSheetBehavior = this.behavior;
        switch (edge) {
            case 0:
                // Projects the view's edge by k times the velocity and tests whether the result
                // lies more than 0.5 away from 0.
                if (Math.abs(view.getLeft() + (sideSheetBehavior.k * f)) > 0.5f) {
                    z = true;
                }
                return z;
            default:
                if (Math.abs(view.getRight() + (f * sideSheetBehavior.k)) > 0.5f) {
                    z = true;
                }
                return z;
        }
    }

    @Override
    public final void b0(ViewGroup.MarginLayoutParams marginLayoutParams, int left, int leftMargin) {
        int edge = this.edge;
        SideSheetBehavior sideSheetBehavior = this.behavior;
        switch (edge) {
            case 0:
                // Positions past m leave the margins unchanged; for other edges m=1080 and
                // left=900 give rightMargin 180.
                if (left <= sideSheetBehavior.m) {
                    marginLayoutParams.leftMargin = leftMargin;
                    break;
                }
                break;
            default:
                int width = sideSheetBehavior.m;
                if (left <= width) {
                    marginLayoutParams.rightMargin = width - left;
                    break;
                }
                break;
        }
    }

    @Override
    public final int k(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.edge) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    @Override
    public final float l(int i) {
        switch (this.edge) {
            case 0:
                float offset = y();
                // With l=300, o=16 and n=0, y() is -316 and w() is 16, so i=-150 maps to
                // 166/332=0.5; equal bounds divide by zero and give an infinite or NaN float.
                return (i - offset) / (w() - offset);
            default:
                float f = this.behavior.m;
                // With m=1080, l=300 and o=16, w() is 764, so i=922 maps to 158/316=0.5.
                return (f - i) / (f - w());
        }
    }

    @Override
    public final int w() {
        int edge = this.edge;
        SideSheetBehavior sideSheetBehavior = this.behavior;
        switch (edge) {
            case 0:
                // Clamped at 0 so a negative sum yields 0; for edge 0 with n=-20 and o=16 the
                // result is 0.
                return Math.max(0, sideSheetBehavior.n + sideSheetBehavior.o);
            default:
                return Math.max(0, (sideSheetBehavior.m - sideSheetBehavior.l) - sideSheetBehavior.o);
        }
    }

    @Override
    public final int y() {
        int edge = this.edge;
        SideSheetBehavior sideSheetBehavior = this.behavior;
        switch (edge) {
            case 0:
                return (-sideSheetBehavior.l) - sideSheetBehavior.o;
            default:
                return sideSheetBehavior.m;
        }
    }
}

/*
 * Places a barrier in a graph of solver nodes. addToSolver links the barrier's start node to one
 * edge of each widget the barrier refers to. applyToWidget later resolves that node from the
 * values those edges reached, and updateDimension copies the result back onto the widget. Barrier
 * types 0 and 1 use the horizontal start and end edges, and types 2 and 3 use the vertical start
 * and end edges. The start node's depends list is shared state: addToSolver fills it and
 * applyToWidget reads it, so the graph must be built before the barrier is resolved.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class BarrierDependency extends DependencyBase {
    public BarrierDependency(LayoutWidget widget) {
        super(widget);
    }

    /**
     * Acts only on a BarrierWidget; any other widget leaves the graph untouched. Each widget edge
     * it includes gets the barrier's start node as a target and is added to that node's depends,
     * so the barrier is computed from all of them. A widget with visibility 8 is skipped unless
     * allowsGoneWidget is set. An unknown barrierType still marks the node resolved but adds no
     * links.
     */
    @Override
    public final void addToSolver() {
        BarrierWidget barrier;
        SolverNode solverNode;
        LayoutWidget constraintWidget = this.widget;
        if (constraintWidget instanceof BarrierWidget) {
            solverNode = this.start;
            solverNode.isResolved = true;
            List<SolverNode> list = solverNode.depends;
            barrier = (BarrierWidget) constraintWidget;
            int i = barrier.barrierType;
            boolean z = barrier.allowsGoneWidget;
            int i2 = 0;
            if (i == 0) {
                solverNode.type = 4;
                while (i2 < barrier.widgetsCount) {
                    LayoutWidget constraintWidget2 = barrier.widgets[i2];
                    if (z || constraintWidget2.visibility != 8) {
                        SolverNode solverNode2 = constraintWidget2.horizontalRun.start;
                        solverNode2.targets.add(solverNode);
                        list.add(solverNode2);
                    }
                    i2++;
                }
                // The barrier's own start and end then list its node among what they depend on, so
                // they follow the barrier's value.
                addDependency(this.widget.horizontalRun.start);
                addDependency(this.widget.horizontalRun.end);
            } else if (i == 1) {
                solverNode.type = 5;
                while (i2 < barrier.widgetsCount) {
                    LayoutWidget constraintWidget3 = barrier.widgets[i2];
                    if (z || constraintWidget3.visibility != 8) {
                        SolverNode solverNode3 = constraintWidget3.horizontalRun.end;
                        solverNode3.targets.add(solverNode);
                        list.add(solverNode3);
                    }
                    i2++;
                }
                addDependency(this.widget.horizontalRun.start);
                addDependency(this.widget.horizontalRun.end);
            } else if (i == 2) {
                solverNode.type = 6;
                while (i2 < barrier.widgetsCount) {
                    LayoutWidget constraintWidget4 = barrier.widgets[i2];
                    if (z || constraintWidget4.visibility != 8) {
                        SolverNode solverNode4 = constraintWidget4.verticalRun.start;
                        solverNode4.targets.add(solverNode);
                        list.add(solverNode4);
                    }
                    i2++;
                }
                addDependency(this.widget.verticalRun.start);
                addDependency(this.widget.verticalRun.end);
            } else if (i == 3) {
                solverNode.type = 7;
                while (i2 < barrier.widgetsCount) {
                    LayoutWidget constraintWidget5 = barrier.widgets[i2];
                    if (z || constraintWidget5.visibility != 8) {
                        SolverNode solverNode5 = constraintWidget5.verticalRun.end;
                        solverNode5.targets.add(solverNode);
                        list.add(solverNode5);
                    }
                    i2++;
                }
                addDependency(this.widget.verticalRun.start);
                addDependency(this.widget.verticalRun.end);
            }
        }
    }

    /**
     * Makes a two-way link: the given node becomes a target of start, and start joins the given
     * node's depends.
     */
    public final void addDependency(SolverNode solverNode) {
        SolverNode solverNode2 = this.start;
        solverNode2.targets.add(solverNode);
        solverNode.depends.add(solverNode2);
    }

    /**
     * Scans depends once, keeping the minimum in i and the maximum in i2. The -1 seed of i is
     * replaced by the first value, and i2 starts at 0, so a negative value never becomes the
     * maximum. Example: values 30, 10 and 50 with margin 4 resolve to 10+4=14 for types 0 and 2,
     * and to 50+4=54 for the other types. With no depends, i stays -1 and i2 stays 0, so a type 0
     * barrier resolves to margin-1.
     */
    @Override
    public final void applyToWidget(WidgetVisitor visitor) {
        SolverNode solverNode;
        LayoutWidget constraintWidget = this.widget;
        BarrierWidget barrier = (BarrierWidget) constraintWidget;
        int barrierType = barrier.barrierType;
        Iterator it = this.start.depends.iterator();
        int i = -1;
        int i2 = 0;
        while (true) {
            boolean hasNext = it.hasNext();
            solverNode = this.start;
            if (!hasNext) {
                break;
            }
            int i3 = ((SolverNode) it.next()).value;
            if (i == -1 || i3 < i) {
                i = i3;
            }
            if (i2 < i3) {
                i2 = i3;
            }
        }
        // types 0 and 2 take the smallest dependency value, the others the largest
        if (barrierType == 0 || barrierType == 2) {
            solverNode.resolve(i + barrier.margin);
        } else {
            solverNode.resolve(i2 + barrier.margin);
        }
    }

    /**
     * Types 0 and 1 write horizontalPosition and every other type writes verticalPosition, both
     * taken from the start node's value.
     */
    @Override
    public final void updateDimension() {
        LayoutWidget constraintWidget = this.widget;
        if (constraintWidget instanceof BarrierWidget) {
            int i = ((BarrierWidget) constraintWidget).barrierType;
            SolverNode solverNode = this.start;
            if (i == 0 || i == 1) {
                constraintWidget.horizontalPosition = solverNode.value;
            } else {
                constraintWidget.verticalPosition = solverNode.value;
            }
        }
    }

    @Override
    public final void reset() {
        this.solver = null;
        this.start.clear();
    }

    @Override
    public final boolean isSupported() {
        return false;
    }
}

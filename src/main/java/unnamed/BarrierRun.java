/*
 * Positions a barrier's start node from the widgets the barrier references. apply() links
 * this.start both ways to an edge node of each referenced widget, which fills start.l, and ties
 * the barrier's own two nodes to it through linkDependency. a() then reduces the g values in
 * start.l to a minimum or maximum plus the margin and passes that to start.d, and applyToWidget()
 * passes start.g to the widget. apply() must run before a(), because a() reads only what apply()
 * put in start.l.
 */
package unnamed;

import androidx.constraintlayout.solver.widgets.analyzer.Dependency;

public class BarrierRun extends ConstraintElement {

    public BarrierRun(ConstraintWidget widget) {
        super(widget);
    }

    @Override
    public void a(Dependency dependency) {
        BarrierWidget barrier = (BarrierWidget) widget;

        int type = barrier.getBarrierType();
        // A minCount of -1 marks that no target has been seen yet, so the first g replaces it.
        // maxCount starts at 0, so if every g is negative the maximum stays 0.
        int minCount = -1;
        int maxCount = 0;
        for (DependencyNode targetRun : start.l) {
            int targetPosition = targetRun.g;
            if (minCount != -1) {
                if (targetPosition < minCount) {
                    minCount = targetPosition;
                }
            } else {
                minCount = targetPosition;
            }
            if (maxCount < targetPosition) {
                maxCount = targetPosition;
            }
        }
        // Types 0 and 2 use the smallest g, and types 1 and 3 the largest. For example, g values
        // 10, 40 and 25 with margin 8 give 18 for type 0 and 48 for type 1. With start.l empty,
        // types 0 and 2 pass the margin minus 1 and the other types pass the margin.
        if (type == 0 || type == 2) {
            start.d(minCount + barrier.getMargin());
        } else {
            start.d(maxCount + barrier.getMargin());
        }
    }

    @Override
    public void apply() {
        ConstraintWidget parent = this.widget;
        if (parent instanceof BarrierWidget) {
            // This flag is set for any barrier type. A type outside 0 to 3 matches no case below,
            // which leaves start.e unset and links nothing.
            this.start.b = true;
            BarrierWidget barrier = (BarrierWidget) parent;
            int orientation = barrier.getBarrierType();
            boolean allowsGoneWidget = barrier.allowsGoneWidget();
            DependencyNode target = null;
            // barrier types: 0 left, 1 right, 2 top, 3 bottom
            switch (orientation) {
                case 0:
                    this.start.e = DependencyNode.a.LEFT;
                    for (int i = 0; i < barrier.widgetsCount; i++) {
                        ConstraintWidget widget = barrier.widgets[i];
                        // A widget whose T() returns 8 is skipped unless allowsGoneWidget() is
                        // true, so it never reaches start.l or the result of a().
                        if (!allowsGoneWidget && widget.T() == 8) {
                            continue;
                        }
                        DependencyNode targetRun = widget.e.start;
                        targetRun.k.add(this.start);
                        this.start.l.add(targetRun);
                    }
                    // The barrier's own start and end nodes on the same axis are linked in the
                    // opposite direction to the loop above. These are the e nodes for types 0 and
                    // 1 and the f nodes for types 2 and 3.
                    target = this.widget.e.start;
                    linkDependency(target);

                    target = this.widget.e.end;
                    linkDependency(target);

                    break;
                case 1:
                    this.start.e = DependencyNode.a.RIGHT;
                    for (int i = 0; i < barrier.widgetsCount; i++) {
                        ConstraintWidget widget = barrier.widgets[i];
                        if (!allowsGoneWidget && widget.T() == 8) {
                            continue;
                        }
                        DependencyNode targetRun = widget.e.end;
                        targetRun.k.add(this.start);
                        this.start.l.add(targetRun);
                    }
                    target = this.widget.e.start;
                    linkDependency(target);

                    target = this.widget.e.end;
                    linkDependency(target);

                    break;
                case 2:
                    this.start.e = DependencyNode.a.TOP;
                    for (int i = 0; i < barrier.widgetsCount; i++) {
                        ConstraintWidget widget = barrier.widgets[i];
                        if (!allowsGoneWidget && widget.T() == 8) {
                            continue;
                        }
                        DependencyNode targetRun = widget.f.start;
                        targetRun.k.add(this.start);
                        this.start.l.add(targetRun);
                    }
                    target = this.widget.f.start;
                    linkDependency(target);

                    target = this.widget.f.end;
                    linkDependency(target);

                    break;
                case 3:
                    this.start.e = DependencyNode.a.BOTTOM;
                    for (int i = 0; i < barrier.widgetsCount; i++) {
                        ConstraintWidget widget = barrier.widgets[i];
                        if (!allowsGoneWidget && widget.T() == 8) {
                            continue;
                        }
                        DependencyNode targetRun = widget.f.end;
                        targetRun.k.add(this.start);
                        this.start.l.add(targetRun);
                    }
                    target = this.widget.f.start;
                    linkDependency(target);

                    target = this.widget.f.end;
                    linkDependency(target);

                    break;
            }
        }
    }

    @Override
    public void applyToWidget() {
        ConstraintWidget parent = this.widget;
        if (parent instanceof BarrierWidget) {
            int orientation = ((BarrierWidget) parent).getBarrierType();
            if (orientation == 0 || orientation == 1) {
                // Types 0 and 1 hand start.g to Z0. Every other type, including values outside 0
                // to 3, goes to a1.
                this.widget.Z0(this.start.g);
            } else {
                this.widget.a1(this.start.g);
            }
        }

    }

    @Override
    public void clear() {
        this.runGroup = null;
        this.start.c();

    }

    @Override
    public boolean supportsWrapComputation() {
        return false;
    }

    /**
     * Puts run in start.k and start in run.l, the mirror of the loop in apply(). As a result,
     * linked nodes stay out of the minimum and maximum that a() computes.
     */
    public final void linkDependency(DependencyNode run) {
        start.k.add(run);
        run.l.add(start);
    }

}

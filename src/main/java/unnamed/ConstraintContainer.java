/*
 * Keeps an ordered list of child widgets and passes two widget operations on to it. k0 empties the
 * list before running the widget's own k0. n0 runs on this widget and then on each child,
 * recursing through nested containers.
 */
package unnamed;

import java.util.ArrayList;

public class ConstraintContainer extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    public ConstraintContainer() {
    }

    /**
     * The widget is appended before it is taken from its previous parent, whose L() must be a
     * ConstraintContainer or the cast throws. removeChild also runs k0 on the widget, and only
     * then does Q0 point it at this container.
     */
    public void addChild(ConstraintWidget widget) {
        children.add(widget);
        if (widget.L() != null) {
            ConstraintContainer previousParent = (ConstraintContainer) widget.L();
            previousParent.removeChild(widget);
        }
        widget.Q0(this);
    }

    public ArrayList<ConstraintWidget> getChildren() {
        return children;
    }

    public void resetAll() {
        if (children == null) {
            return;
        }
        final int childCount = children.size();
        for (int i = 0; i < childCount; i++) {
            ConstraintWidget child = children.get(i);
            if (child instanceof ConstraintContainer) {
                ((ConstraintContainer) child).resetAll();
            }
        }
    }

    public void removeChild(ConstraintWidget widget) {
        children.remove(widget);
        widget.k0();
    }

    /**
     * Unlike removeChild, this empties the list without calling k0 on any child.
     */
    public void removeAllChildren() {
        children.clear();
    }

    @Override
    public void k0() {
        children.clear();
        super.k0();
    }

    @Override
    public void n0(androidx.constraintlayout.solver.Cache system) {
        super.n0(system);
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            widget.n0(system);
        }
    }
}

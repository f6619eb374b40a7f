/*
 * Dimension node in constraint solving. It is typed horizontal or vertical by the widget's class,
 * and the first resolve stores the value and notifies each dependency.
 */
package unnamed;

import androidx.constraintlayout.solver.widgets.analyzer.Dependency;

public class DimensionResolver extends WidgetRun {

    @Override
    public void resolve(int value) {
        // After the first resolve, later calls are ignored, so the first value wins.
        if (resolved) {
            return;
        }
        resolved = true;
        this.value = value;
        for (Dependency node : dependencies) {
            node.update(node);
        }
    }

    public int size;

    public DimensionResolver(ConstraintElement widget) {
        super(widget);
        if (widget instanceof HorizontalConstraintWidget) {
            type = WidgetRun.Type.HORIZONTAL_DIMENSION;
        } else {
            type = WidgetRun.Type.VERTICAL_DIMENSION;
        }
    }

}

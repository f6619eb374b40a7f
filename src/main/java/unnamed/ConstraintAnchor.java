/*
 * Represents one side, the center or the baseline of a ConstraintWidget, together with its link to
 * another anchor. connectWith checks the link with isValidConnection unless forced, stores the
 * target and adds this anchor to the target's dependents set, so each link is recorded on both
 * ends; reset removes it again. getMargin chooses between margin, goneMargin and 0 from the
 * visibility of the owner and of the target's owner. A resolved position is kept in finalValue
 * with hasFinalValue, and a SolverVariable is created or reused for the solver.
 */
package unnamed;

import androidx.constraintlayout.solver.SolverVariable;

import java.util.ArrayList;
import java.util.HashSet;

public class ConstraintAnchor {
    /**
     * Anchors whose target is this one. The set is null until the first connection to this anchor,
     * and reset on a dependent sets it back to null once the last dependent is removed.
     */
    public HashSet<ConstraintAnchor> dependents;
    public int finalValue;
    public int goneMargin;
    public boolean hasFinalValue;
    public int margin;
    public final ConstraintWidget owner;
    public SolverVariable solverVariable;
    public ConstraintAnchor target;
    public final AnchorType type;

    public static enum AnchorType {
        NONE,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        BASELINE,
        CENTER,
        CENTER_X,
        CENTER_Y;

        private AnchorType() {
        }
    }

    public ConstraintAnchor(ConstraintWidget owner, AnchorType anchorType) {
        this.dependents = null;
        this.margin = 0;
        // -1 means no gone margin; getMargin only uses goneMargin when it is above -1.
        this.goneMargin = -1;
        this.owner = owner;
        this.type = anchorType;
    }

    public boolean connect(ConstraintAnchor constraintAnchor, int margin) {
        return connectWith(constraintAnchor, margin, -1, false);
    }

    /**
     * A null anchor disconnects through reset and still returns true. With force set, the type
     * check is skipped. A non-positive margin is stored as 0, so -5 becomes 0, while goneMargin is
     * stored as given.
     */
    public boolean connectWith(ConstraintAnchor constraintAnchor, int margin, int goneMargin, boolean force) {
        if (constraintAnchor == null) {
            reset();
            return true;
        } else if (!force && !isValidConnection(constraintAnchor)) {
            return false;
        } else {
            this.target = constraintAnchor;
            if (constraintAnchor.dependents == null) {
                constraintAnchor.dependents = new HashSet<>();
            }
            HashSet<ConstraintAnchor> hashSet = this.target.dependents;
            if (hashSet != null) {
                hashSet.add(this);
            }
            if (margin > 0) {
                this.margin = margin;
            } else {
                this.margin = 0;
            }
            this.goneMargin = goneMargin;
            return true;
        }
    }

    public void applyDependents(int orientation, ArrayList<WidgetGroup> groups, WidgetGroup group) {
        HashSet<ConstraintAnchor> hashSet = this.dependents;
        if (hashSet != null) {
            for (ConstraintAnchor dependent : hashSet) {
                androidx.constraintlayout.solver.widgets.analyzer.Grouping.findDependents(dependent.owner, orientation, groups, group);
            }
        }
    }

    public HashSet<ConstraintAnchor> getDependents() {
        return this.dependents;
    }

    public int getResolvedValue() {
        if (!this.hasFinalValue) {
            return 0;
        }
        return this.finalValue;
    }

    /**
     * The owner's own GONE check runs first, so a gone owner gets 0 even if goneMargin is set.
     * Example: margin 16, goneMargin 8, a visible owner and a gone target owner give 8; with
     * goneMargin -1 the result is 16.
     */
    public int getMargin() {
        ConstraintAnchor constraintAnchor;
        // 8 == GONE
        if (this.owner.getVisibility() == 8) {
            return 0;
        }
        if (this.goneMargin > -1 && (constraintAnchor = this.target) != null && constraintAnchor.owner.getVisibility() == 8) {
            return this.goneMargin;
        }
        return this.margin;
    }

    // Anchor on the opposite side of the owner; null for center, baseline and none anchors
    public final ConstraintAnchor getSideAnchor() {
        switch (this.type) {
            case CENTER:
            case BASELINE:
            case CENTER_X:
            case CENTER_Y:
            case NONE:
                return null;
            case LEFT:
                return this.owner.mRight;
            case RIGHT:
                return this.owner.mLeft;
            case TOP:
                return this.owner.mBottom;
            case BOTTOM:
                return this.owner.mTop;
            default:
                throw new AssertionError(this.type.name());
        }
    }

    public ConstraintWidget getOwner() {
        return this.owner;
    }

    public SolverVariable getSolverVariable() {
        return this.solverVariable;
    }

    public ConstraintAnchor getTarget() {
        return this.target;
    }

    public AnchorType getType() {
        return this.type;
    }

    public boolean hasDependentAnchorConnected() {
        HashSet<ConstraintAnchor> hashSet = this.dependents;
        if (hashSet == null) {
            return false;
        }
        for (ConstraintAnchor dependent : hashSet) {
            // Each dependent must be a LEFT, RIGHT, TOP or BOTTOM anchor, since getSideAnchor
            // returns null for the other types.
            if (dependent.getSideAnchor().isConnected()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasDependents() {
        HashSet<ConstraintAnchor> hashSet = this.dependents;
        return hashSet != null && hashSet.size() > 0;
    }

    public boolean isResolved() {
        return this.hasFinalValue;
    }

    public boolean isConnected() {
        return this.target != null;
    }

    /**
     * Same-type links are valid, except BASELINE, which needs both owners to have a baseline.
     * Otherwise LEFT and RIGHT accept LEFT or RIGHT, plus CENTER_X when the target's owner is a
     * Guideline; TOP and BOTTOM work the same way with CENTER_Y. Example: LEFT to a Guideline's
     * CENTER_X is valid, but LEFT to a regular widget's CENTER_X is not.
     */
    public boolean isValidConnection(ConstraintAnchor constraintAnchor) {
        boolean result = false;
        if (constraintAnchor == null) {
            return false;
        }
        AnchorType targetType = constraintAnchor.getType();
        AnchorType anchorType = this.type;
        if (targetType == anchorType) {
            if (anchorType != AnchorType.BASELINE || (constraintAnchor.getOwner().hasBaseline() && getOwner().hasBaseline())) {
                return true;
            }
            return false;
        }
        switch (anchorType) {
            case CENTER:
                if (targetType == AnchorType.BASELINE || targetType == AnchorType.CENTER_X || targetType == AnchorType.CENTER_Y) {
                    result = true;
                }
                // CENTER accepts any other type outside the three listed, including LEFT, TOP and
                // NONE.
                return !result;
            case LEFT:
            case RIGHT: {
                boolean horizontal = targetType == AnchorType.LEFT || targetType == AnchorType.RIGHT;
                if (constraintAnchor.getOwner() instanceof Guideline) {
                    if (horizontal || targetType == AnchorType.CENTER_X) {
                        result = true;
                    }
                    return result;
                }
                return horizontal;
            }
            case TOP:
            case BOTTOM: {
                boolean vertical = targetType == AnchorType.TOP || targetType == AnchorType.BOTTOM;
                if (constraintAnchor.getOwner() instanceof Guideline) {
                    if (vertical || targetType == AnchorType.CENTER_Y) {
                        result = true;
                    }
                    return result;
                }
                return vertical;
            }
            case BASELINE:
            case CENTER_X:
            case CENTER_Y:
            case NONE:
                return false;
            default:
                throw new AssertionError(this.type.name());
        }
    }

    /**
     * Unlinks this anchor from the target's dependents before clearing target. This anchor's own
     * dependents set is dropped, but the target field of the anchors that were in it is left
     * unchanged.
     */
    public void reset() {
        HashSet<ConstraintAnchor> hashSet;
        ConstraintAnchor constraintAnchor = this.target;
        if (!(constraintAnchor == null || (hashSet = constraintAnchor.dependents) == null)) {
            hashSet.remove(this);
            if (this.target.dependents.size() == 0) {
                this.target.dependents = null;
            }
        }
        this.dependents = null;
        this.target = null;
        this.margin = 0;
        this.goneMargin = -1;
        this.hasFinalValue = false;
        this.finalValue = 0;
    }

    public void resetFinalResolution() {
        this.hasFinalValue = false;
        this.finalValue = 0;
    }

    /**
     * The first call creates an UNRESTRICTED variable; later calls reset that same object instead
     * of making a new one.
     */
    public void createSolverVariable(androidx.constraintlayout.solver.Cache solver) {
        SolverVariable variable = this.solverVariable;
        if (variable == null) {
            this.solverVariable = new SolverVariable(SolverVariable.Type.UNRESTRICTED, null);
        } else {
            variable.reset();
        }
    }

    /**
     * Until this is called, and again after reset or resetFinalResolution, getResolvedValue
     * returns 0 and isResolved returns false.
     */
    public void setFinalValue(int finalValue) {
        this.finalValue = finalValue;
        this.hasFinalValue = true;
    }

    @Override
    public String toString() {
        return this.owner.getDebugName() + ":" + this.type.toString();
    }

    /**
     * Ignored while the anchor has no target, so it must follow a connection to take effect.
     */
    public void setGoneMargin(int goneMargin) {
        if (isConnected()) {
            this.goneMargin = goneMargin;
        }
    }
}

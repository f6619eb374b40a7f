package unnamed;

import android.content.Context;

/** A plain gap between groups of rows (the gap's own colour, no other styling). */
public class SpaceDelegate extends DividerDelegate {
    public SpaceDelegate(Context context) {
        super(context);
    }
}

/*
 * Describes the panel named "SdCardFormatProgress" and creates a new
 * SdCardFormatProgressController each time createController is called.
 */
package unnamed;

import androidx.annotation.NonNull;

public class SdCardFormatProgressPanel extends BasePanelDescriptor {
    @Override
    @NonNull
    public PanelController createController() {
        return new SdCardFormatProgressController();
    }

    @Override
    @NonNull
    public String getPanelName() {
        return "SdCardFormatProgress";
    }
}

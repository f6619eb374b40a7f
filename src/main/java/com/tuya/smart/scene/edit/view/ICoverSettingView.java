package com.tuya.smart.scene.edit.view;

import java.util.List;

/** The scene cover page as its presenter sees it. */
public interface ICoverSettingView {
    /** A photo of the user's became a cover (its cloud path). */
    void onCoverAdded(String cover);

    /** The default covers to choose from; the list may be changed by the page. */
    void showCovers(List<String> covers);

    void showToast(String text);
}

// Stand-in for the Umeng share SDK (not served).
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public String titleText;
    public String cancelButtonText;

    public ShareBoardConfig setTitleText(String text) {
        titleText = text;
        return this;
    }

    public ShareBoardConfig setCancelButtonText(String text) {
        cancelButtonText = text;
        return this;
    }

    /**
     * This setter and the next two ignore their argument here; Umeng's board applies them.
     */
    public ShareBoardConfig setShareboardBackgroundColor(int color) {
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        return this;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        return this;
    }
}

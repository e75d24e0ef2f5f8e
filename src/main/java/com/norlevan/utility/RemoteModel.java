package com.norlevan.utility;

/**
 * A feature of the remote config (version or rating) with the texts of its prompt.
 */
public class RemoteModel {

    /**
     * Null until set; the rating dialog is not shown while it is null.
     */
    private UIModel uiModel;

    public UIModel getUiModel() {
        return uiModel;
    }

    public void setUiModel(UIModel uiModel) {
        this.uiModel = uiModel;
    }
}

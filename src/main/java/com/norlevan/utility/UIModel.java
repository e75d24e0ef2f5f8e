/*
 * Holds the four texts of a prompt. AppsFeature passes them to its rating dialog, and the version
 * callback receives them.
 */
package com.norlevan.utility;

/**
 * Texts of a prompt: title, body and the two buttons.
 */
public class UIModel {

    /**
     * None of these has a default, so a text that was never set stays null.
     */
    private String title;
    private String body;
    private String positiveButton;
    private String negativeButton;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getPositiveButton() {
        return positiveButton;
    }

    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    public String getNegativeButton() {
        return negativeButton;
    }

    public void setNegativeButton(String negativeButton) {
        this.negativeButton = negativeButton;
    }
}

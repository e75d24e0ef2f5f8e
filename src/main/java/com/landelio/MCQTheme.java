package com.landelio;

/**
 * The look the app chose for the library's screens.
 */
public class MCQTheme {

    /**
     * Mock tests grouped in header tabs (MCQMockHeaderCategoryActivity).
     */
    public static final int DESIGN_HEADER = 10002;

    private int design;

    public int getDesign() {
        return design;
    }

    /**
     * Returns this so calls can be chained; any int is accepted, not only DESIGN_HEADER.
     */
    public MCQTheme setDesign(int design) {
        this.design = design;
        return this;
    }
}

package gk.mokerlib.paid.util;

/**
 * What the paid home opens on: the exams of the parent id, or one exam category.
 */
public enum AdMCQHomePageType {
    /**
     * AdvanceMCQProperty starts with this value.
     */
    DEFAULT,
    CATEGORY
}

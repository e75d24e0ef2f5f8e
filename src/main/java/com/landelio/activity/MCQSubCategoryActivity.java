package com.landelio.activity;

/**
 * The tests of one sub-category of a category (e.g. the papers of one year): the property carries
 * the parent as its id and the sub-category id.
 */
public class MCQSubCategoryActivity extends MCQMockCategoryActivity {
}

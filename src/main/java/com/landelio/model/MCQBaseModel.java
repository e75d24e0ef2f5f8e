/*
 * A ViewModel that only holds a shared category property.
 */
package com.landelio.model;

import androidx.lifecycle.ViewModel;

import com.landelio.bean.MCQCategoryProperty;

public class MCQBaseModel extends ViewModel {
    public MCQCategoryProperty categoryProperty;
}

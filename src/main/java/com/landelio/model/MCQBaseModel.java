package com.landelio.model;

import androidx.lifecycle.L_2;

import com.landelio.bean.MCQCategoryProperty;

/**
 * Holds the category property shared by screens that use this model.
 */
public class MCQBaseModel extends L_2 {
    public MCQCategoryProperty categoryProperty;
}

package com.helper.util;

public class BaseDatabaseHelper {

    /**
     * Kinds of stored category data.
     */
    public enum DataType {
        /**
         * Inserting a constant before SUBJECT would change its ordinal().
         */
        SUBJECT
    }
}

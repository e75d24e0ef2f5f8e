package com.helper.callback;

/**
 * A container for nested types; it declares no methods of its own.
 */
public interface ItemType {

    /**
     * Item types of the history list.
     */
    interface History {
    }
}

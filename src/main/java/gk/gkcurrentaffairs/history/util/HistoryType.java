/*
 * Adds the item type value 0 to the history item type constants it inherits from ItemType.History.
 */
package gk.gkcurrentaffairs.history.util;

import com.helper.callback.ItemType;

public interface HistoryType extends ItemType.History {
    int TYPE_ALL = 0;
}

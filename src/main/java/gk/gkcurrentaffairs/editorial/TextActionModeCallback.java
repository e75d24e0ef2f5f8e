/*
 * Supplies the text-selection action menu for a TextView, with a copy entry and an add-point entry
 * that pass the selected text to a SelectionCallback. onCreateActionMode replaces the default
 * items with menu_texteditor and reports the new mode to the callback. onDestroyActionMode reports
 * null to the same callback method when the mode ends.
 */
package gk.gkcurrentaffairs.editorial;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import gk.gkcurrentaffairs.R;

public class TextActionModeCallback implements ActionMode.Callback {

    private final TextView textView;
    private final EditorialCallback.SelectionCallback callback;
    private final Context context;

    public TextActionModeCallback(Context context, TextView textView, EditorialCallback.SelectionCallback callback) {
        this.context = context;
        this.textView = textView;
        this.callback = callback;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // The selection is read before the item check, so it is read even for items this class
        // does not handle.
        final CharSequence selectedText = ETTextEditor.getSelectedText(textView);
        if (item.getItemId() == R.id.menu_copy) {
            callback.onCopyClick(selectedText);
            // Finishing the mode closes the menu and leads to onDestroyActionMode, which sends
            // null to the callback.
            mode.finish();
            return true;
        }

        if (item.getItemId() == R.id.menu_add_point) {
            callback.onAddPointClick(selectedText);
            mode.finish();
            return true;
        }

        // Returning false leaves any other item to the default handling.
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        callback.onCreateActionMode(mode);
        // Clearing the menu first removes the items the system added, so only the inflated entries
        // are shown.
        menu.clear();
        mode.getMenuInflater().inflate(R.menu.menu_texteditor, menu);

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        callback.onCreateActionMode(null);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu was not changed on prepare.
        return false;
    }

}

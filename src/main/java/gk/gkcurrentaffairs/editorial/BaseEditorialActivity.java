/*
 * Base activity that adds a note-taking ("point") mode to editorial pages shown in a ViewPager,
 * where each page holds either a WebView or a TextView. A subclass must call initDataSet with its
 * pager and page kind, then supply the current item, category id, page position, viewer-mode flag
 * and a mode setter. Menu clicks and text-selection callbacks switch between NORMAL and TAKE_NOTE,
 * which updates the subclass and the toolbar items together. Selected text is stored through
 * DataInsertPoints. For web pages the selection arrives through the action mode and ETTextEditor,
 * and for text pages it is read straight from the TextView.
 */
package gk.gkcurrentaffairs.editorial;

import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.HashMap;

public abstract class BaseEditorialActivity extends BaseTranslatorActivity {

    /**
     * Sub-category id to category, loaded in initDataSet and used only to name the item's category
     * when a point is saved.
     */
    private HashMap<Integer, CategoryBean> categoryNames;

    private EditorialMode mode = EditorialMode.NORMAL;
    /**
     * All menu fields stay null until onCreateOptionsMenu runs, which is why every use is
     * null-checked.
     */
    private MenuItem menuShare;
    private MenuItem menuCancel;
    private MenuItem menuAddPoint;
    private MenuItem menuMenu;
    private MenuItem menuBookmark;
    private MenuItem menuDelete;
    protected ETTextEditor editor;
    /**
     * Boxed flag set in initDataSet; it is unboxed in onCreateOptionsMenu, onActionModeStarted and
     * the menu updates, so initDataSet must run before any of them or a NullPointerException is
     * thrown.
     */
    private Boolean isWebView;
    private ViewPager viewPager;

    /**
     * Handed to ETTextEditor so that selection actions inside the editor come back here to change
     * mode, save a point or copy text.
     */
    protected EditorialCallback.SelectionCallback textSelectionCallback = new EditorialCallback.SelectionCallback() {
        @Override
        public void enableEditorMode() {
            // Changes both the subclass mode and the menus before telling the user point mode is
            // on.
            updateMenuItemsAndData(EditorialMode.TAKE_NOTE);
            SupportUtil.showDialog(BaseEditorialActivity.this, "Add Point", "Point selection mode is enabled");
        }

        @Override
        public void onAddPointClick(CharSequence selectedText) {
            addNewNoteInDatabase(selectedText);
        }

        @Override
        public void onCopyClick(CharSequence selectedText) {
            ETTextEditor.copyToClipBoard(BaseEditorialActivity.this, selectedText);
            Toast.makeText(BaseEditorialActivity.this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCreateActionMode(ActionMode mActionMode) {
            // Gives the editor the action mode that was started for the current selection, so the
            // editor can act on it later, for example on cancel.
            editor.mActionMode = mActionMode;
        }
    };

    private void openBookmarkedList() {
        SupportUtil.openPointsActivity(this);
    }


    private LinearLayout getCurrentLinearLayout() {
        // Pages are found by tag, so the pager adapter must tag each page "pager_item" plus its
        // position; position 2 looks for "pager_item2". A missing page or a view of the wrong type
        // gives null.
        View viewPagerPage = viewPager.findViewWithTag("pager_item" + getPosition());
        if (viewPagerPage != null && viewPagerPage.findViewById(R.id.linLayout) != null && viewPagerPage.findViewById(R.id.linLayout) instanceof LinearLayout) {
            return viewPagerPage.findViewById(R.id.linLayout);
        }
        return null;
    }

    private TextView getCurrentTextView() {
        View viewPagerPage = viewPager.findViewWithTag("pager_item" + getPosition());
        if (viewPagerPage != null && viewPagerPage.findViewById(R.id.txtData) != null && viewPagerPage.findViewById(R.id.txtData) instanceof TextView) {
            return viewPagerPage.findViewById(R.id.txtData);
        }
        return null;
    }

    /**
     * Returns only the selected part of the text, not the whole text, and clears focus afterwards
     * so the selection is dropped once it has been read.
     */
    private CharSequence getCurrentTextViewText() {
        View viewPagerPage = viewPager.findViewWithTag("pager_item" + getPosition());
        if (viewPagerPage != null && viewPagerPage.findViewById(R.id.txtData) != null && viewPagerPage.findViewById(R.id.txtData) instanceof TextView) {
            TextView textView = viewPagerPage.findViewById(R.id.txtData);
            CharSequence selectedContent = ETTextEditor.getSelectedText(textView);
            textView.clearFocus();
            return selectedContent;
        }
        return null;
    }

    private WebView getCurrentWebView() {
        View viewPagerPage = viewPager.findViewWithTag("pager_item" + getPosition());
        if (viewPagerPage != null && viewPagerPage.findViewById(R.id.web) != null && viewPagerPage.findViewById(R.id.web) instanceof WebView) {
            return viewPagerPage.findViewById(R.id.web);
        }
        return null;
    }

    private void hideMenuButton(MenuItem menuItem) {
        if (menuItem != null) {
            menuItem.setVisible(false);
        }
    }

    protected void initDataSet(ViewPager viewPager, Boolean isWebView) {
        super.initDataSet(isWebView);
        this.viewPager = viewPager;
        this.isWebView = isWebView;
        categoryNames = AppData.getInstance().getCategoryNames();
        editor = new ETTextEditor(this);
    }

    public abstract HomeBean getListItem();

    public abstract int getCatId();

    /**
     * Falls back to "" when the map is missing or empty or has no entry for the item's
     * sub-category id.
     */
    private String getCategoryName(HomeBean item) {
        if (categoryNames != null && categoryNames.size() > 0) {
            CategoryBean catName = categoryNames.get(item.getSubCatId());
            if (catName != null) {
                return catName.getCategoryName();
            }
        }
        return "";
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        // For web pages only the menus change here, not the subclass mode, and the new action mode
        // goes to the editor before the system handles it.
        if (isWebView) {
            updateMenuItems(EditorialMode.TAKE_NOTE);
            editor.onActivityActionMenuStarted(mode);
        }
        super.onActionModeStarted(mode);
    }

    public void onContextualMenuItemClicked(MenuItem item) {
        // The WebView may be null if the current page cannot be found; the editor receives it as
        // is.
        editor.onContextualMenuItemClicked(getCurrentWebView(), item, textSelectionCallback);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menuCancel = menu.findItem(R.id.menuCancel);
        menuAddPoint = menu.findItem(R.id.menuAddPoint);
        menuShare = menu.findItem(R.id.menuShare);
        menuMenu = menu.findItem(R.id.menu);
        menuBookmark = menu.findItem(R.id.menuBookmark);
        menuDelete = menu.findItem(R.id.menuDelete);

        // Caches the items of a menu inflated elsewhere; the overflow item is hidden for web
        // pages, and returning true keeps the menu shown.
        if (isWebView) {
            hideMenuButton(menuMenu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.menuCancel) {
            // On web pages cancel closes the selection action mode and changes only the menus; on
            // text pages the subclass mode is reset too.
            if (isWebView) {
                updateMenuItems(EditorialMode.NORMAL);
                editor.closeActionMode();
            } else {
                updateMenuItemsAndData(EditorialMode.NORMAL);
            }
        } else if (id == R.id.menuBookmarkedList) {
            openBookmarkedList();
        } else if (id == R.id.menuAddPoint) {
            // On web pages the selection is fetched by the editor and returned through
            // textSelectionCallback.onAddPointClick; on text pages it is read directly.
            if (isWebView) {
                editor.getSelectedTextFromWebView(getCurrentWebView(), textSelectionCallback);
            } else {
                addNewNoteInDatabase(getCurrentTextViewText());
            }
        } else if (id == R.id.menuTakeNote) {
            updateMenuItemsAndData(EditorialMode.TAKE_NOTE);
        } else if (id == R.id.menuReadEditorial) {
            readEditorial(getCurrentTextView());
        } else if (id == R.id.menuFonts) {
            editor.openFontDialog(this);
        }

        // Every branch except home also falls through to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Speaks the whole page text, not just the selection; a null view does nothing.
     */
    public void readEditorial(TextView textView) {
        if (textView != null) {
            String englishData = textView.getText().toString();
            AppApplication.getInstance().getTextSpeech(this).speakText(englishData);
        }
    }

    private void addNewNoteInDatabase(CharSequence selectedContent) {
        // A null or empty selection only shows a toast, and a null list item saves nothing at all.
        if (TextUtils.isEmpty(selectedContent)) {
            SupportUtil.showToastCentre(BaseEditorialActivity.this, "Please select points");
            return;
        }

        if (getListItem() != null) {
            // Success shows a toast; onFailure shows no message to the user.
            DataInsertPoints dataInsertPoints = new DataInsertPoints(BaseEditorialActivity.this, "", getCategoryName(getListItem()), getListItem(), selectedContent, getCatId(), new EditorialCallback.Response<String>() {
                @Override
                public void onSuccess(String data) {
                    SupportUtil.showToastCentre(BaseEditorialActivity.this, "Point added successful.");
                }

                @Override
                public void onFailure(Exception e) {

                }
            });
            dataInsertPoints.execute();
        }

    }

    public abstract Boolean isViewerMode();

    /**
     * NORMAL shows share, bookmark and the overflow item (the overflow only for text pages) and
     * hides cancel and add point; any other mode does the reverse. Viewer mode then overrides
     * this: for example, TAKE_NOTE in viewer mode shows cancel, add point and delete and hides
     * share, the overflow item and bookmark.
     */
    private void updateMenuItems(EditorialMode newMode) {
        if (newMode == EditorialMode.NORMAL) {
            if (menuCancel != null) {
                menuCancel.setVisible(false);
            }
            if (menuAddPoint != null) {
                menuAddPoint.setVisible(false);
            }
            if (menuShare != null) {
                menuShare.setVisible(true);
            }
            if (menuMenu != null && !isWebView) {
                menuMenu.setVisible(true);
            }
            if (menuBookmark != null) {
                menuBookmark.setVisible(true);
            }

        } else {
            if (menuCancel != null) {
                menuCancel.setVisible(true);
            }
            if (menuAddPoint != null) {
                menuAddPoint.setVisible(true);
            }
            if (menuShare != null) {
                menuShare.setVisible(false);
            }
            if (menuMenu != null) {
                menuMenu.setVisible(false);
            }
            if (menuBookmark != null) {
                menuBookmark.setVisible(false);
            }
        }
        if (isViewerMode()) {
            if (menuBookmark != null) {
                menuBookmark.setVisible(false);
            }
            if (menuDelete != null) {
                menuDelete.setVisible(true);
            }
        } else {
            if (menuDelete != null) {
                menuDelete.setVisible(false);
            }
        }

    }


    /**
     * Records the mode, tells the subclass, then refreshes the menus, so the subclass state and
     * the toolbar change together.
     */
    protected void updateMenuItemsAndData(EditorialMode newMode) {
        mode = newMode;
        setEditorialMode(newMode);
        updateMenuItems(newMode);
    }

    public abstract void setEditorialMode(EditorialMode editorialMode);

    /**
     * Must match the index used in the page tags, or every page lookup returns null.
     */
    public abstract int getPosition();
}

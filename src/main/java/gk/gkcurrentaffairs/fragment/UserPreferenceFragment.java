/*
 * Shows the exam categories as tappable chips and saves the ticked ones. onCreateView builds the
 * chip list and starts loadCategories, whose callback may fill mList more than once. Taps only
 * toggle flags in that shared list and refresh the Save button. savePreference turns the ticked
 * items into UserPreferencesEntity objects, sends them with the user's id and, on success, tells
 * the host activity.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.helper.util.GsonParser;
import com.login.LoginSdk;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.UserPreferenceAdapter;
import gk.gkcurrentaffairs.bean.ClassModel;
import gk.gkcurrentaffairs.bean.UserPreferencesEntity;
import gk.gkcurrentaffairs.listeners.AppCallback;
import gk.gkcurrentaffairs.network.NetworkUtil;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.SupportUtil;
import gk.gkcurrentaffairs.util.UserPreferenceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The category preference picker: the exam categories as chips, the saved ones selected; Save
 * stores the selection (and sends it to the server for a signed-in user) and tells the host.
 */
public class UserPreferenceFragment extends Fragment {

    /**
     * Sent with the category request and written into every saved entity, so each saved choice
     * names the host it was read from.
     */
    private static final String HOST = "gk_main_host";

    /**
     * Shared with the adapter, which flips each item's selected flag on tap.
     */
    private final ArrayList<ClassModel> mList = new ArrayList<>();
    private UserPreferenceAdapter adapter;
    /**
     * Taken once in onCreateView and used by every later callback and by the save.
     */
    private Activity activity;
    private View llNoData, btnSave;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_preference, container, false);
        activity = getActivity();
        llNoData = view.findViewById(R.id.llNoData);
        btnSave = view.findViewById(R.id.btnSave);
        // Its enabled state is kept by updateSaveButton, both on load and on every chip tap.
        btnSave.setOnClickListener(v -> savePreference());
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new FlexboxLayoutManager(activity));
        // The tap callback only reruns the button check.
        adapter = new UserPreferenceAdapter(activity, mList, (v, item) -> updateSaveButton());
        recyclerView.setAdapter(adapter);
        // mList is a field, so if the view is rebuilt while the fragment lives, the old items and
        // ticks are kept, and the next onSuccess keeps those ticks.
        loadCategories();
        return view;
    }

    /**
     * The choices are the children of the exam-target "View All" category (the last exam-target
     * id), whose other properties carry the home sections of each exam.
     */
    private int getPreferenceCategoryId() {
        int[] ids = SettingPreference.getIds(activity, "examTargetQueIdArray");
        // Needs at least one stored id; with {12, 40, 97} the request uses 97.
        return ids[ids.length - 1];
    }

    private void loadCategories() {
        new NetworkUtil(activity).getSubCategoriesTree(HOST, getPreferenceCategoryId(), new AppCallback.SubCatCallback() {
            @Override
            public void onSuccess(ArrayList<ClassModel> classList, ClassModel model) {
                // A reply can come after the fragment has left its activity; it is then dropped
                // before any view is touched.
                if (!isAdded()) {
                    return;
                }
                // A second delivery (the server's after the stored one) keeps what the user has
                // ticked in the meantime.
                Set<Integer> selectedIds = getSelectedIds();
                // Worked case: with stored preference {3}, a first delivery of 3, 5, 8 ticks only
                // 3; the user then ticks 5, and a second delivery of the same three keeps 3 and 5
                // and leaves 8 off.
                for (ClassModel classModel : classList) {
                    classModel.setSelected(mList.isEmpty()
                            ? UserPreferenceManager.isCategoryIdExistsInList(activity, classModel.getId())
                            : selectedIds.contains(classModel.getId()));
                }
                // Runs only after the ticked ids were read; clearing first would lose every tick.
                mList.clear();
                mList.addAll(classList);
                adapter.notifyDataSetChanged();
                // Hidden on any success, whatever the size of classList.
                BaseUtil.showNoData(llNoData, View.GONE);
                updateSaveButton();
            }

            @Override
            public void onDataRefreshFromServer(boolean isNextRefresh) {
            }

            @Override
            public void onFailure(Exception e) {
                // Only an empty screen shows the no-data view, so a failed refresh leaves the
                // items already shown.
                if (isAdded() && mList.isEmpty()) {
                    BaseUtil.showNoData(llNoData, View.VISIBLE);
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // The same rule applies to the retry prompt.
                if (isAdded() && mList.isEmpty()) {
                    BaseUtil.showNoDataRetry(llNoData, retry);
                }
            }
        });
    }

    /**
     * Builds a fresh set on each call by scanning all of mList.
     */
    private Set<Integer> getSelectedIds() {
        Set<Integer> ids = new HashSet<>();
        for (ClassModel classModel : mList) {
            if (classModel.isSelected()) {
                ids.add(classModel.getId());
            }
        }
        return ids;
    }

    private void updateSaveButton() {
        // Save is enabled only with at least one tick.
        btnSave.setEnabled(!getSelectedIds().isEmpty());
    }

    private void savePreference() {
        // Items keep list order, and each carries its otherProperties through to the saved entity.
        List<UserPreferencesEntity> selection = new ArrayList<>();
        for (ClassModel classModel : mList) {
            if (classModel.isSelected()) {
                selection.add(new UserPreferencesEntity(classModel.getId(), classModel.getTitle(),
                        classModel.getParentId(), HOST, classModel.getOtherProperties()));
            }
        }
        // Kept in addition to the disabled button, so an empty selection never reaches the
        // request.
        if (selection.isEmpty()) {
            SupportUtil.showToastCentre(activity, "Please select a category.");
            return;
        }
        // Stays up until one of the two callbacks hides it.
        BaseUtil.showDialog(activity, "Saving ...", false);
        // The request gets the user id, the selection as JSON and the whole mList.
        NetworkUtil.saveUserPreferences(activity, LoginSdk.getUserFirebaseId(activity), GsonParser.getGson().toJson(selection),
                mList, new Response.Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean response) {
                        BaseUtil.hideDialog();
                        // A host that does not implement OnPreferenceUpdate gets no signal, though
                        // the dialog still closes.
                        if (activity instanceof OnPreferenceUpdate) {
                            ((OnPreferenceUpdate) activity).onPreferenceUpdate();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        BaseUtil.hideDialog();
                        SupportUtil.showToastCentre(activity, e.getMessage());
                    }
                });
    }

    /**
     * Told after a new selection has been saved.
     */
    public interface OnPreferenceUpdate {
        void onPreferenceUpdate();
    }
}

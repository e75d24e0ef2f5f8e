/*
 * Builds the user profile screen by overriding the hooks of BaseProfileFragment. It wires the menu
 * rows and switches between an "explore" panel and the ordinary profile menu. isExploreVisible is
 * set through the getInstance factories before the view exists, and it decides which panel
 * onViewCreated shows. switchExploreMenu re-applies that choice with a fade the first time a
 * successful login update arrives. On every resume, the saved category list is reloaded and cut
 * down to the user's selected categories, which a flexbox list shows as chips.
 */
package gk.gkcurrentaffairs.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.config.util.ConfigUtil;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.helper.util.BaseAnimationUtil;
import com.helper.util.BaseUtil;
import com.helper.util.ListMaintainer;
import com.login.LoginSdk;
import com.login.fragment.BaseProfileFragment;
import com.landelio.util.MCQClassUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.UserPreferenceActivity;
import gk.gkcurrentaffairs.activity.UserProfileActivity;
import gk.gkcurrentaffairs.adapter.UserPreferenceAdapter;
import gk.gkcurrentaffairs.bean.ClassModel;
import gk.gkcurrentaffairs.bean.UserPreferencesEntity;
import gk.gkcurrentaffairs.history.HistoryActivity;
import gk.gkcurrentaffairs.setting.SettingLanguageActivity;
import gk.gkcurrentaffairs.util.SupportUtil;
import gk.gkcurrentaffairs.util.UserPreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class MyProfileFragment extends BaseProfileFragment implements View.OnClickListener {

    private TextView tvUserName;
    private View menuLoginFunctionality, menuUserExplore, menuUserProfile, cardViewExplore;
    private Button btnProfileExplore;
    /**
     * Starts false and is only changed through setExploreVisible, so a fragment built with the
     * plain constructor always opens on the profile menu.
     */
    private boolean isExploreVisible = false;
    /**
     * Filled from the "show_action_bar" argument in onGetDataFromArguments and read only in
     * onViewCreated, so it must be set before the view is built.
     */
    private boolean isShowActionBar;
    /**
     * Stays null unless the host context implements ProfileListener, in which case onStart simply
     * skips the notification.
     */
    private ProfileListener mProfileListener;

    public MyProfileFragment() {
    }

    /**
     * Both conditions must hold: with explore on but no preferences saved yet, the category card
     * stays hidden and only the explore menu shows.
     */
    private boolean isPreferenceVisible() {
        return (isExploreVisible && UserPreferenceManager.isPreferenceSaved(activity));
    }

    /**
     * Does not change isExploreVisible; it only fades the views (200 ms each) to match the current
     * value. Explore mode shows the explore menu, shows the card only when preferences exist,
     * hides the profile menu and the edit button, and relabels the button to "View Profile".
     */
    private void switchExploreMenu() {
        BaseAnimationUtil.alphaAnimation(menuUserExplore, isExploreVisible ? View.VISIBLE : View.GONE, 200);
        BaseAnimationUtil.alphaAnimation(cardViewExplore, isPreferenceVisible() ? View.VISIBLE : View.GONE, 200);
        BaseAnimationUtil.alphaAnimation(menuUserProfile, !isExploreVisible ? View.VISIBLE : View.GONE, 200);

        btnProfileExplore.setText(isExploreVisible ? "View Profile" : "Explore");
        btnProfileEdit.setVisibility(!isExploreVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutFile() {
        // isProfileTypeEditable is inherited, so the same class inflates either the editable
        // sign-up form or the read-only profile depending on how the base class was set up.
        return isProfileTypeEditable ? R.layout.layout_edit_sinup : R.layout.layout_my_profile;
    }

    @Override
    protected void onEditModeUpdate(boolean isEditModeAvailable) {
        // Guarded because the edit image may be absent when this is called; a null view just means
        // there is nothing to toggle.
        if (ivEditImage != null) {
            ivEditImage.setVisibility(isEditModeAvailable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onLoginUpdateStatus(boolean onLoginPass) {
        // Login-dependent dimming and prompts only apply to the read-only profile layout; the
        // editable layout skips straight to the name update below.
        if (!isProfileTypeEditable) {
            if (onLoginPass) {
                menuLoginFunctionality.setAlpha(1f);
                // isFirstHitLogin makes the explore/profile fade run once per fragment instance;
                // later successful updates only restore full opacity.
                if (isFirstHitLogin) {
                    isFirstHitLogin = false;
                    switchExploreMenu();
                }
            } else {
                // Logged out: the button becomes a login prompt, the menu block is dimmed to 30%
                // opacity and editing is hidden.
                btnProfileExplore.setText("Login or Sign up");
                tvUserName.setText("Login or Sign up to get explore");
                menuLoginFunctionality.setAlpha(0.3f);
                btnProfileEdit.setVisibility(View.GONE);
            }
        }

        // Runs after either branch, so a non-empty stored user name replaces the "Login or Sign
        // up" prompt text even when onLoginPass is false.
        if (!TextUtils.isEmpty(LoginSdk.getInstance().getUserName()) && tvUserName != null) {
            tvUserName.setText(LoginSdk.getInstance().getUserName());
        }
    }

    @Override
    protected boolean onValidationNotPassed() {
        return false;
    }

    @Override
    protected void onProfileConfigurationUpdate() {
        setPlaceHolderIcon(R.drawable.ic_default_user);
    }

    @Override
    protected void onViewCreated(View view) {
        tvUserName = view.findViewById(R.id.tv_user_name);
        menuUserProfile = view.findViewById(R.id.menu_user_profile);
        menuUserExplore = view.findViewById(R.id.menu_user_explore);

        menuLoginFunctionality = view.findViewById(R.id.menu_login_functionality);
        cardViewExplore = view.findViewById(R.id.card_explore);

        // Initial visibility is set directly, without animation, using the same rules as
        // switchExploreMenu, so the first frame already matches isExploreVisible.
        menuUserExplore.setVisibility(isExploreVisible ? View.VISIBLE : View.GONE);
        cardViewExplore.setVisibility(isPreferenceVisible() ? View.VISIBLE : View.GONE);
        menuUserProfile.setVisibility(!isExploreVisible ? View.VISIBLE : View.GONE);

        btnProfileExplore = view.findViewById(R.id.btn_profile_explore);

        View generalSettingLayout = view.findViewById(R.id.general_settings);
        View actionBarLayout = view.findViewById(R.id.action_bar_layout);

        // All nine rows share this fragment as listener and are told apart by view id in
        // onClick(View).
        view.findViewById(R.id.my_performance).setOnClickListener(this);
        view.findViewById(R.id.my_history).setOnClickListener(this);
        view.findViewById(R.id.leaderBoard).setOnClickListener(this);
        view.findViewById(R.id.my_points).setOnClickListener(this);
        view.findViewById(R.id.downloaded_words).setOnClickListener(this);
        view.findViewById(R.id.marked_question).setOnClickListener(this);
        view.findViewById(R.id.change_language).setOnClickListener(this);
        view.findViewById(R.id.share_application).setOnClickListener(this);
        view.findViewById(R.id.rate_application).setOnClickListener(this);

        // The editable layout shows general settings and blocks touches on the email field; the
        // read-only layout hides the settings and the name field instead.
        if (isProfileTypeEditable) {
            generalSettingLayout.setVisibility(View.VISIBLE);
            disableViewTouch(tvEmail);
        } else {
            generalSettingLayout.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
        }

        actionBarLayout.setVisibility(isShowActionBar ? View.VISIBLE : View.GONE);

        btnProfileExplore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An existing SDK instance with incomplete registration opens the SDK's own login
                // page. Otherwise, including when getInstance returns null, the application-level
                // openLoginPage(true) is used.
                if (LoginSdk.getInstance() != null && !LoginSdk.getInstance().isRegComplete()) {
                    LoginSdk.getInstance().openLoginPage(activity, false);
                } else {
                    AppApplication.getInstance().openLoginPage(true);
                }
            }
        });


        view.findViewById(R.id.update_preferences).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserPreferenceActivity.open(activity);
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        final FlexboxLayoutManager manager = new FlexboxLayoutManager(activity);
        // Value 0 is FlexDirection.ROW and JustifyContent.FLEX_START, so the chips flow left to
        // right, wrapping from the left edge.
        manager.setFlexDirection(0);
        manager.setJustifyContent(0);
        recyclerView.setLayoutManager(manager);

        // The adapter holds mList itself, which is why updatePreferenceList clears and refills
        // that same final list rather than assigning a new one.
        adapter = new UserPreferenceAdapter(activity, mList, null);
        recyclerView.setAdapter(adapter);
    }

    private UserPreferenceAdapter adapter;
    private final List<ClassModel> mList = new ArrayList<>();
    private boolean isFirstHitLogin = true;

    /**
     * Does nothing when no preferences are saved, leaving mList as it was. Otherwise it reads the
     * cached "UserPreference" list and rebuilds mList from the selected entries. The adapter is
     * null before onViewCreated, so the refresh is skipped then.
     */
    private void updatePreferenceList() {
        if (UserPreferenceManager.isPreferenceSaved(activity)) {
            final List<ClassModel> list = ListMaintainer.getList(activity, "UserPreference", new TypeToken<List<ClassModel>>() {
            });

            mList.clear();
            if (list != null && list.size() > 0)
                mList.addAll(updateSelection(list));

            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * Output order follows the selection list, not the input; each selection takes the first model
     * with the same id and marks it selected in place. Selections with ids 5 then 2 against models
     * 2, 3, 5 give 5, 2. A null selection list yields an empty result, and a repeated selection id
     * adds the same model twice.
     */
    private List<ClassModel> updateSelection(List<ClassModel> classModels) {
        List<ClassModel> temp = new ArrayList<>();
        final List<UserPreferencesEntity> selectionList = UserPreferenceManager.getSelectionList(activity);

        if (selectionList != null) {
            for (UserPreferencesEntity entity : selectionList) {
                for (ClassModel classModel : classModels) {
                    if (entity.getCategoryId() == classModel.getId()) {
                        classModel.setSelected(true);
                        temp.add(classModel);
                        break;
                    }
                }
            }
        }

        return temp;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up changes made in UserPreferenceActivity once the user returns to
        // this screen.
        updatePreferenceList();
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the chain below then acts only on this fragment's
        // own row ids.
        super.onClick(v);
        if (v.getId() == R.id.my_performance) {
            // isRegComplete comes from the base class. Performance, history and leaderboard
            // require it, while points, words, bookmarks, language, share and rate do not.
            if (isRegComplete) {
                MCQClassUtil.openPerformanceActivity(activity, LoginSdk.getInstance().getUserId());
            } else {
                SupportUtil.showToastCentre(activity, "Please login first.");
            }
        } else if (v.getId() == R.id.my_history) {
            if (isRegComplete) {
                startActivity(new Intent(activity, HistoryActivity.class));
            } else {
                SupportUtil.showToastCentre(activity, "Please login first.");
            }
        } else if (v.getId() == R.id.leaderBoard) {
            if (isRegComplete) {
                SupportUtil.openMockLeaderBoard(activity);
            } else {
                SupportUtil.showToastCentre(activity, "Please login first.");
            }
        } else if (v.getId() == R.id.my_points) {
            SupportUtil.openPointsActivity(activity);
        } else if (v.getId() == R.id.downloaded_words) {
            SupportUtil.openWordsActivity(activity);
        } else if (v.getId() == R.id.marked_question) {
            AppApplication.getInstance().openMCQBookmark(activity);
        } else if (v.getId() == R.id.change_language) {
            // Changing language is refused with a toast when there is no network connection.
            if (ConfigUtil.isConnected(activity)) {
                SettingLanguageActivity.open(activity);
            } else {
                BaseUtil.showToastCentre(activity, "No Internet Connection");
            }
        } else if (v.getId() == R.id.share_application) {
            SupportUtil.share("", activity);
        } else if (v.getId() == R.id.rate_application) {
            SupportUtil.rateUs(activity);
        }
    }

    @Override
    protected void onEditButtonClicked() {
        // Clears the editable flag before opening the separate profile editor with both options
        // set to true.
        isProfileTypeEditable = false;
        UserProfileActivity.open(activity, true, true);
    }

    @Override
    protected void onGetDataFromArguments(Bundle bundle) {
        // The bundle is dereferenced without a null check, so the caller must pass a non-null
        // bundle; a missing key defaults to hiding the action bar.
        isShowActionBar = bundle.getBoolean("show_action_bar", false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProfileListener) {
            mProfileListener = (ProfileListener) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mProfileListener != null) {
            // Sent on every start; nothing in this class ever reports false.
            mProfileListener.onProfileVisible(true);
        }
    }

    public interface ProfileListener {
        void onProfileVisible(boolean isVisible);
    }

    /**
     * Returns this so the factories can chain it; the value takes effect when the view is next
     * created, or at the next switchExploreMenu.
     */
    public MyProfileFragment setExploreVisible(boolean isExploreVisible) {
        this.isExploreVisible = isExploreVisible;
        return this;
    }

    /**
     * Defaults to the profile menu, with explore mode off.
     */
    public static MyProfileFragment getInstance() {
        return getInstance(false);
    }

    public static MyProfileFragment getInstance(boolean isVisible) {
        return new MyProfileFragment().setExploreVisible(isVisible);
    }

    @Override
    protected boolean isHideDefaultValidationAlert() {
        return false;
    }

    @Override
    protected boolean isFinishWhenEditCompleted() {
        return true;
    }

    @Override
    protected boolean isDisableProfileEditSwitchOption() {
        return true;
    }
}

/*
 * Gives apps a profile page whose layout and extra behaviour come from a subclass through abstract
 * hooks. On each resume it reads the stored profile through LoginSdk, fills in the name, e-mail
 * and picture, and sets the edit state. Edit mode is on only for a registered user, and only when
 * it was asked for or switched on. The edit button then saves, switches to edit mode, or hands
 * over to the subclass, depending on that state. Saving writes the name to the stored profile,
 * sends the whole stored profile to the login server, and then refreshes or closes the page on
 * success.
 */
package com.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.config.R;
import com.helper.callback.Response;
import com.login.LoginSdk;
import com.login.model.LibLoginModelLoginUser;
import com.login.util.LoginNetworkManager;
import com.login.util.LoginToast;
import com.login.util.LoginUtil;

/**
 * The base of an app's profile page: the subclass's layout with the user's picture (iv_profile),
 * name (tv_name), e-mail (tv_email), the edit picture mark (iv_edit_image) and the edit button
 * (btn_profile_edit). In edit mode (the argument {@link #EXTRA_PROFILE_EDITABLE}) the edit button
 * saves the name to the login server.
 */
public abstract class BaseProfileFragment extends Fragment implements View.OnClickListener {

    public static final String EXTRA_PROFILE_EDITABLE = "profile_editable";

    protected Activity activity;
    /**
     * Starts false. The argument can set it, and the edit button sets it when switching to edit
     * mode in place.
     */
    protected boolean isProfileTypeEditable;
    /**
     * Read afresh from LoginSdk on every resume; it is also false when LoginSdk has not been
     * created.
     */
    protected boolean isRegComplete;
    /**
     * Kept as plain views; any of them may be absent from the subclass layout and is then null.
     */
    protected View btnProfileEdit;
    protected View ivEditImage;
    protected View tvEmail;
    protected View tvName;
    private ImageView ivProfile;
    private int placeHolderIcon = R.drawable.lib_login_ic_profile_thumbnail;

    protected abstract int getLayoutFile();

    protected abstract void onEditModeUpdate(boolean isEditModeAvailable);

    protected abstract void onLoginUpdateStatus(boolean onLoginPass);

    /**
     * Told that the name is missing; true when the subclass handled it.
     */
    protected abstract boolean onValidationNotPassed();

    protected abstract void onProfileConfigurationUpdate();

    protected abstract void onViewCreated(View view);

    protected abstract void onEditButtonClicked();

    protected abstract void onGetDataFromArguments(Bundle bundle);

    protected abstract boolean isHideDefaultValidationAlert();

    protected abstract boolean isFinishWhenEditCompleted();

    /**
     * True when the edit button always goes to onEditButtonClicked, never editing in place.
     */
    protected abstract boolean isDisableProfileEditSwitchOption();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        if (getArguments() != null) {
            // The current value is the default, so a missing argument leaves the page read-only.
            isProfileTypeEditable = getArguments().getBoolean(EXTRA_PROFILE_EDITABLE, isProfileTypeEditable);
            onGetDataFromArguments(getArguments());
        }
        View view = inflater.inflate(getLayoutFile(), container, false);
        btnProfileEdit = view.findViewById(R.id.btn_profile_edit);
        ivEditImage = view.findViewById(R.id.iv_edit_image);
        tvEmail = view.findViewById(R.id.tv_email);
        tvName = view.findViewById(R.id.tv_name);
        ivProfile = view.findViewById(R.id.iv_profile);
        // Runs after the views are found, so the hooks can use them. The click listener is
        // attached after onViewCreated, so a button the subclass puts into btnProfileEdit there
        // still gets it.
        onProfileConfigurationUpdate();
        onViewCreated(view);
        if (btnProfileEdit != null) {
            btnProfileEdit.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every return to the page, so a sign-in or edit done on another screen shows
        // at once.
        updateLoginStatus();
    }

    private void updateLoginStatus() {
        LoginSdk loginSdk = LoginSdk.getInstance();
        isRegComplete = loginSdk != null && loginSdk.isRegComplete();
        if (isRegComplete) {
            // Values are filled in only for a registered user; an empty value keeps whatever the
            // layout shows.
            setText(tvName, loginSdk.getUserName());
            setText(tvEmail, loginSdk.getEmailId());
            LoginUtil.loadUserImage(loginSdk.getUserImage(), ivProfile, placeHolderIcon, false);
        }
        // Edit mode needs both conditions: asking for it without being registered leaves the
        // fields read-only.
        setFieldsEditable(isProfileTypeEditable && isRegComplete);
        onEditModeUpdate(isProfileTypeEditable && isRegComplete);
        onLoginUpdateStatus(isRegComplete);
    }

    @Override
    public void onClick(View v) {
        if (v != btnProfileEdit) {
            return;
        }
        // Example: for a registered user on a read-only page with switching allowed, the first tap
        // enables the name and the second tap saves. With switching disabled, or for an
        // unregistered user, every tap goes to onEditButtonClicked.
        if (isProfileTypeEditable && isRegComplete) {
            saveProfile();
        } else if (isDisableProfileEditSwitchOption() || !isRegComplete) {
            onEditButtonClicked();
        } else {
            isProfileTypeEditable = true;
            setFieldsEditable(true);
            onEditModeUpdate(true);
        }
    }

    private void saveProfile() {
        // When the name view is not a TextView, the stored name is saved unchanged.
        String name = tvName instanceof TextView ? ((TextView) tvName).getText().toString().trim() : LoginSdk.getInstance().getUserName();
        if (TextUtils.isEmpty(name)) {
            // The toast shows only when the subclass neither handled the missing name nor hid the
            // default alert.
            if (!onValidationNotPassed() && !isHideDefaultValidationAlert()) {
                LoginToast.failure(activity, "Please enter your name.");
            }
            return;
        }
        // Stored before the request, because getUserDetail builds the request from the stored
        // profile.
        LoginUtil.updatePref("userName", name);
        LoginNetworkManager.requestUpdateProfile(activity.getApplicationContext(), LoginUtil.getUserDetail(), null, false, new Response.Callback<LibLoginModelLoginUser>() {
            @Override
            public void onSuccess(LibLoginModelLoginUser response) {
                // The answer may arrive after the fragment has left its activity; in that case
                // nothing is shown.
                if (!isAdded()) {
                    return;
                }
                LoginToast.success(activity, "Profile updated");
                if (isFinishWhenEditCompleted()) {
                    activity.finish();
                } else {
                    // Reloads the fields from the stored profile, keeping edit mode as it is.
                    updateLoginStatus();
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (isAdded()) {
                    LoginToast.failure(activity, e.getMessage());
                }
            }
        });
    }

    private void setFieldsEditable(boolean isEditable) {
        // Only the name can be edited; the e-mail and picture stay as shown.
        if (tvName != null) {
            tvName.setEnabled(isEditable);
        }
    }

    private static void setText(View view, String text) {
        // Skips empty text, so a blank stored value does not erase the layout's text.
        if (view instanceof TextView && !TextUtils.isEmpty(text)) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * The picture shown while the user has none.
     */
    protected void setPlaceHolderIcon(int drawableRes) {
        placeHolderIcon = drawableRes;
        // The new icon also becomes the placeholder for later loads; it is shown now only when the
        // view exists.
        if (ivProfile != null) {
            ivProfile.setImageResource(drawableRes);
        }
    }

    /**
     * The view shows its value but takes no input.
     */
    protected void disableViewTouch(View view) {
        if (view != null) {
            view.setFocusable(false);
            view.setClickable(false);
            view.setLongClickable(false);
        }
    }
}

/*
 * Shows the signed-in user's profile, read from LoginSdk and LoginSharedPrefUtil, and in edit mode
 * lets the user change the name and pick a class and stream. The edit flag comes from the
 * arguments built by newInstance and is read in onViewCreated before the views are wired and
 * filled. Picking a class fetches the selection lists through LoginNetworkHelper and opens a popup
 * given KEY_CLASS and KEY_STREAM, the keys updateUIData reads. Saving stores the name first and
 * then sends the whole profile built by LoginUtil.getUserDetail, so the new name is part of the
 * request.
 */
package com.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.config.R;
import com.helper.callback.Response;
import com.login.LoginSdk;
import com.login.model.LibLoginMetadataSelectionPopup;
import com.login.model.LibLoginModelLoginUser;
import com.login.model.LoginUserDataSelectModel;
import com.login.model.LoginUserDataSelectModelServer;
import com.login.prime.LibPrimeBaseUtil;
import com.login.util.LoginNetworkCallback;
import com.login.util.LoginNetworkHelper;
import com.login.util.LoginNetworkManager;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.LoginToast;
import com.login.util.LoginUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's profile: picture, name, e-mail, mobile number and class (with its stream).
 * In edit mode the name and class can be changed and are saved to the login server.
 */
public class LoginUserDataFragment extends Fragment {

    private static final String ARG_EDIT = "edit";
    /**
     * These keys are the same strings LoginUtil.selectedId reads, so the class and stream stored
     * under them are what getUserDetail sends as class_id and stream_id; renaming one side alone
     * breaks that link.
     */
    private static final String KEY_CLASS = "lib_login_metadata_data_class";
    private static final String KEY_STREAM = "lib_login_metadata_data_stream";

    public ImageView ivProfilePic;
    private EditText etName;
    private EditText etEmail;
    private TextView tvMobile;
    private TextView tvClass;
    private boolean isEdit;

    public static LoginUserDataFragment newInstance(boolean isEdit) {
        LoginUserDataFragment fragment = new LoginUserDataFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_EDIT, isEdit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lib_login_fragment_user_data, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment created without arguments, not through newInstance, opens read-only.
        isEdit = getArguments() != null && getArguments().getBoolean(ARG_EDIT);
        ivProfilePic = view.findViewById(R.id.lib_login_iv_profile_pic);
        etName = view.findViewById(R.id.lib_login_et_name);
        etEmail = view.findViewById(R.id.lib_login_et_email);
        tvMobile = view.findViewById(R.id.lib_login_tv_mobile);
        tvClass = view.findViewById(R.id.lib_login_tv_class);
        View btnSave = view.findViewById(R.id.lib_login_btn_save);

        etName.setEnabled(isEdit);
        // the e-mail is the account's, never edited here
        etEmail.setEnabled(false);
        btnSave.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // Listeners are set only in edit mode, so in view mode tapping the class does nothing.
        if (isEdit) {
            tvClass.setOnClickListener(v -> openClassSelection());
            btnSave.setOnClickListener(v -> saveProfile());
        }
        // Runs after every view is found, since it writes into all of them.
        fetchBasicProfileData();
    }

    /**
     * Shows the profile as stored.
     */
    public void fetchBasicProfileData() {
        LoginSdk loginSdk = LoginSdk.getInstance();
        etName.setText(loginSdk.getUserName());
        etEmail.setText(loginSdk.getEmailId());
        // The number is read from "userPhoneVerified", which setLoginUser and verifyOtpCodeOnly
        // write. An empty value shows "No mobile number" and no verified suffix; "12345" with a
        // verified mobile shows "12345 (verified)".
        String phone = LoginSdk.getUserPhoneNumber(getActivity());
        tvMobile.setText(TextUtils.isEmpty(phone) ? "No mobile number" : phone + (loginSdk.isMobileVerify() ? " (verified)" : ""));
        LoginUtil.loadUserImage(loginSdk.getUserImage(), ivProfilePic);
        updateUIData();
    }

    /**
     * Shows the chosen class and stream.
     */
    public void updateUIData() {
        // Both choices are parsed from JSON kept in preferences. A null class shows a placeholder
        // that depends on the mode, and the stream is appended only when one is stored, e.g.
        // "Class: 11, Science".
        LoginUserDataSelectModel classModel = LoginSharedPrefUtil.getLoginUserDataSelectModel(getActivity(), KEY_CLASS);
        LoginUserDataSelectModel streamModel = LoginSharedPrefUtil.getLoginUserDataSelectModel(getActivity(), KEY_STREAM);
        if (classModel == null) {
            tvClass.setText(isEdit ? "Select your class" : "No class selected");
        } else {
            tvClass.setText("Class: " + classModel.getTitle() + (streamModel != null ? ", " + streamModel.getTitle() : ""));
        }
    }

    private void openClassSelection() {
        LoginNetworkHelper.getInstance().fetchUserSelectionData(new LoginNetworkCallback<LoginUserDataSelectModelServer>() {
            @Override
            public void onSuccess(LoginUserDataSelectModelServer result) {
                // The answer can arrive after the fragment has left its activity; then no popup is
                // opened.
                if (getActivity() == null) {
                    return;
                }
                List<LoginUserDataSelectModel> classes = new ArrayList<>();
                for (LoginUserDataSelectModel model : result.getClass_exams()) {
                    // Only items with parent id 1 are offered as classes, while the full list also
                    // goes to the popup model together with KEY_STREAM.
                    if (model.getParent_id() == 1) {
                        classes.add(model);
                    }
                }
                // The model callback here does nothing; the fragment itself is handed to
                // SelectionPopupListener.
                LibPrimeBaseUtil.getInstance().openSelectionPopup(getActivity(), classes, KEY_CLASS,
                        new LibLoginMetadataSelectionPopup(true, result.getClass_exams(), 1, KEY_STREAM),
                        new SelectionPopupListener(model -> { }, LoginUserDataFragment.this));
            }

            @Override
            public void onError(Exception error) {
                // LoginNetworkHelper also reports an answer without a class list as an error, so
                // that case shows this connection message too.
                LoginToast.failure(getActivity(), "No internet connection");
            }
        });
    }

    private void saveProfile() {
        // A name of only spaces trims to empty and is rejected before anything is stored or sent.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            etName.setError("Enter your name");
            return;
        }
        // The name must be stored before getUserDetail runs, because that map is read from
        // preferences; otherwise the old name would be sent. If the server refuses, the new name
        // stays stored locally.
        LoginUtil.updatePref("userName", name);
        // No dialog is passed, so nothing shows while the request runs. On success
        // LoginNetworkManager has already stored the server's user and the sent map before the
        // activity is closed.
        LoginNetworkManager.requestUpdateProfile(getActivity().getApplicationContext(), LoginUtil.getUserDetail(), null, false, new Response.Callback<LibLoginModelLoginUser>() {
            @Override
            public void onSuccess(LibLoginModelLoginUser response) {
                if (getActivity() != null) {
                    LoginToast.success(getActivity(), "Profile updated");
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (getActivity() != null) {
                    // An error without a message gets LoginToast's general text.
                    LoginToast.failure(getActivity(), e.getMessage());
                }
            }
        });
    }

    /**
     * Copies the picture the user chose into the app's own file.
     */
    public void copyFile(String src, String dst) throws IOException {
        // Both streams close when the block ends, even when a read or write throws, and the
        // IOException reaches the caller. An existing dst file is overwritten.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            // Each pass writes only the n bytes that read returned, so a final short chunk adds no
            // stale buffer bytes.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}

/*
 * Checks Google Play for an app update as soon as it is constructed, then starts either a flexible
 * or an immediate update flow, as chosen in the constructor. In flexible mode it registers an
 * install-state listener, and when the download finishes it prompts the user with a snackbar, or a
 * bottom sheet as a fallback; that prompt's button calls completeUpdate. Before showing any UI, it
 * swaps the stored activity for the current foreground one from ActivityLifecycleObserver when
 * that exists. Errors are logged or printed rather than thrown.
 */
package com.norlevan.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norlevan.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.helper.application.ActivityLifecycleObserver;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@SuppressLint("LogNotTimber")
public class InAppUpdateManager {

    /**
     * This request code is passed to startUpdateFlowForResult for both update types, and the
     * launching activity's result callback receives it.
     */
    private static final int IMMEDIATE_APP_UPDATE_REQ_CODE = 124;
    private Activity activity;
    private AppUpdateManager appUpdateManager;
    private int updateType;
    private boolean updateTypeFlexible = true;

    public InAppUpdateManager(boolean updateTypeFlexible, Activity activity) {
        this.updateTypeFlexible = updateTypeFlexible;
        // True maps to FLEXIBLE and false to IMMEDIATE; the same value is also checked against
        // isUpdateTypeAllowed.
        this.updateType = updateTypeFlexible ? AppUpdateType.FLEXIBLE : AppUpdateType.IMMEDIATE;
        this.activity = activity;
        // With a null activity, no manager is created and no check runs, so the instance does
        // nothing.
        if (activity != null) {
            appUpdateManager = AppUpdateManagerFactory.create(activity);
            checkUpdate();
        } else {
            Log.e("appUpdateManager ", " activity == null ");
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * async check registers it.
     */
    InstallStateUpdatedListener listener = state -> {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            popupSnackbarForCompleteUpdate();
        }
    };

    private void addListener() {
        appUpdateManager.registerListener(listener);
    }

    private void checkUpdate() {
        Log.e("appUpdateManager ", " checkUpdate");
        // The result arrives asynchronously and only the success path is handled, so a failed info
        // request does nothing.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(updateType)) {
                Log.e("appUpdateManager ", " UPDATE_AVAILABLE");
                // The flexible flow downloads in the background, so the listener registered just
                // after starting it still sees the DOWNLOADED state.
                startUpdateFlow(appUpdateInfo);
                if (updateTypeFlexible) {
                    addListener();
                }
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                Log.e("appUpdateManager ", " DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS");
                if (updateTypeFlexible) {
                    popupSnackbarForCompleteUpdate();
                } else {
                    startUpdateFlow(appUpdateInfo);
                }
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                Log.e("appUpdateManager ", " DOWNLOADED");
                if (updateTypeFlexible) {
                    popupSnackbarForCompleteUpdate();
                }
            }
        });
    }

    private Activity getActivity() {
        // The foreground activity wins when one is known, and it also replaces the stored field;
        // otherwise the last stored activity is used.
        if (ActivityLifecycleObserver.getInstance() != null && ActivityLifecycleObserver.getInstance().getCurrentActivity() != null) {
            activity = ActivityLifecycleObserver.getInstance().getCurrentActivity();
        }
        return activity;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void popupSnackbarForCompleteUpdate() {
        Log.e("appUpdateManager ", " popupSnackbarForCompleteUpdate");
        try {
            Activity activity = getActivity();
            if (activity == null) {
                Log.e("appUpdateManager ", " activity == null ");
                return;
            }
            // The content root is the snackbar's anchor, and without it the bottom sheet is shown
            // instead.
            View container = activity.findViewById(android.R.id.content);
            if (container == null) {
                showDialog(activity,"Update Pending");
                return;
            }
            try {
                Log.e("appUpdateManager ", " show snackbar");
                // LENGTH_LONG lets the snackbar dismiss itself, so the Install action is only
                // available for a short time.
                Snackbar sb = Snackbar.make(container, "Update Pending", Snackbar.LENGTH_LONG);
                sb.setAction("Install", new View.OnClickListener() {
                    public void onClick(View v) {
                        Log.e("appUpdateManager ", " Update started");
                        appUpdateManager.completeUpdate();
                    }
                });
                sb.setTextColor(ContextCompat.getColor(activity, R.color.af_whiteColor));
                sb.setActionTextColor(ContextCompat.getColor(activity, R.color.af_colorAccent));
                sb.show();
            } catch (Exception e) {
                e.printStackTrace();
                showDialog(activity,"Update Pending");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        try {
            Activity activity = getActivity();
            if (activity != null) {
                // The SendIntentException that this call can throw is caught and printed, so the
                // constructor never sees it.
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, activity, IMMEDIATE_APP_UPDATE_REQ_CODE);
            } else {
                Log.e("appUpdateManager ", " activity == null ");
            }
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void showDialog(Context context, String msg) {
        try {
            // Both views are looked up with null checks; a missing button leaves a dialog that can
            // only be cancelled, and any failure, such as a null window, falls through to the
            // catch below.
            BottomSheetDialog dialog = new BottomSheetDialog(context);
            dialog.setCancelable(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_snack_bar);

            TextView tvDialogError = dialog.findViewById(R.id.tv_dialog_title);
            View btnDialog = dialog.findViewById(R.id.btn_dialog);

            if (tvDialogError != null)
                tvDialogError.setText(msg);
            if (btnDialog != null)
                btnDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("appUpdateManager ", " Update started");
                        // The update is completed first and the dialog is cancelled afterwards.
                        appUpdateManager.completeUpdate();
                        dialog.cancel();
                    }
                });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Abstract base activity that hands itself to the application's primary-activity setup on create
 * and clears stored last stats on each resume. When remote data arrives, it unregisters this
 * instance's remote callback, keyed by its hash code, and then starts the in-app review flow. A
 * version prompt is delegated to the subclass through onVersionUpdate.
 */
package gk.gkcurrentaffairs.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norlevan.interfaces.RemoteCallback;
import com.norlevan.interfaces.VersionCallback;
import com.norlevan.utility.RemoteModel;
import com.norlevan.utility.ReviewApi;
import com.norlevan.utility.UIModel;
import com.config.statistics.LastStats;

import gk.gkcurrentaffairs.AppApplication;

public abstract class AppFeatureBaseActivity extends AppCompatActivity implements VersionCallback, RemoteCallback {
    @Override
    public void onComplete(String tag, RemoteModel data) {
        AppApplication.getInstance().getAppsFeature(this).removeRemoteCallback(this.hashCode());
        ReviewApi reviewApi = new ReviewApi(this);
        reviewApi.requestReviewFlowAPI();
    }

    @Override
    public void onError(String errorMsg) {
    }

    @Override
    public void showVersionDialog(Boolean isForced, UIModel versionDialogUIModel) {
        // The forced flag and the dialog model are ignored; each subclass decides how to react to
        // an update.
        onVersionUpdate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppApplication.getInstance().startOperationOnPrimaryActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LastStats.clear(this);
    }

    protected abstract void onVersionUpdate();
}

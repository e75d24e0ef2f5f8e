// Stand-in for the progress button library (progress.ProgressButton): drives a button and a
// progress bar that sit in a container view (the first Button, else the first non-editable
// TextView, and the first ProgressBar found in it). While the progress shows the button takes no
// clicks.
package progress;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressButton {

    public interface ClickListener {
        void onClicked(View button);
    }

    private final View button;
    private final ProgressBar progressBar;
    private ClickListener clickListener;
    private boolean enabled = true;
    private boolean inProgress;

    private ProgressButton(View container) {
        View found = findFirst(container, Button.class);
        if (found == null) {
            found = findFirst(container, TextView.class);
        }
        button = found != null ? found : container;
        progressBar = findFirst(container, ProgressBar.class);
        button.setOnClickListener(v -> {
            if (enabled && !inProgress && clickListener != null) {
                clickListener.onClicked(v);
            }
        });
        updateViews();
    }

    public static ProgressButton newInstance(Context context, View container) {
        return new ProgressButton(container);
    }

    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view) && !(view instanceof EditText)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public ProgressButton setText(String text) {
        if (button instanceof TextView) {
            ((TextView) button).setText(text);
        }
        return this;
    }

    public ProgressButton setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public void enable() {
        enabled = true;
        updateViews();
    }

    public void disable() {
        enabled = false;
        updateViews();
    }

    public void startProgress() {
        inProgress = true;
        updateViews();
    }

    public void stopProgress() {
        inProgress = false;
        updateViews();
    }

    private void updateViews() {
        button.setEnabled(enabled && !inProgress);
        button.setAlpha(enabled ? 1f : 0.5f);
        if (progressBar != null) {
            progressBar.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        }
    }
}

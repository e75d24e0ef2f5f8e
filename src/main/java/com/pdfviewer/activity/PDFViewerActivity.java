/*
 * Shows one PDF passed in the intent as a serialized PDFModel. An already downloaded file is
 * rendered at once; otherwise the PDF is downloaded immediately when EXTRA_AUTO_DOWNLOAD is true,
 * or else when the Download button is pressed. A PDFViewer.DownloadListener updates the progress
 * bar and status text, and on completion showPdf opens the file with the platform PdfRenderer and
 * gives the page list a PageAdapter. The renderer and its file descriptor are fields shared by
 * showPdf, the adapter and onDestroy, which closes them. If the renderer cannot be opened, the
 * adapter shows one text page instead of page images.
 */
package com.pdfviewer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.util.BaseUtil;
import com.pdfviewer.PDFViewer;
import com.pdfviewer.R;
import com.pdfviewer.model.PDFModel;

import java.io.File;

/**
 * Shows a PDF: downloads it first (at once when asked to, else on the Download button) with
 * progress, then shows its pages. The PDF can be bookmarked and shared.
 */
public class PDFViewerActivity extends AppCompatActivity {

    public static final String EXTRA_MODEL = "pdf_model";
    public static final String EXTRA_AUTO_DOWNLOAD = "auto_download";
    private static final String TAG = "PDFViewerActivity";
    /**
     * Used only when a dynamic share listener is registered; it is handed over together with
     * shareLauncher.
     */
    private static final int REQUEST_CODE_SHARE = 1011;

    private PDFModel model;
    private View llDownload;
    private TextView tvStatus;
    private ProgressBar progressBar;
    private Button btnDownload;
    private Button btnBookmark;
    private RecyclerView rvPages;
    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer pdfRenderer;
    /**
     * Registered as a field initialiser, before the activity starts, as the result API requires;
     * the result callback does nothing with the result.
     */
    private final ActivityResultLauncher<Intent> shareLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfviewer_activity_viewer);
        model = (PDFModel) getIntent().getSerializableExtra(EXTRA_MODEL);
        // Without a model there is nothing to show, so the screen closes; the return keeps the
        // rest of onCreate away from the null model.
        if (model == null) {
            finish();
            return;
        }
        setTitle(model.getTitle());
        llDownload = findViewById(R.id.pdf_ll_download);
        tvStatus = findViewById(R.id.pdf_tv_status);
        progressBar = findViewById(R.id.pdf_progress);
        btnDownload = findViewById(R.id.pdf_btn_download);
        btnBookmark = findViewById(R.id.pdf_btn_bookmark);
        rvPages = findViewById(R.id.pdf_rv_pages);
        rvPages.setLayoutManager(new LinearLayoutManager(this));
        btnDownload.setOnClickListener(v -> download());
        btnBookmark.setOnClickListener(v -> {
            // Stores the opposite of the current bookmark state, then re-reads storage to set the
            // button text.
            PDFViewer.setBookmark(this, model, !PDFViewer.isBookmarked(this, model));
            updateBookmark();
        });
        findViewById(R.id.pdf_btn_share).setOnClickListener(v -> share());
        updateBookmark();
        // An existing download takes precedence over auto-download, so the file is not fetched a
        // second time.
        if (PDFViewer.isDownloaded(this, model)) {
            showPdf(PDFViewer.getPdfFile(this, model));
        } else if (getIntent().getBooleanExtra(EXTRA_AUTO_DOWNLOAD, false)) {
            download();
        }
    }

    private void updateBookmark() {
        btnBookmark.setText(PDFViewer.isBookmarked(this, model) ? "Bookmarked" : "Bookmark");
    }

    private void download() {
        btnDownload.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // The bar stays indeterminate until the first non-negative percent arrives; negative
        // values leave it spinning.
        progressBar.setIndeterminate(true);
        tvStatus.setText("Downloading...");
        PDFViewer.getInstance().download(this, model, new PDFViewer.DownloadListener() {
            @Override
            public void onProgress(int percent) {
                // For example, percent 40 makes the bar determinate at 40 and shows "Downloading
                // 40%".
                if (percent >= 0) {
                    progressBar.setIndeterminate(false);
                    progressBar.setProgress(percent);
                    tvStatus.setText("Downloading " + percent + "%");
                }
            }

            @Override
            public void onComplete(File file) {
                // If the activity is already finishing, no renderer is opened for a screen that is
                // about to be destroyed.
                if (!isFinishing()) {
                    showPdf(file);
                }
            }

            @Override
            public void onFailure(String error) {
                // Brings the button back labelled Retry; pressing it runs download() again, which
                // hides the button once more.
                progressBar.setVisibility(View.GONE);
                tvStatus.setText(error);
                btnDownload.setText("Retry");
                btnDownload.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showPdf(File file) {
        // The download panel is hidden before rendering, so it stays hidden even when opening the
        // file fails.
        llDownload.setVisibility(View.GONE);
        // Both exceptions and LinkageError leave pdfRenderer null, which switches PageAdapter to
        // its single text-page fallback.
        try {
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            pdfRenderer = new PdfRenderer(fileDescriptor);
        } catch (Exception | LinkageError e) {
            // no renderer here: the pages are shown as one placeholder page
            Log.e(TAG, "PdfRenderer: " + e);
            pdfRenderer = null;
        }
        // A new adapter is set on each call, so the row count and view kind follow the renderer
        // state that was just set.
        rvPages.setAdapter(new PageAdapter());
    }

    private void share() {
        // Sharing needs the local file, so a PDF that is not downloaded only gets a toast.
        if (!PDFViewer.isDownloaded(this, model)) {
            BaseUtil.showToast(this, "Download the PDF first");
            return;
        }
        PDFViewer.DynamicShareListener shareListener = PDFViewer.getInstance().getDynamicShareListener();
        // A registered dynamic share listener takes over sharing and is given a progress listener
        // that shows and hides a blocking wait dialog; otherwise the intent from getShareIntent,
        // built with null as its third argument, is launched directly.
        if (shareListener != null) {
            shareListener.onDynamicShare(this, model, REQUEST_CODE_SHARE, shareLauncher, new PDFViewer.ProgressListener() {
                @Override
                public void onShowProgress() {
                    BaseUtil.showDialog(PDFViewerActivity.this, "Please wait...", false);
                }

                @Override
                public void onHideProgress() {
                    BaseUtil.hideDialog();
                }
            });
        } else {
            shareLauncher.launch(PDFViewer.getInstance().getShareIntent(this, model, null));
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The renderer is closed before the descriptor it reads from; a failure in either
            // close is only logged, so super.onDestroy still runs.
            if (pdfRenderer != null) {
                pdfRenderer.close();
            }
            if (fileDescriptor != null) {
                fileDescriptor.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "close: " + e);
        }
        super.onDestroy();
    }

    /**
     * Reads pdfRenderer on every call: each row is an ImageView holding a rendered page, or, when
     * there is no renderer, the single TextView placeholder.
     */
    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // With no renderer there is exactly one row, the placeholder page.
            return pdfRenderer != null ? pdfRenderer.getPageCount() : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            // The view type argument is ignored; the kind of view is decided by pdfRenderer, which
            // is fixed before this adapter is set.
            if (pdfRenderer != null) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setAdjustViewBounds(true);
                view = imageView;
            } else {
                TextView textView = new TextView(parent.getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.pdfviewer_page_text));
                // The placeholder is at least half the screen height tall, so it reads as a page.
                textView.setMinHeight(parent.getResources().getDisplayMetrics().heightPixels / 2);
                view = textView;
            }
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels and are not scaled for screen density.
            params.setMargins(8, 8, 8, 8);
            view.setLayoutParams(params);
            view.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.pdfviewer_page));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (pdfRenderer == null) {
                ((TextView) holder.itemView).setText(model.getTitle() + "\n\n" + PDFViewer.getPdfFile(PDFViewerActivity.this, model).getName()
                        + "\n\nPage preview is not available.");
                return;
            }
            // try-with-resources closes the page right after rendering, since PdfRenderer allows
            // only one page to be open at a time and the next bind must open its own page.
            try (PdfRenderer.Page page = pdfRenderer.openPage(position)) {
                int width = getResources().getDisplayMetrics().widthPixels;
                // The height keeps the page's aspect ratio at screen width: a 600x800 page on a
                // 1080-pixel-wide screen gives 1080*800/600 = 1440. Math.max keeps the height at
                // least 1 pixel for very wide pages.
                Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
                // The new bitmap is transparent, so erasing it to white gives pages that have no
                // background of their own a white one.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                ((ImageView) holder.itemView).setImageBitmap(bitmap);
            }
        }
    }
}

/*
 * Lists the PDFs stored in one PDFSupportPref list, chosen by the EXTRA_LIST key, or the downloads
 * list when that key is missing. The list is reloaded from preferences on every resume and again
 * after each removal, so changes made in the viewer screen show up when the user comes back.
 * Tapping a row hands its model to PDFViewer.openPdfViewerActivity. Remove calls removeDownload
 * for the downloads key and clears the bookmark for any other key, then reloads the list.
 */
package com.pdfviewer.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pdfviewer.PDFViewer;
import com.pdfviewer.R;
import com.pdfviewer.model.PDFModel;
import com.pdfviewer.util.PDFSupportPref;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded or the bookmarked PDFs: a row opens the PDF, Remove deletes the download or the
 * bookmark.
 */
public class PDFListActivity extends AppCompatActivity {

    public static final String EXTRA_LIST = "pdf_list";
    public static final String EXTRA_TITLE = "title";

    private String listKey;
    private TextView tvEmpty;
    /**
     * Rows read by the adapter by position; loadList refills this same instance in place rather
     * than replacing it.
     */
    private final List<PDFModel> list = new ArrayList<>();
    private final RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pdfviewer_item_pdf, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            PDFModel model = list.get(position);
            holder.tvTitle.setText(model.getTitle());
            // A row with a null category shows its file name as the subtitle instead.
            holder.tvSubtitle.setText(model.getCategory() != null ? model.getCategory() : model.getFileName());
            holder.itemView.setOnClickListener(v -> PDFViewer.openPdfViewerActivity(PDFListActivity.this, model, true));
            holder.btnRemove.setOnClickListener(v -> remove(model));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfviewer_activity_list);
        // A missing key falls back to DOWNLOADS, so loadList and remove always have a key to work
        // with.
        listKey = getIntent().getStringExtra(EXTRA_LIST);
        if (listKey == null) {
            listKey = PDFSupportPref.DOWNLOADS;
        }
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        tvEmpty = findViewById(R.id.pdf_tv_empty);
        RecyclerView recyclerView = findViewById(R.id.pdf_rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate picks up downloads or bookmarks that changed while
        // another screen was on top.
        loadList();
    }

    private void loadList() {
        list.clear();
        // getList never returns null, so clearing and then adding leaves the rows matching storage
        // exactly, or empty.
        list.addAll(PDFSupportPref.getList(this, listKey));
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void remove(PDFModel model) {
        // Any key other than DOWNLOADS, such as BOOKMARKS, is treated as the bookmark list.
        if (PDFSupportPref.DOWNLOADS.equals(listKey)) {
            PDFViewer.removeDownload(this, model);
        } else {
            PDFViewer.setBookmark(this, model, false);
        }
        // Reloading drops the removed row and shows the empty text once the last row is gone.
        loadList();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final TextView tvSubtitle;
        private final View btnRemove;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.pdf_tv_title);
            tvSubtitle = itemView.findViewById(R.id.pdf_tv_subtitle);
            btnRemove = itemView.findViewById(R.id.pdf_btn_remove);
        }
    }
}

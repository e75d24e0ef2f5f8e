/*
 * Shows one numbered cell per PDF page, pageCount cells in all. The page given as currentPosition
 * at construction is highlighted in yellow and the rest are white. Tapping a cell passes its
 * zero-based position to OnCustomClick.
 */
package gk.gkcurrentaffairs.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.R;

public class PDFViewerAdapter extends RecyclerView.Adapter {
    private int currentPosition;

    private int pageCount;
    private OnCustomClick onCustomClick;

    public PDFViewerAdapter(OnCustomClick onCustomClick, int currentPosition, int pageCount) {
        this.onCustomClick = onCustomClick;
        this.pageCount = pageCount;
        this.currentPosition = currentPosition;
    }

    @Override
    public int getItemCount() {
        return pageCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts to the local ViewHolder and delegates to the overload below, which binds only
        // ArticleViewHolder instances, the only type onCreateViewHolder creates.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder h1 = (ArticleViewHolder) holder;
            h1.position = position;
            // Positions are zero-based and labels one-based: position 0 shows "1".
            h1.textView.setText(String.valueOf(position + 1));

            // Both colors are set explicitly so a recycled cell never keeps the highlight from its
            // previous page.
            if(position == currentPosition)
                h1.textView.setBackgroundColor(Color.YELLOW);
            else
                h1.textView.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.page_item, parent, false);
        return new ArticleViewHolder(view, onCustomClick);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }

    }

    class ArticleViewHolder extends ViewHolder implements View.OnClickListener {
        TextView textView;
        int position;
        OnCustomClick onClick;

        public ArticleViewHolder(View view, OnCustomClick onClick) {
            super(view);
            this.onClick = onClick;
            textView = view.findViewById(R.id.page_tv);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // There is no null check here, so the adapter needs a non-null listener.
            onClick.onCustomItemClick(position);
        }
    }

    public interface OnCustomClick {
        void onCustomItemClick(int position);
    }

}

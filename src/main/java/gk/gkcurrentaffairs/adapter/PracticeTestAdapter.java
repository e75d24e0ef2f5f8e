/*
 * Lists CategoryProperty items in a row layout chosen by the caller, showing each title and its
 * first character as a tag, and reports row clicks by position to an SSCSliderListener. The
 * constructor is package-private, so instances are built from within this package. The layout
 * resource must contain tvName and tvNameTag views, because each holder looks both up.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;

import java.util.List;

public class PracticeTestAdapter extends RecyclerView.Adapter {

    private int layoutRes;
    private List<CategoryProperty> children;
    private SSCSliderListener listener;
    private Context context;

    PracticeTestAdapter(Context context, boolean randmColor, int layoutRes, List<CategoryProperty> children, SSCSliderListener listener) {
        this.layoutRes = layoutRes;
        this.children = children;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.position = position;
            CategoryProperty data = children.get(position);
            viewHolder.tvName.setText(data.getTitle());

            // The tag is set only for titles of two or more characters, so "Maths" gives "M". For
            // a one-character title the tag text is not touched.
            if(data.getTitle().length() > 1)
            viewHolder.tvNameTag.setText(data.getTitle().substring(0, 1));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The same layoutRes is inflated for every row, whatever the view type.
        View view = layoutInflater.inflate(layoutRes, parent, false);

        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        int position;
        TextView tvName, tvNameTag;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNameTag = itemView.findViewById(R.id.tvNameTag);
            tvName = itemView.findViewById(R.id.tvName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // A stored position can outlive the list it came from, so a click after the list
            // shrinks is dropped rather than passed on.
            if (children == null || children.size() <= position) {
                return;
            }
            listener.onClicked(position);
        }
    }

    /**
     * The callback receives the adapter position recorded at the last bind, not the item itself.
     */
    public interface SSCSliderListener {

        void onClicked(int position);
    }

}

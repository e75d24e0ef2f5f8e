/*
 * Shows an array of strings as RecyclerView rows built from ui_class_item. Each row shows the full
 * text plus a colored circle holding that text with "Class " removed, and the circle's color is
 * picked at random from a fixed palette on every bind. The item count is the array's length, and
 * rows read the array passed at construction by index.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.R;

import java.util.Random;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {

    private String[] newslist;
    private Context context;
    /**
     * Eight colors. getRandomNum only picks indexes 0 to 6.
     */
    private String[] colors = {"#13c4a5", "#10a4b8", "#8a63b3", "#3b5295", "#fdbd57", "#f6624e", "#e7486b", "#9c4274"};

    public DataAdapter(Context context, String[] newslist) {
        this.newslist = newslist;
        this.context = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_class_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every occurrence of "Class " is removed. For example, "Class 10" shows "10" in the
        // circle while the label keeps "Class 10".
        holder.tv_class_circle_text.setText(replaceText(newslist[position]));
        holder.tv_class_text.setText(newslist[position]);

        // The circle's background must be a GradientDrawable, or this cast throws
        // ClassCastException. Its fill color is reset on each bind.
        GradientDrawable backgroundGradient = (GradientDrawable) holder.ll_circle_color.getBackground();
        backgroundGradient.setColor(Color.parseColor(colors[getRandomNum()]));
    }

    @Override
    public int getItemCount() {
        return newslist.length;
    }

    /**
     * A new Random is made on each call, and nextInt(7) returns 0 to 6.
     */
    private int getRandomNum() {
        Random random = new Random();
        return random.nextInt(7);
    }

    private String replaceText(String text) {
        return text.toString().replace("Class ", "");
    }

    /**
     * Caches the two text views and the circle container found in ui_class_item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_class_circle_text;
        private TextView tv_class_text;

        private LinearLayout ll_circle_color;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_class_circle_text = itemView.findViewById(R.id.tv_class_circle_text);
            this.tv_class_text = itemView.findViewById(R.id.tv_class_text);
            this.ll_circle_color = itemView.findViewById(R.id.ll_circle_color);
        }
    }
}

/*
 * Lists CategoryBean names in a row layout chosen by the caller, and passes row clicks to an
 * SSCSliderListener by position. Each name's background is tinted with one of three colours that
 * cycle by position. Binding records the position in the holder and applies the tint through
 * setColorFilter, which picks the colour-filter API by platform level.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryBean;

import java.util.List;

public class TopExamSliderAdapter extends RecyclerView.Adapter {

    private int layoutRes;
    private List<CategoryBean> children;
    private SSCSliderListener listener;
    private Context context;
    private boolean randomColor;

    TopExamSliderAdapter(Context context, boolean randmColor, int layoutRes, List<CategoryBean> children, SSCSliderListener listener) {
        this.layoutRes = layoutRes;
        this.children = children;
        this.listener = listener;
        this.context = context;
        randomColor = randmColor;
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    /**
     * For positions 0 to 5 this returns the first, second, third, first, second and third colours.
     * For example, 4 fails position % 3 == 0 but passes (4 - 1) % 3 == 0, so it gets the second
     * colour.
     */
    private int getColorPrimary(int position) {

        if (position % 3 == 0) {
            return Color.parseColor("#5743BE");

        } else if (position == 1 || ((position - 1) % 3 == 0)) {
            return Color.parseColor("#EC7C57");


        } else if ((position == 2) || ((position - 2) % 3 == 0)) {
            return Color.parseColor("#17B46C");

        } else {
            return Color.parseColor("#5743BE");
        }
    }

    public static void setColorFilter(Drawable drawable, int color) {

        // BlendModeColorFilter exists only from Android Q on, so older devices use the PorterDuff
        // overload. Both apply the colour with SRC_ATOP, which tints only where the drawable
        // already draws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            BlendModeColorFilter filter = new BlendModeColorFilter(color, BlendMode.SRC_ATOP);
            drawable.setColorFilter(filter);
        }
        else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.position = position;
            CategoryBean data = children.get(position);
            viewHolder.tvName.setText(data.getCategoryName());

            // The tint is applied to the drawable returned as tvName's background, so the row
            // layout must give tvName a background.
            setColorFilter(viewHolder.tvName.getBackground(), getColorPrimary(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(layoutRes, parent, false);

        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        int position;
        TextView tvName;
        View vHolder;

        public ViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Ignores clicks whose stored position is past the end of the current list, or when
            // the list is null.
            if (children == null || children.size() <= position) {
                return;
            }

            listener.onClicked(position);
        }
    }

    public interface SSCSliderListener {

        void onClicked(int position);
    }

}

/*
 * Shows category items in a layout chosen by the caller. Each item shows its title, an optional
 * initials badge and an image loaded from a URL with Picasso or taken from a drawable resource.
 * The badge background cycles through three circle drawables by position. A tap reports the
 * holder's stored position to SSCSliderListener, provided the list still holds that index.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.List;

public class PaidSSCSliderAdapter extends RecyclerView.Adapter {

    private int layoutRes;
    private List<CategoryProperty> children;
    private SSCSliderListener listener;
    private boolean randomColor;
    private Context context;

    PaidSSCSliderAdapter(Context context, boolean randomColor, int layoutRes, List<CategoryProperty> children, SSCSliderListener listener) {
        this.layoutRes = layoutRes;
        this.children = children;
        this.listener = listener;
        this.context = context;
        this.randomColor = randomColor;
    }

    public interface SSCSliderListener {
        void onClicked(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    /**
     * Cycles with period 5: positions 0, 5 and 10 get circle_shape_button_1; 1, 6 and 11 get
     * button_3; 2 and 7 get button_2; and 3, 4, 8 and 9 fall through to button_1.
     */
    private int getSequentialDrawable(int position) {
        if(position % 5 == 0)
            return R.drawable.circle_shape_button_1;
        if(position == 1 || (position - 1) % 5 == 0)
            return R.drawable.circle_shape_button_3;
        if(position == 2 || (position - 2) % 5 == 0)
            return R.drawable.circle_shape_button_2;
        return R.drawable.circle_shape_button_1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder h1 = (ViewHolder) holder;
            h1.position = position;
            CategoryProperty categoryProperty = children.get(position);
            h1.tvName.setText(categoryProperty.getTitle());
            // The badge is filled only when the layout has tvNameTag and the title is non-empty.
            if(h1.tvNameTag != null && !TextUtils.isEmpty(categoryProperty.getTitle())) {
                if (categoryProperty.getTitle().contains(" ")) {
                    // Initials come from the first two words only, and a one-character word is
                    // skipped: "Bank Exam Paper" gives "BE" and "A Test" gives "T". The split is
                    // on a single space, so a leading space gives an empty first word, which is
                    // skipped too.
                    String[] split = categoryProperty.getTitle().split(" ");
                    String alphabets = "";
                    if (split.length >= 2) {
                        if (split[0].length() > 1) {
                            alphabets += split[0].substring(0, 1);
                        }
                        if (split[1].length() > 1) {
                            alphabets += split[1].substring(0, 1);
                        }
                    }
                    h1.tvNameTag.setText(alphabets);
                    h1.tvNameTag.setBackgroundResource(getSequentialDrawable(position));
                } else {
                    // A one-word title shows its first character, so "Railway" gives "R".
                    h1.tvNameTag.setText(categoryProperty.getTitle().substring(0, 1));
                    h1.tvNameTag.setBackgroundResource(getSequentialDrawable(position));
                }
            }
            // A URL takes precedence. Without one, a non-zero drawable resource is used; otherwise
            // the image view is not set here.
            if (SupportUtil.isEmptyOrNull(categoryProperty.getImageUrl())) {
                if (categoryProperty.getImageResId() != 0)
                    h1.ivImage.setImageResource(categoryProperty.getImageResId());
            } else {
                if (!SupportUtil.isEmptyOrNull(categoryProperty.getImageUrl())) {
                    // Shows the book icon while Picasso loads the URL into the row's image view.
                    AppApplication.getInstance().getPicasso().load(categoryProperty.getImageUrl()).placeholder(R.drawable.ic_book_black_24dp).into(h1.ivImage);
                }
            }

        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        ImageView ivImage;
        TextView tvNameTag, tvName;
        View vHolder;

        public ViewHolder(View itemView) {
            super(itemView);
            vHolder = itemView.findViewById(R.id.holder);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvNameTag = itemView.findViewById(R.id.tvNameTag);
            tvName = itemView.findViewById(R.id.tvName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The size check ignores taps whose stored position no longer exists in children, for
            // example when the list has shrunk before the rows were rebound.
            if (children != null && children.size() > position) {
                listener.onClicked(position);
            }
        }
    }

}

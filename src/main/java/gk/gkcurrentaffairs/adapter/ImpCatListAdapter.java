/*
 * Binds a list of ImpCatListBean items into rows showing a title, a date and a favourite icon, and
 * supplies the onAbstract create and bind hooks of NativeAdsListAdapter, which is given the same
 * list and a native-ad layout. Taps on a row, on its share icon or on its favourite icon go to
 * OnCustomClick as the bound position plus a type code. Load-more requests from the base class are
 * passed on to the optional OnLoadMore listener. Read items are drawn grey, and unread text is
 * black or white depending on the global night mode.
 */
package gk.gkcurrentaffairs.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.OnCustomLoadMore;
import com.midanix.adapter.NativeAdsListAdapter;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.ImpCatListBean;

import java.util.List;

public class ImpCatListAdapter extends NativeAdsListAdapter {


    /**
     * The same list reference given to super, kept here so the bind hook can look beans up by
     * position.
     */
    private List<ImpCatListBean> children;
    private OnLoadMore onLoadMore;
    private OnCustomClick onCustomClick;


    /**
     * pos is the position stored in the holder at its last bind; type is 0 for the row itself, 1
     * for share, 2 for favourite.
     */
    public interface OnCustomClick {
        void onCustomClick(int pos, int type);
    }

    public interface OnLoadMore
    {
        void onLoadMore();
    }


    public ImpCatListAdapter(Activity activity, List<ImpCatListBean> children, OnCustomClick onCustomClick, OnLoadMore onLoadMore) {
        // The anonymous listener captures the constructor parameter rather than the field, and the
        // null check makes the load-more listener optional.
        super(activity, children,R.layout.safe_ad_apply_nativead, new OnCustomLoadMore() {
            @Override
            public void onLoadMore() {
                if (onLoadMore!=null)
                {
                    onLoadMore.onLoadMore();
                }
            }
        });
        this.children = children;
        this.onCustomClick = onCustomClick;
        this.onLoadMore = onLoadMore;
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTitle, tvDate;
        ImageView ivFav;
        /**
         * Rewritten on every bind, so a recycled holder always reports the row it currently shows.
         */
        int position;

        public ViewHolder(View v) {
            super(v);

            tvTitle = v.findViewById(R.id.ei_tv_title);
            tvDate = v.findViewById(R.id.ei_tv_date);
            ivFav = v.findViewById(R.id.ei_iv_fav);


            v.findViewById(R.id.ei_iv_share).setOnClickListener(this);
            ivFav.setOnClickListener(this);
            v.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Stays 0 when the tap came from the root view, which is registered with the same
            // listener as the two icons.
            int type = 0; //1 : Share, 2. Fav
            int id = v.getId();
            if (id == R.id.ei_iv_share) {
                type = 1;
            } else if (id == R.id.ei_iv_fav) {
                type = 2;
            }
            // Called without a null check, so the OnCustomClick passed to the constructor must be
            // non-null.
            onCustomClick.onCustomClick(position, type);
        }
    }


    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders not made by onAbstractCreateViewHolder are left to the base class untouched.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Stored before the bounds check, so a click still reports this position even when no
            // bean is bound.
            viewHolder.position = position;
            // A position at or beyond children.size(), or a null bean, leaves the row's views as
            // they were.
            if (children != null && children.size() > position) {
                ImpCatListBean bean = children.get(position);
                if (bean != null) {
                    viewHolder.tvTitle.setText(bean.getTitle());
                    viewHolder.tvDate.setText(bean.getDate());
                    viewHolder.ivFav.setImageResource(bean.isFav() ? R.drawable.ic_fav : R.drawable.ic_unfav);

                    // Only MODE_NIGHT_NO gives black unread text; every other default mode,
                    // including follow-system, gives white, and read items are grey either way.
                    if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
                        viewHolder.tvTitle.setTextColor(bean.isRead() ? Color.GRAY : Color.BLACK);
                        viewHolder.tvDate.setTextColor(bean.isRead() ? Color.GRAY : Color.BLACK);
                    } else {
                        viewHolder.tvTitle.setTextColor(bean.isRead() ? Color.GRAY : Color.WHITE);
                        viewHolder.tvDate.setTextColor(bean.isRead() ? Color.GRAY : Color.WHITE);
                    }
                }
            }
        }
    }


    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_current_affairs, parent, false);
        return new ViewHolder(view);
    }


}

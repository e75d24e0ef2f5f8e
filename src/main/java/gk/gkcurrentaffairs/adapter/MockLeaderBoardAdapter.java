/*
 * Shows leaderboard rows with an avatar, a name that falls back to "User" when empty, a
 * "rank/total" label and the points. The row whose user id equals the viewer's id is tinted light
 * blue. The total in each rank label comes from setTotalCount and stays 0 until that is called.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.List;

public class MockLeaderBoardAdapter extends RecyclerView.Adapter<MockLeaderBoardAdapter.ViewHolder> {


    private List<UserLeaderBoardBean> children;
    Picasso picasso;
    private int totalCount;
    /**
     * Compared with each bean's user id to decide which row gets the highlight.
     */
    private int userId;
    private int colorBlue;


    public MockLeaderBoardAdapter(Context context, List<UserLeaderBoardBean> children, int userId) {
        this.children = children;
        picasso = AppApplication.getInstance().getPicasso();
        this.userId = userId;
        colorBlue = Color.parseColor("#c4e5eb");

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle, tvRank, tvPoint;
        ImageView ivMain;
        View view;
        int position;

        public ViewHolder(View v) {
            super(v);

            tvTitle = v.findViewById(R.id.mk_tv_title);
            tvRank = v.findViewById(R.id.mk_tv_rank);
            tvPoint = v.findViewById(R.id.mk_tv_point);
            ivMain = v.findViewById(R.id.mk_iv_main);
            view = v.findViewById(R.id.mk_view);


        }

    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.position = position;
        // children must be non-null, since it is read here and in getItemCount; a null bean leaves
        // the recycled row's old contents in place.
        UserLeaderBoardBean bean = children.get(position);
        if (bean != null) {

            SupportUtil.loadUserImage(bean.getPhoto_url(), holder.ivMain, R.drawable.ic_top_user);

            String name = bean.getName();
            if (SupportUtil.isEmptyOrNull(name))
                name = "User";

            holder.tvTitle.setText(name);
            // With rank 3 and totalCount 120 the label reads "3/120".
            holder.tvRank.setText(bean.getRank() + "/" + totalCount);
            holder.tvPoint.setText(bean.getPoints() + "");

            // Both branches set a colour, so a recycled row never keeps the highlight of the row
            // it showed before.
            holder.view.setBackgroundColor(bean.getUser_id() == userId ? colorBlue : Color.WHITE);

        }
    }

    /**
     * Only stores the value; rows already bound show the new total after the list is refreshed.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycleview_mock_leaderboard_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return children.size();
    }
}

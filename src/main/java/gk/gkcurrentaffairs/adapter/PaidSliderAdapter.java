/*
 * Shows a paged slider of paid-content banners, one row per PaidSlidersBean, each with its image
 * and a position counter. The adapter holds the list and the image path it was given at
 * construction. Binding stores each row's position in its holder. A row click reads that bean's
 * page type to choose which SupportUtil screen, or the paid SDK package screen, to open. Clicks
 * read the same list the rows were bound from, so the list should not change without a refresh.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.model.PaidSlidersBean;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.List;

public class PaidSliderAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<PaidSlidersBean> children;
    private String imagePath;

    /**
     * imagePath goes both to SupportUtil.loadImage for each slide and to the paid SDK when a
     * package is opened.
     */
    public PaidSliderAdapter(Context context, List<PaidSlidersBean> children, String imagePath) {
        this.context = context;
        this.children = children;
        this.imagePath = imagePath;
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The holder keeps the bound position so its click handler can look up the same bean
            // later.
            viewHolder.position = position;
            PaidSlidersBean slidersBean = children.get(position);

            // The counter is one-based over the whole list, so the third of ten slides reads 3/10.
            viewHolder.tvCount.setText((position + 1) + "/" + children.size());
            // A null bean still gets its counter but no image load.
            if (slidersBean != null) {
                SupportUtil.loadImage(viewHolder.ivProfile,slidersBean.getImage(), imagePath);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_welcome_screen_layout, parent, false);

        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        int position;
        ImageView ivProfile;
        TextView tvCount;

        public ViewHolder(View itemView) {
            super(itemView);
            ivProfile = itemView.findViewById(R.id.ivProfile);
            tvCount = itemView.findViewById(R.id.tvCount);
            itemView.setOnClickListener(this);
            // The background colour is read from AppApplication.bgColor once, when the holder is
            // built, not on each bind.
            itemView.setBackgroundColor(AppApplication.bgColor);
        }

        @Override
        public void onClick(View v) {

            // Ignores the click when the list is null or the stored position is past its end.
            if (children == null || children.size() <= position) {
                return;
            }

            // Page type picks the destination: 1 package, 2 subscription plans, 3 plan description
            // for an app id and page id, 4 exam detail, 5 Play Store listing, 6 web view; any
            // other value does nothing.
            switch (children.get(position).getPageType()){

                case 1:
                    openPackage(children.get(position).getPageId());
                    break;

                case 2:
                    SupportUtil.openSubscriptionPlan(context);
                    break;

                case 3:
                    SupportUtil.openSubscriptionPlanDesc(context, children.get(position).getAndroidAppId(), children.get(position).getPageId());
                    break;

                case 4:
                    SupportUtil.openExamDetail(context, children.get(position).getPageId(), true);
                    break;

                case 5:
                    SupportUtil.openAppInPlayStore(context, children.get(position).getAndroidAppId());
                    break;

                case 6:
                    SupportUtil.openLinkInWebView(context, children.get(position).getWebUrl(), children.get(position).getAndroidAppId());
                    break;

                default:
                    break;

            }
        }
    }

    private void openPackage(int packageId) {
        AppApplication.getInstance().getMockerSDKPaid().openPackageActivity(context, imagePath, packageId);
    }

}

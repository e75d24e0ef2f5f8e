/*
 * Lists paid test packages. Each row shows the package title on a randomly colored gradient header
 * and a short description rendered from HTML. The constructor picks one of two row layouts. The
 * holder's click handler either opens the subscription plan screen or passes the tapped Package,
 * with imagePath, to the paid mock-test SDK.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.SupportUtil;
import gk.mokerlib.paid.model.Package;

import java.util.List;
import java.util.Random;

public class PackageAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Package> children;
    private String imagePath;
    private int layoutRes;
    private boolean isSubscribe;

    public PackageAdapter(Context context, List<Package> children, String imagePath, boolean isLarge, boolean isSubscribe) {
        this.context = context;
        this.children = children;
        this.imagePath = imagePath;
        this.isSubscribe = isSubscribe;
        // isLarge true selects small_package_list_view_item, and false selects
        // medium_package_list_view_item.
        this.layoutRes = isLarge ? R.layout.small_package_list_view_item : R.layout.medium_package_list_view_item;
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    /**
     * Returns a value in min..max inclusive because the bound passed to nextInt is max - min + 1.
     * For 0 and 7 that is nextInt(8), giving 0 to 7. A new Random is created on each call.
     */
    private int getRandomNumberInRange(int min, int max) {
        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    /**
     * Entries at the same index form one gradient, with the primary color at the left end and the
     * secondary color at the right end.
     */
    private String[] colorPrimary = {"#8E2DE2", "#396afc", "#C33764", "#43C6AC", "#71B280", "#c94b4b", "#C33764", "#44A08D",};
    private String[] colorSecondary = {"#4A00E0", "#2948ff", "#1D2671", "#191654", "#134E5E", "#4b134f", "#1D2671", "#093637",};

    private Drawable getGradDrawable(){
        // Each array has eight entries, so the inclusive range 0..7 reaches every pair.
        int randomCol = getRandomNumberInRange(0, 7);
        int red = Color.parseColor(colorPrimary[randomCol]);
        int green = Color.parseColor(colorSecondary[randomCol]);
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {red,green});
        gradient.setCornerRadius(0f);
        return gradient;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.position = position;
        Package packageBean = children.get(position);
        if (packageBean != null) {
            holder.tvHeadTitle.setText(packageBean.getTitle());
            // A new gradient is picked on every bind, so a row's header color can change when the
            // row scrolls back into view.
            holder.tvHeadTitle.setBackground(getGradDrawable());
            if (!SupportUtil.isEmptyOrNull(packageBean.getShortDescription())) {
                // Paragraph tags are stripped before Html.fromHtml so the description is not
                // wrapped in paragraph spacing. An empty or null description clears any text left
                // from a recycled row.
                holder.tvDesc.setText(Html.fromHtml(removePadding(packageBean.getShortDescription())));
            } else {
                holder.tvDesc.setText("");
            }
        }
    }

    private String removePadding(String text) {
        if (text != null && text.contains("<p>")) {
            return text.replaceAll("<p>", "").replaceAll("</p>", "");
        }
        return text;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTitle;
        TextView tvHeadTitle;
        TextView tvPrice;
        TextView tvDesc;
        View viewSubscribe;
        int position;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvHeadTitle = view.findViewById(R.id.tvHeadTitle);
            tvPrice = view.findViewById(R.id.tvPrice);
            tvDesc = view.findViewById(R.id.tvDesc);
            viewSubscribe = view.findViewById(R.id.buySubscription);


            view.findViewById(R.id.buySubscription).setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.buySubscription) {
                SupportUtil.openSubscriptionPlan(context);
            } else {
                // Any tap outside the subscribe button opens the package at the stored position,
                // read from children at the moment of the click.
                AppApplication.getInstance().getMockerSDKPaid().openPackageActivityWithData(context, imagePath, children.get(position));
            }
        }
    }

}

/*
 * Shows the user's name, photo and point balance with a list of slabs fetched from a remote config
 * each time the screen starts. The intent's "type" extra picks the mode. When it is true, which is
 * also the default, slabs are ad-free days bought with points and the fixed one-day row is shown.
 * Otherwise slabs are points bought with money and that row is hidden. onCreate reads preferences
 * and the extra before building the toolbar and views, because both branch on isAdFreeActivity.
 * Each successful fetch rebuilds the slab rows and writes the returned balance back to
 * preferences.
 */
package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.config.config.ConfigManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.helper.util.BaseUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.model.AdsPointsSlabConfig;
import gk.gkcurrentaffairs.util.CircleTransform;
import gk.gkcurrentaffairs.util.SharedPrefUtil;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.HashMap;
import java.util.Map;

public class AdFreePointsActivity extends AppCompatActivity implements View.OnClickListener {
    private LayoutInflater inflater;
    private TextView tvUserName, tvPoints;
    private String userName;
    private AppCompatImageView ivProfilePic;
    private String photoUrl;
    private LinearLayout linearLayout;
    private View oneDayPoints, oneDayVideo, oneDayDivider;
    /**
     * True for the ad-free mode; read from the "type" extra in initData.
     */
    private boolean isAdFreeActivity;
    /**
     * Parsed result of the latest fetch; null until the first successful fetch and replaced by
     * each later one.
     */
    private AdsPointsSlabConfig adFreeConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_free_points);
        // initData must run first: setupToolbar and initView both read isAdFreeActivity, which it
        // sets.
        initData();
        setupToolbar();
        initView();
        loadData();
    }

    private void loadData() {
        // With no stored photo URL the bundled default picture is shown instead of loading one.
        if (!photoUrl.equalsIgnoreCase("")) {
            // Picasso loads the photo asynchronously, resizes it to 125x125, center-crops it and
            // clips it to a circle.
            AppApplication.getInstance().getPicasso().load(photoUrl).
                    resize(125, 125).centerCrop()
                    .transform(new CircleTransform()).into(ivProfilePic);
        } else {
            ivProfilePic.setImageResource(R.mipmap.default_dp);
        }

        tvUserName.setText(userName);
    }

    private void initView() {
        tvUserName = findViewById(R.id.tvUserName);
        tvPoints = findViewById(R.id.tvPoints);
        ivProfilePic = findViewById(R.id.ivProfilePic);
        linearLayout = findViewById(R.id.linearLayout);
        inflater = LayoutInflater.from(this);
        oneDayPoints = findViewById(R.id.oneDayPoints);
        oneDayPoints.setOnClickListener(this);
        oneDayVideo = findViewById(R.id.oneDayVideo);
        oneDayVideo.setOnClickListener(this);
        oneDayDivider = findViewById(R.id.oneDayDivider);

        // The fixed one-day row and its divider appear only in ad-free mode.
        if (!isAdFreeActivity)
            hideOneDayPoints();
    }

    private void initData() {
        photoUrl = SharedPrefUtil.getString("photoUrl");
        userName = SharedPrefUtil.getString("userName");
        // A missing extra yields true, so a caller that passes nothing opens the ad-free mode.
        isAdFreeActivity = getIntent().getBooleanExtra("type", true);
    }

    private void hideOneDayPoints() {
        oneDayDivider.setVisibility(View.GONE);
        oneDayPoints.setVisibility(View.GONE);
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(isAdFreeActivity ? "Ad Free" : "Earn Points");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Only the fixed one-day row is handled here, and it maps to slab index 0, the same index
        // the first fetched row passes.
        if (view.getId() == R.id.oneDayPoints) {
            onClickSlab(0);
        }
    }

    /**
     * Inflates one row for the slab at position without attaching it, so it is added explicitly at
     * the end. The labels depend on the mode. For a slab with benefits 7 and cost 100, ad-free
     * mode shows "7 DAYS" and "100 Points", while the other mode shows "7 Points" and "100 Rs".
     */
    private void addRows(int position) {
        View inflatedLayout = inflater.inflate(R.layout.ad_free_slab_item, linearLayout, false);
        final ImageView cardImageview = inflatedLayout.findViewById(R.id.iv_image);
        TextView tvBenefits = inflatedLayout.findViewById(R.id.tvBenefits);
        TextView tvCost = inflatedLayout.findViewById(R.id.tvCost);
        cardImageview.setImageResource(R.mipmap.calendar);

        if (isAdFreeActivity) {
            tvBenefits.setText(adFreeConfig.getSlab().get(position).getBenefits() + " DAYS");
            tvCost.setText(adFreeConfig.getSlab().get(position).getCost() + " Points");
        } else {
            tvBenefits.setText(adFreeConfig.getSlab().get(position).getBenefits() + " Points");
            tvCost.setText(adFreeConfig.getSlab().get(position).getCost() + " Rs");
        }

        // position is effectively final, so each row's listener captures its own index.
        inflatedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSlab(position);
            }
        });

        linearLayout.addView(inflatedLayout);
    }

    private void onClickSlab(int position) {
        // Selecting a slab currently has no effect.
    }

    /**
     * Shared by every failure path of fetchData: failed call, empty body, unparsable JSON or a
     * null parse result.
     */
    private void showNoData() {
        Toast.makeText(this, "Error, Pleas try later.", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching on every start refreshes slabs and balance whenever the screen returns;
        // loadSlabData clears the old rows first.
        fetchData();
    }

    private void fetchData() {
        BaseUtil.showDialog(this, "Fetching Data....", false);
        Map<String, String> map = new HashMap<>(1);
        // The user id is the only parameter; the endpoint name differs by mode.
        map.put("uid", AppApplication.getInstance().getLoginSdk().getUserId());
        AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_paid", isAdFreeActivity ? "ads-free-slab-config" : "points-plan", map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String responseData) {
                // The dialog is hidden first, so it closes on success and on every error branch
                // alike.
                BaseUtil.hideDialog();
                if (isSuccess && !SupportUtil.isEmptyOrNull(responseData)) {
                    try {
                        Gson gson = ConfigManager.getGson();
                        // Gson can yield null here, for example for a body that is JSON null; that
                        // case is treated as a failure below.
                        adFreeConfig = gson.fromJson(responseData, AdsPointsSlabConfig.class);
                        if (adFreeConfig != null)
                            loadSlabData();
                        else
                            showNoData();
                    } catch (JsonSyntaxException e) {
                        showNoData();
                        e.printStackTrace();
                    }
                } else {
                    showNoData();
                }
            }
        });
    }

    private void loadSlabData() {
        // Assumes the parsed config carries both a slab list and a user object.
        int len = adFreeConfig.getSlab().size();

        // The rows of an earlier fetch (onStart fetches again) are replaced.
        linearLayout.removeAllViews();
        for (int i = 0; i < len; i++) {
            addRows(i);
        }
        tvPoints.setText("Available points : " + adFreeConfig.getUser().getUserPoints());
        // The one-day row is also hidden when the first fetched slab has benefits equal to 1. For
        // example, a first slab of 1 hides it and a first slab of 7 keeps it.
        if (len > 0 && adFreeConfig.getSlab().get(0).getBenefits() == 1)
            hideOneDayPoints();

        // The fetched balance overwrites any earlier value stored under "userPoints".
        SharedPrefUtil.setInt("userPoints", adFreeConfig.getUser().getUserPoints());
    }
}

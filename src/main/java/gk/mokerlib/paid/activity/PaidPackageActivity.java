package gk.mokerlib.paid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.Package;
import gk.mokerlib.paid.network.PaidNetwork;
import gk.mokerlib.paid.util.PaidPurchase;
import gk.mokerlib.paid.util.PaidTestUtil;

/**
 * A test series: its picture, description and tests, fetched by id (also when the caller passed
 * it, for its tests and whether the user has it). Until the user bought it a button buys it; its
 * tests stay locked until then.
 */
public class PaidPackageActivity extends PaidBaseActivity {

    private int packageId;
    private String imageUrl;

    public static Intent getIntent(Context context, String imageUrl, int packageId, Package packageBean) {
        return new Intent(context, PaidPackageActivity.class).putExtra("image_url", imageUrl).putExtra("package_id", packageId)
                .putExtra("package", packageBean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sdk == null) {
            return;
        }
        setContentView(R.layout.paid_detail);
        packageId = getIntent().getIntExtra("package_id", 0);
        imageUrl = getIntent().getStringExtra("image_url");
        Package packageBean = (Package) getIntent().getSerializableExtra("package");
        setTitleBar(packageBean != null ? packageBean.getTitle() : getString(R.string.paid_packages));
        if (packageBean != null) {
            showPackage(packageBean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sdk != null) {
            loadPackage();
        }
    }

    private void loadPackage() {
        showProgress(true);
        PaidNetwork.get(this, "get-package", PaidNetwork.params("id", String.valueOf(packageId)), new TypeToken<Package>() {
        }, new Response.Callback<Package>() {
            @Override
            public void onSuccess(Package packageBean) {
                setTitleBar(packageBean.getTitle());
                showPackage(packageBean);
                showList(packageBean.getTests(), R.layout.paid_item_test, (view, test, position) ->
                        PaidTestUtil.bindTestRow(PaidPackageActivity.this, view, test, packageBean.getTitle(), v -> buy(packageBean)));
            }

            @Override
            public void onFailure(Exception e) {
                showError(e);
            }
        });
    }

    private void showPackage(Package packageBean) {
        ((TextView) findViewById(R.id.paid_detail_title)).setText(packageBean.getTitle());
        ((TextView) findViewById(R.id.paid_detail_info)).setText(packageBean.getNoOfTests() + " tests | "
                + (packageBean.isPurchased() ? getString(R.string.paid_purchased) : "₹" + packageBean.getPrice()));
        TextView description = findViewById(R.id.paid_detail_desc);
        description.setVisibility(View.VISIBLE);
        description.setText(Html.fromHtml(packageBean.getDescription() != null ? packageBean.getDescription() : ""));
        String image = getImageUrl(packageBean);
        if (!TextUtils.isEmpty(image)) {
            ImageView imageView = findViewById(R.id.paid_detail_image);
            imageView.setVisibility(View.VISIBLE);
            sdk.getPicasso().load(image).placeholder(R.drawable.paid_placeholder).error(R.drawable.paid_placeholder).into(imageView);
        }
        Button buy = findViewById(R.id.paid_detail_button);
        buy.setText(getString(R.string.paid_buy, packageBean.getPrice()));
        buy.setVisibility(packageBean.isPurchased() ? View.GONE : View.VISIBLE);
        buy.setOnClickListener(v -> buy(packageBean));
    }

    private void buy(Package packageBean) {
        PaidPurchase.buy(this, PaidPurchase.TYPE_PACKAGE, packageBean.getId(), packageBean.getPrice(), packageBean.getTitle(), isPurchased -> loadPackage());
    }

    /**
     * The picture the caller gave, or the package's picture in the folder the caller gave.
     */
    private String getImageUrl(Package packageBean) {
        if (imageUrl != null && imageUrl.endsWith("/")) {
            return TextUtils.isEmpty(packageBean.getImage()) ? null : imageUrl + packageBean.getImage();
        }
        return imageUrl;
    }
}

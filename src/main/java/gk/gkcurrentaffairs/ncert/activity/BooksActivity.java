/*
 * Screen listing the PDF books for one subject, with the subject id and name taken from the
 * launching intent. When online, onCreate reads the highest stored book id for the subject on a
 * background thread, then passes it to SupportUtil.fetchBooksPdfName with this activity as the
 * callback. Both onResume and that callback's onCustomResponse reload the list from the database
 * through DataFromDB. The isFirstHit flag lets the empty-list message appear only after a network
 * response. Tapping a row opens the PDF viewer with a URL built by getFileUrl.
 */
package gk.gkcurrentaffairs.ncert.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.statistics.BaseStatsAdsActivity;
import com.helper.callback.NetworkListener;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.SubjectModel;
import gk.gkcurrentaffairs.ncert.adapter.SubjectsAdapter;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.PDFViewerHandler;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class BooksActivity extends BaseStatsAdsActivity implements SupportUtil.OnCustomResponseNet, SubjectsAdapter.OnClick {

    private View llNoData;
    private int subjectId = 0;
    private String subjectName = "";
    private SubjectsAdapter adapter;

    /**
     * This same list instance is passed to the adapter in init, so it must be refilled in place
     * and never reassigned.
     */
    private ArrayList<SubjectModel> beanArrayList = new ArrayList<>();
    private DbHelper dbHelper;
    /**
     * Stays true until onCustomResponse runs. While it is true, an empty database result does not
     * show the empty state.
     */
    private Boolean isFirstHit = true;

    /**
     * A positive id gives the download route. For example, id 12 and "a.pdf" give base +
     * "download-pdf/12/a.pdf", while id 0 or lower gives base + "a.pdf".
     */
    private String getFileUrl(int book_id, String pdf_name) {
        if (book_id > 0) {
            return AppPreferences.getBaseUrl_3(this) + "download-pdf/" + book_id + "/" + pdf_name;
        } else {
            return AppPreferences.getBaseUrl_3(this) + pdf_name;
        }
    }

    /**
     * Created lazily on first use, so background callers and onComplete all share one helper.
     */
    private DbHelper getDbHelper() {
        if (dbHelper == null)
            dbHelper = AppApplication.getInstance().getDBObject();
        return dbHelper;
    }

    private void init() {
        llNoData = findViewById(R.id.llNoData);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SubjectsAdapter(this, beanArrayList, this);
        recyclerView.setAdapter(adapter);
    }

    public void getDataIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the extra is absent, so subjectId stays 0 in that case.
            subjectId = bundle.getInt("subjectId");
            subjectName = bundle.getString("subjectName");
            addStatistics(getStatisticsLevel(subjectId, subjectName));
            if (!TextUtils.isEmpty(subjectName)) getSupportActionBar().setTitle(subjectName);
        } else finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getDataIntent();


        // With no connection no fetch starts and isFirstHit stays true, so onResume shows only
        // what is already stored.
        if (!SupportUtil.isNotConnected(this)) {
            TaskRunner.getInstance().executeAsync(new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    // A one-element array lets the inner Callable hand its result out, since a
                    // captured local variable cannot be assigned from inside it.
                    final int[] maxid = new int[1];
                    getDbHelper().callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            maxid[0] = getDbHelper().fetchMaxBookId(subjectId);
                            return null;
                        }
                    });
                    return maxid[0];
                }
            }, new TaskRunner.Callback<Integer>() {
                @Override
                public void onComplete(Integer result) {
                    // Sends the highest stored book id for this subject to the fetch, and this
                    // activity, as a SupportUtil.OnCustomResponseNet, receives the reply in
                    // onCustomResponse.
                    SupportUtil.fetchBooksPdfName(subjectId, result, BooksActivity.this);
                }
            });
        } else
            Toast.makeText(this, "Internet is not working Please check your internat", Toast.LENGTH_SHORT).show();

        // The adapter is created here, before onResume's first DataFromDB run whose callback calls
        // adapter.notifyDataSetChanged.
        init();

        SupportUtil.initAds(findViewById(R.id.adView), this, 0);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onCustomItemClick(int position, boolean isLongClick) {
        // Passes the book's id, title, PDF name, base URL and the full download URL from
        // getFileUrl for the tapped position.
        PDFViewerHandler.openActivity(this, beanArrayList.get(position).getId(), beanArrayList.get(position).getTitle(),
                beanArrayList.get(position).getPdf(), AppPreferences.getBaseUrl_3(this), getFileUrl(beanArrayList.get(position).getId(), beanArrayList.get(position).getPdf()), null,
                "translater_host", true);
    }

    @Override
    public void onCustomResponse(boolean success, String Cat_ids) {
        // The success flag is not checked. Any reply clears isFirstHit and reloads from the
        // database, so a still-empty list now shows the no-data text.
        isFirstHit = false;
        new DataFromDB().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new DataFromDB().execute();
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        // Shows the retry view only when nothing has been loaded yet, so a list already on screen
        // stays in place.
        if (beanArrayList == null || beanArrayList.size() <= 0)
            BaseUtil.showNoDataRetry(llNoData, retry);
    }

    /**
     * Reads the books from the database off the UI thread, then fills beanArrayList and updates
     * the views in the callback.
     */
    class DataFromDB {

        public void execute() {
            final ArrayList<SubjectModel> list = new ArrayList<>();
            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    getDbHelper().callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            // Fills a separate list on a background thread; the adapter's list is
                            // replaced and the adapter told about the change only in onComplete.
                            getDbHelper().fetchBooksPdfNames(list, subjectId);
                            return null;
                        }
                    });
                    return null;
                }
            }, new TaskRunner.Callback<Void>() {
                @Override
                public void onComplete(Void result) {
                    // Swapping the contents on the callback thread keeps the adapter's list
                    // unchanged while the background query is still filling the separate list.
                    beanArrayList.clear();
                    beanArrayList.addAll(list);
                    adapter.notifyDataSetChanged();
                    // When rows exist the no-data view is hidden. When the list is empty and
                    // isFirstHit is false, the message is shown and the list hidden. When it is
                    // empty before any reply, the views are left unchanged.
                    if (beanArrayList.size() > 0)
                    {
                        llNoData.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                    else if (!isFirstHit) {
                        findViewById(R.id.noAdapterTextView).setVisibility(View.VISIBLE);
                        findViewById(R.id.recyclerView).setVisibility(View.GONE);
                    }
                }
            });

        }
    }
}

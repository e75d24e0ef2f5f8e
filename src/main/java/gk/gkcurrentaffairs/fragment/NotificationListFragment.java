/*
 * Lists stored notifications and lets the user open or delete them. Every resume loads the rows
 * from DbHelper on a background task and copies them into the list the adapter shares, and
 * handleList then switches to a "No Data" panel when that list is empty. Adapter clicks arrive in
 * onCustomClick. A remove deletes the row in the database in the background and drops it from
 * memory at once. An open, when online, rebuilds a launch intent from the row's JSON data, hands
 * its extras to HomeActivity and marks the row read once.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.helper.task.TaskRunner;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.adapter.NotificationListAdapter;
import gk.gkcurrentaffairs.bean.NotificationListBean;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class NotificationListFragment extends Fragment implements NotificationListAdapter.OnCustomClick {

    private View view;
    private Activity activity;
    private View llNoData;
    private RecyclerView mRecyclerView;
    NotificationListAdapter mAdapter;

    private ArrayList<NotificationListBean> notificationListBeans;
    private DbHelper dbHelper;

    /**
     * The list is created once here, so the adapter and every later reload share the same
     * instance, which is only ever cleared and refilled.
     */
    public NotificationListFragment() {
        notificationListBeans = new ArrayList<>();
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.rv_row2);
        // Any exception thrown while laying out children is printed and swallowed, so a layout
        // failure leaves the list as it is instead of ending the activity.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        SwipeRefreshLayout pullRefreshLayout = view.findViewById(R.id.pullRefreshLayout);
        // Pull-to-refresh is switched off; the list is reloaded only in onResume.
        pullRefreshLayout.setEnabled(false);

        llNoData = view.findViewById(R.id.llNoData);
        mAdapter = new NotificationListAdapter(notificationListBeans, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Kept in a field because handleList looks up the no-data text views from it after
        // creation.
        view = inflater.inflate(R.layout.fragment_notification_list, container, false);
        activity = getActivity();
        initView(view);
        return view;
    }

    private void handleList() {
        // A non-empty list hides the placeholder and refreshes the rows. An empty one shows the
        // placeholder with its "No Data" title and hides the sub-text.
        if (notificationListBeans.size() > 0) {
            llNoData.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        } else {
            llNoData.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tvNoData)).setText("No Data");
            view.findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tvNoDataSub).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCustomClick(int position, boolean isRemove) {
        // The id is read before the row is removed from memory, so the background delete targets
        // the right record; handleList then shows the placeholder if that was the last row.
        if (isRemove) {
            deleteNotification(notificationListBeans.get(position).getId());
            notificationListBeans.remove(position);
            mAdapter.notifyDataSetChanged();
            handleList();
        } else {
            // With no connection only a toast is shown, and the row is neither opened nor marked
            // read.
            if (SupportUtil.isConnected(activity)) {
                Intent intent = new Intent();
                try {
                    NotificationListBean notificationListBean = notificationListBeans.get(position);
                    // The stored data string must be valid JSON. Any failure here or in the next
                    // two calls is caught below, which also skips the read mark.
                    SupportUtil.updateNotificationIntent(new JSONObject(notificationListBean.getData()), intent, notificationListBean.getNotificationId(), notificationListBean.getUuid());
                    AppApplication.getInstance().removeItemNotificationIdList(notificationListBean.getUuid());
                    HomeActivity.getInstance().initBundle(intent.getExtras());
                    // Marks the row read only on its first open. The database update runs on the
                    // calling thread, unlike delete and load, and the in-memory flag is set so the
                    // adapter can redraw it.
                    if(!notificationListBean.isClicked()){
                        markReadNotification(notificationListBean.getTitle(),notificationListBean.getUuid());
                        notificationListBeans.get(position).setClicked(true);
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                SupportUtil.showToastInternet(activity);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume; fetchNotificationList fills a fresh list whose rows then
        // replace the shown ones on the main thread.
        new DataFromDB().execute();
    }

    /**
     * Fetched lazily from the application and then reused by the load, delete and read-mark calls.
     */
    private DbHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = AppApplication.getInstance().getDBObject();
        }
        return dbHelper;
    }


    class DataFromDB {

        public void execute() {
            // Rows are collected into this local list on the worker thread and copied into the
            // shared list only in onComplete. The adapter's list is therefore never changed off
            // the callback.
            final ArrayList<NotificationListBean> loaded = new ArrayList<>();
            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Every database access in this class that runs on a worker thread goes
                    // through callDBFunction with an inner Callable.
                    getDbHelper().callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            getDbHelper().fetchNotificationList(loaded);
                            return null;
                        }
                    });
                    return null;
                }
            }, new TaskRunner.Callback<Void>() {
                @Override
                public void onComplete(Void result) {
                    notificationListBeans.clear();
                    notificationListBeans.addAll(loaded);
                    mAdapter.notifyDataSetChanged();
                    handleList();
                }
            });
        }
    }

    /**
     * Fire-and-forget: there is no callback, and the in-memory list has already been updated by
     * the caller.
     */
    private void deleteNotification(final int id) {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                getDbHelper().callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        getDbHelper().deleteNotification(id);
                        return null;
                    }
                });
                return null;
            }
        });
    }

    private void markReadNotification(final String title,final String uuid) {
        // Runs synchronously on whatever thread calls it, which from onCustomClick is the click
        // handler's thread.
        getDbHelper().updateNotificationRead(title, uuid);
    }

}

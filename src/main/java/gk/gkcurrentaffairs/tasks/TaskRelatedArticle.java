/*
 * Picks up to five entries from a list of HomeBeans in the background and delivers them to the
 * caller. execute() runs getTopFiveUnreadArticles through TaskRunner.executeAsync and passes its
 * result unchanged to listener.onSuccess.
 */
package gk.gkcurrentaffairs.tasks;

import com.helper.callback.Response;
import com.helper.task.TaskRunner;

import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.bean.ListBean;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class TaskRelatedArticle {
    private final ArrayList<HomeBean> articleBeans;
    private final Response.Status<ArrayList<ListBean>> listener;

    public TaskRelatedArticle(ArrayList<HomeBean> articleBeans, Response.Status<ArrayList<ListBean>> listener) {
        this.articleBeans = articleBeans;
        this.listener = listener;
    }

    /**
     * The scan keeps, in order, entries whose id is nonzero and whose isTrue() is false, and
     * records each one's original index with setPos on the caller's own bean. If matches sit at
     * indices 0, 2, 3, 5, 7 and 9, the first five are kept and the method returns on reaching 9.
     * An empty input gives an empty list.
     */
    private ArrayList<ListBean> getTopFiveUnreadArticles() {
        int j = 0;
        int MAX_SIZE = 5;
        ArrayList<ListBean> list = new ArrayList<>(MAX_SIZE);
        for (int i = 0; i < articleBeans.size(); i++) {
            if (articleBeans.get(i).getId() != 0 && !articleBeans.get(i).isTrue()) {
                if (j >= MAX_SIZE) return list;
                HomeBean listBean = articleBeans.get(i);
                listBean.setPos(i);
                list.add(listBean);
                ++j;
            }
        }
        return list;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<ArrayList<ListBean>>() {
            @Override
            public ArrayList<ListBean> call() throws Exception {
                return getTopFiveUnreadArticles();
            }
        }, new TaskRunner.Callback<ArrayList<ListBean>>() {
            @Override
            public void onComplete(ArrayList<ListBean> result) {
                listener.onSuccess(result);
            }
        });

    }
}

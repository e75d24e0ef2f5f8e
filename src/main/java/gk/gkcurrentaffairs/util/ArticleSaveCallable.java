/*
 * Background task that fetches the application's DbHelper and passes it, together with itself, to
 * an ArticleInsertCallable run through the helper's callDBFunction. It exposes the parsed list and
 * the originating callback for that insert to read.
 */
package gk.gkcurrentaffairs.util;

import gk.gkcurrentaffairs.AppApplication;

import java.util.List;
import java.util.concurrent.Callable;

class ArticleSaveCallable implements Callable<Void> {

    final ArticleNetworkCallback networkCallback;
    final List serverList;

    ArticleSaveCallable(ArticleNetworkCallback networkCallback, List serverList) {
        this.networkCallback = networkCallback;
        this.serverList = serverList;
    }

    @Override
    public Void call() throws Exception {
        DbHelper dbObject = AppApplication.getInstance().getDBObject();
        dbObject.callDBFunction(new ArticleInsertCallable(this, dbObject));
        return null;
    }
}

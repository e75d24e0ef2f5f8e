/*
 * Inserts the parsed article list into the database, using the category id and PDF flag from the
 * originating network callback. It reaches both through the save callable that created it.
 */
package gk.gkcurrentaffairs.util;

import java.util.List;
import java.util.concurrent.Callable;

class ArticleInsertCallable implements Callable<Void> {

    final ArticleSaveCallable saveCallable;
    final DbHelper dbHelper;

    ArticleInsertCallable(ArticleSaveCallable saveCallable, DbHelper dbHelper) {
        this.saveCallable = saveCallable;
        this.dbHelper = dbHelper;
    }

    @Override
    public Void call() throws Exception {
        DbHelper dbHelper=this.dbHelper;
        List serverList = this.saveCallable.serverList;
        ArticleNetworkCallback networkCallback = this.saveCallable.networkCallback;
        dbHelper.insertArticle(serverList, networkCallback.catId, networkCallback.isPdf, false);
        return null;
    }
}

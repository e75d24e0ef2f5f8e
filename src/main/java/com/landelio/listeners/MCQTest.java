package com.landelio.listeners;

/**
 * Answers of the question downloads of MCQTestHandler.
 */
public interface MCQTest {

    interface Download {
        /**
         * True when the questions are in the library database and the test can open.
         */
        void openMCQ(boolean success);
    }

    /**
     * queryOrData is either a query or an error text, so read success first.
     */
    interface DownloadWithQuery {
        /**
         * On success the query that selects the downloaded questions; on failure the error.
         */
        void openMCQ(boolean success, String queryOrData);
    }
}

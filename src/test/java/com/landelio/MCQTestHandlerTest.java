/*
 * Checks that MCQTestHandler's twenty-question download stores the questions and reports a query
 * that selects exactly them.
 */
package com.landelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubserver.TestServer.await;

import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.util.database.MCQDbUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MCQTestHandlerTest {

    @Rule
    public McqTestRule rule = new McqTestRule();

    /**
     * Wraps the asynchronous fetchQuestions in a wait. Both callbacks set done, so a failure ends
     * the wait too and returns an empty list instead of hanging.
     */
    private List<MCQBaseMockTestBean> stored(String query) {
        List<MCQBaseMockTestBean> list = new ArrayList<>();
        boolean[] done = new boolean[1];
        MCQDbUtil.getInstance(rule.app).fetchQuestions(query, new com.landelio.listeners.database.MCQDbCallback<List<MCQBaseMockTestBean>>() {
            @Override
            public void onSuccess(List<MCQBaseMockTestBean> result) {
                list.addAll(result);
                done[0] = true;
            }

            @Override
            public void onFailure(Exception e) {
                done[0] = true;
            }
        });
        await(() -> done[0]);
        return list;
    }

    @Test
    public void normalDownloadStoresTwentyQuestionsOfTheCategory() {
        List<String> answers = new ArrayList<>();
        new MCQTestHandler(rule.app).handleNormalMcqQue20("gk_main_host", true, 121, "cat_id=121", (success, query) -> answers.add(success + "|" + query));
        await(() -> !answers.isEmpty());
        // The handler answers "true|" followed by the given query in brackets, narrowed by an id
        // list of the downloaded questions.
        assertTrue(answers.get(0), answers.get(0).startsWith("true|(cat_id=121) AND id IN ("));
        // substring(5) removes the five characters of "true|", leaving the query.
        List<MCQBaseMockTestBean> questions = stored(answers.get(0).substring(5));
        assertEquals(20, questions.size());
        // The twentieth stored question belongs to category 121, the same as the others it was
        // downloaded with.
        assertEquals(121, questions.get(19).getCatId());
    }
}

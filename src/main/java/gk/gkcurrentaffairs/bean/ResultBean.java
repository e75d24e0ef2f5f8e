/*
 * Read-only result holder with getters only; correctAns against numberQue gives the score, for
 * example 7 of 10, and timeTaken and date are strings kept as received.
 */
package gk.gkcurrentaffairs.bean;

/**
 * A stored quiz result.
 */
public class ResultBean {

    private String title;
    private String date;
    private boolean isCompleted;
    private int correctAns;
    private int numberQue;
    private String timeTaken;

    public int getCorrectAns() {
        return correctAns;
    }

    public String getDate() {
        return date;
    }

    public int getNumberQue() {
        return numberQue;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCompleted() {
        return isCompleted;
    }
}

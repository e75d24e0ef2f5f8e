/*
 * Holds one attempt of a test as plain fields that screens and presenters fill and read. The test
 * presenter builds it at submit and stores it. The result presenter shows it and, where the test
 * asks, sends its counts, score and time to the server for a rank. The rank and the database id
 * are filled in later, on the same object.
 */
package com.landelio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One attempt of a test: the counts, the score by the test's marking, the time taken and the
 * questions with the user's answers (for the solutions).
 */
public class MCQResultDataBean implements Serializable {

    /**
     * Row id from the database insert at submit. It stays 0 when that insert fails, and the rank
     * update uses it to find the row.
     */
    private int id;
    private int testId;
    /**
     * Set at submit from the category of the test, so a stored attempt can be found again by test
     * id and category id.
     */
    private int catId;
    private String title;
    private int numberQue;
    private int correctAns;
    private int wrongAns;
    private int unattempted;
    /**
     * Kept as doubles, so marks that are not whole numbers survive. submitResult sends both as
     * decimal text, for example 8.0 and 10.0.
     */
    private double score;
    private double totalMarks;
    /**
     * Seconds.
     */
    private long timeTaken;
    private String date;
    /**
     * "rank/total" from the server, or null when the result was not ranked.
     */
    private String rank;
    /**
     * Only the counts, score, time and ids are sent for ranking; the title, date and questions
     * stay on the device.
     */
    private List<MCQBaseMockTestBean> questions;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNumberQue() {
        return numberQue;
    }

    public void setNumberQue(int numberQue) {
        this.numberQue = numberQue;
    }

    public int getCorrectAns() {
        return correctAns;
    }

    public void setCorrectAns(int correctAns) {
        this.correctAns = correctAns;
    }

    public int getWrongAns() {
        return wrongAns;
    }

    public void setWrongAns(int wrongAns) {
        this.wrongAns = wrongAns;
    }

    public int getUnattempted() {
        return unattempted;
    }

    public void setUnattempted(int unattempted) {
        this.unattempted = unattempted;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(double totalMarks) {
        this.totalMarks = totalMarks;
    }

    public long getTimeTaken() {
        return timeTaken;
    }

    public void setTimeTaken(long timeTaken) {
        this.timeTaken = timeTaken;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public List<MCQBaseMockTestBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<MCQBaseMockTestBean> questions) {
        this.questions = questions;
    }
}

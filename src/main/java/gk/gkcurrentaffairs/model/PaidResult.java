/*
 * Holds the state of one paid mock test attempt: the mock and package ids, timing values, status,
 * section count, last positions, titles, and the result and category lists. It has no Gson
 * annotations and is filled through its setters. Being Serializable, its nested lists go with it
 * when it is serialized, so their element types must be Serializable as well. getClone makes a
 * shallow copy through Object.clone.
 */
package gk.gkcurrentaffairs.model;

import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidTestCat;

import java.io.Serializable;
import java.util.List;

public class PaidResult implements Serializable, Cloneable {

    /**
     * id is set to 0 explicitly. Every other number also starts at 0, and every object field at
     * null, until a setter runs.
     */
    private int id=0;
    private int mockId;
    private int packageId;
    /**
     * Three longs hold the time taken and the start and end stamps. Nothing in this class derives
     * one from the others, so callers must keep them consistent.
     */
    private long timeTaken;
    private long startTimeStamp;
    private long endTimeStamp;
    private int status;
    private int sectionCount;
    private int lastSectionPos;
    private int lastQuePos;
    private String date;

    private String packageTitle;
    private String title;

    /**
     * Stored as given; sectionCount is a separate field and is not computed from this nested list.
     */
    private List<List<PaidMockTestResult>> paidMockTestResults;
    private List<PaidTestCat> testCats;

    /**
     * The field is isPracticeTest but the setter is setPracticeTest, so bean-style tools see a
     * property named practiceTest.
     */
    private boolean isPracticeTest;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMockId() {
        return mockId;
    }

    public void setMockId(int mockId) {
        this.mockId = mockId;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public long getTimeTaken() {
        return timeTaken;
    }

    public void setTimeTaken(long timeTaken) {
        this.timeTaken = timeTaken;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setEndTimeStamp(long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public void setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
    }

    public int getLastSectionPos() {
        return lastSectionPos;
    }

    public void setLastSectionPos(int lastSectionPos) {
        this.lastSectionPos = lastSectionPos;
    }

    public int getLastQuePos() {
        return lastQuePos;
    }

    public void setLastQuePos(int lastQuePos) {
        this.lastQuePos = lastQuePos;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<List<PaidMockTestResult>> getPaidMockTestResults() {
        return paidMockTestResults;
    }

    public void setPaidMockTestResults(List<List<PaidMockTestResult>> paidMockTestResults) {
        this.paidMockTestResults = paidMockTestResults;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<PaidTestCat> getTestCats() {
        return testCats;
    }

    public void setTestCats(List<PaidTestCat> testCats) {
        this.testCats = testCats;
    }

    public boolean isPracticeTest() {
        return isPracticeTest;
    }

    public void setPracticeTest(boolean practiceTest) {
        isPracticeTest = practiceTest;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * The copy is shallow, so the lists are shared.
     */
    public PaidResult getClone() throws CloneNotSupportedException {
        // The exception is declared rather than caught, so callers must handle
        // CloneNotSupportedException even though Cloneable is implemented.
        return ((PaidResult) this.clone());
    }
}

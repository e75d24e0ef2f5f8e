/*
 * Gson model of one test series, read from "get-packages" for list rows. The list rows use the
 * title, test count, price, short description and purchased flag.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A test series sold on the paid server: its tests (in the detail only) and whether the user
 * bought it.
 */
public class Package implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * This count is what rows display, so it does not depend on whether tests was sent.
     */
    @Expose
    @SerializedName("no_of_tests")
    private int noOfTests;
    /**
     * The price is a whole number shown after "₹"; for example, 499 is shown as "₹499".
     */
    @Expose
    @SerializedName("price")
    private int price;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("short_description")
    private String shortDescription;
    /**
     * This flag chooses between the purchased label and the price in the package list.
     */
    @Expose
    @SerializedName("is_purchased")
    private boolean isPurchased;
    /**
     * This stays null when the answer has no "tests" key, so code that reads list answers must not
     * expect it.
     */
    @Expose
    @SerializedName("tests")
    private List<PaidTest> tests;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getNoOfTests() {
        return noOfTests;
    }

    public int getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public boolean isPurchased() {
        return isPurchased;
    }

    public List<PaidTest> getTests() {
        return tests;
    }
}

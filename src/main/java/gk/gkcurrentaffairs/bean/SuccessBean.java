package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of send-error; isinsert is "Success" when the report was stored.
 */
public class SuccessBean {

    /**
     * A string, not a flag. It is null when the key is missing, and that never matches "Success".
     */
    @Expose
    @SerializedName("isinsert")
    private String isinsert;

    public String getIsinsert() {
        return isinsert;
    }
}

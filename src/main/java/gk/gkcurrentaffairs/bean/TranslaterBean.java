/*
 * Holds a translation result read from JSON by Gson: a numeric code, a language string, the list
 * of translated text pieces and a detected-language object, each filled from the JSON key named in
 * its annotation.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TranslaterBean {

    /**
     * Integer rather than int, so a response without "code" leaves this null instead of 0.
     */
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("lang")
    @Expose
    private String lang;
    /**
     * Stays null when the JSON has no "text" key, so callers of getText must handle null.
     */
    @SerializedName("text")
    @Expose
    private List<String> text = null;
    @SerializedName("detected")
    @Expose
    private Detected detected;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Detected getDetected() {
        return detected;
    }

    public void setDetected(Detected detected) {
        this.detected = detected;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public List<String> getText() {
        return text;
    }

    public void setText(List<String> text) {
        this.text = text;
    }

}

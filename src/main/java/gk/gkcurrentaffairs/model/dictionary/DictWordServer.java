/*
 * Gson target for one dictionary response, holding three parts under their own JSON keys: an
 * OtherData object, a list of OTenEntity rows under "oten_data", and an EngTitle object under
 * "word_data".
 */
package gk.gkcurrentaffairs.model.dictionary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DictWordServer {

    @SerializedName("other_data")
    @Expose
    private OtherData otherData;
    /**
     * Starts as null, not an empty list, so a response without "oten_data" makes getOtenTitleList
     * return null, and a caller must handle that.
     */
    @SerializedName("oten_data")
    @Expose
    private List<OTenEntity> otenTitleList = null;
    @SerializedName("word_data")
    @Expose
    private EngTitle wordData;

    public List<OTenEntity> getOtenTitleList() {
        return otenTitleList;
    }

    public OtherData getOtherData() {
        return otherData;
    }

    public EngTitle getWordData() {
        return wordData;
    }

    public void setOtenTitleList(List<OTenEntity> otenData) {
        otenTitleList = otenData;
    }

    public void setOtherData(OtherData otherData) {
        this.otherData = otherData;
    }

    public void setWordData(EngTitle wordData) {
        this.wordData = wordData;
    }

}

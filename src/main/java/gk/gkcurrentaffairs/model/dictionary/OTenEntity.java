/*
 * Gson-mapped row holding a serial number and two strings, "ot" and "en". It also has Parcel-style
 * members, a CREATOR, describeContents and writeToParcel, that write the three values in a fixed
 * order. getBody is a second name for the "ot" text.
 */
package gk.gkcurrentaffairs.model.dictionary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OTenEntity {

    public static final Parcelable.Creator<OTenEntity> CREATOR = new Parcelable.Creator<OTenEntity>() {
        @Override
        public OTenEntity createFromParcel(Parcel source) {
            return null;
        }

        @Override
        public OTenEntity[] newArray(int size) {
            return new OTenEntity[size];
        }
    };
    @SerializedName("serial")
    private Integer serial;

    @SerializedName("ot")
    private String ot;

    @SerializedName("en")
    private String en;

    /**
     * Gson can build through this no-argument constructor, and every field stays null until JSON
     * or a setter fills it.
     */
    public OTenEntity() {
    }

    /**
     * Returns the same value as getOt.
     */
    public String getBody() {
        return getOt();
    }

    public String getEn() {
        return en;
    }

    public String getOt() {
        return ot;
    }

    public Integer getSerial() {
        return serial;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setOt(String ot) {
        this.ot = ot;
    }

    public void setSerial(Integer serial) {
        this.serial = serial;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes ot, then en, then serial, so any reader must read them in that order. writeInt takes
     * a primitive int, so a null serial is unboxed and throws NullPointerException.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getOt());
        dest.writeString(this.getEn());
        dest.writeInt(this.getSerial());
    }

    /**
     * Fills all three fields at once, and any argument may be null, including serial.
     */
    public OTenEntity(Integer serial, String ot,String en) {
        this.serial = serial;
        this.ot = ot;
        this.en = en;
    }
}

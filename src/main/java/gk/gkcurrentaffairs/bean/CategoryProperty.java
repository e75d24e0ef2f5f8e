/*
 * Extends MCQCategoryProperty with an image resource, night-mode icon, ranking and a JSON
 * other-properties string, and can copy itself. getOtherProperties parses that string into an
 * OtherPropertyModel on each call. getClone wraps clone so callers never have to handle
 * CloneNotSupportedException.
 */
package gk.gkcurrentaffairs.bean;

import com.helper.util.GsonParser;
import com.landelio.bean.MCQCategoryProperty;

import gk.gkcurrentaffairs.model.OtherPropertyModel;

import java.io.Serializable;

public class CategoryProperty extends MCQCategoryProperty implements Serializable, Cloneable {

    private String imageResource;
    private String nightModeIcon;
    private int ranking;
    private String otherProperties;

    public CategoryProperty() {
    }

    /**
     * Passes the flag straight to the superclass constructor; it adds no state here.
     */
    public CategoryProperty(boolean key) {
        super(key);
    }

    /**
     * Despite its name, returns a plain new instance with every field at its default; there is no
     * builder chain.
     */
    public static CategoryProperty Builder() {
        return new CategoryProperty();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Parses otherProperties afresh on every call, so each call returns a new object. If
     * otherProperties is null, Gson's fromJson returns null.
     */
    public <T> T fromJson(Class<T> classOfT) {
        return GsonParser.getGson().fromJson(otherProperties, classOfT);
    }

    /**
     * getId and setId are aliases for the superclass's catId.
     */
    public int getId() {
        return getCatId();
    }

    public String getImageResource() {
        return imageResource;
    }

    /**
     * getImageResourceName and getImageResource, and their setters, share the single imageResource
     * field.
     */
    public String getImageResourceName() {
        return imageResource;
    }

    public String getNightModeIcon() {
        return nightModeIcon;
    }

    public OtherPropertyModel getOtherProperties() {
        return fromJson(OtherPropertyModel.class);
    }

    public int getRanking() {
        return ranking;
    }

    public void setId(int catId) {
        this.setCatId(catId);
    }

    public void setImageResource(String imageResource) {
        this.imageResource = imageResource;
    }

    public void setImageResourceName(String imageResourceName) {
        this.imageResource = imageResourceName;
    }

    public void setNightModeIcon(String nightmodeIcon) {
        nightModeIcon = nightmodeIcon;
    }


    public void setOtherProperties(String otherProperties) {
        this.otherProperties = otherProperties;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    /**
     * If cloning fails, the stack trace is printed and a fresh empty instance is returned, so the
     * caller gets no copied values.
     */
    @Override
    public CategoryProperty getClone() {
        try {
            return (CategoryProperty) clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return new CategoryProperty();
        }
    }
}

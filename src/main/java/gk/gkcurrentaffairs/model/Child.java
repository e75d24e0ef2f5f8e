/*
 * Gson model for one child entry with id, parent id, title, image and a list of packages. It is
 * Serializable and extends BaseAdModelClass.
 */
package gk.gkcurrentaffairs.model;

import com.midanix.BaseAdModelClass;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Child extends BaseAdModelClass implements Serializable{

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Typed as Object so the image key may hold any JSON value; Gson then fills it with a string,
     * number, map or list to match.
     */
    @SerializedName("image")
    @Expose
    private Object image;
    /**
     * Holds gk.mokerlib.paid.model.Package, not the Package class in this package.
     */
    @SerializedName("packages")
    @Expose
    private List<gk.mokerlib.paid.model.Package> packages = null;
    @SerializedName("parent_id")
    @Expose
    private Integer parentId;
    @SerializedName("title")
    @Expose
    private String title;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Object getImage() {
        return image;
    }

    public void setImage(Object image) {
        this.image = image;
    }

    public List<gk.mokerlib.paid.model.Package> getPackages() {
        return packages;
    }

    public void setPackages(List<gk.mokerlib.paid.model.Package> packages) {
        this.packages = packages;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}

package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A category of the sub-category tree with its own children. Null children means a leaf.
 */
public class ServerCatListBean extends ServerCatBean implements Serializable {

    /**
     * Children are plain ServerCatBean, so the tree is two levels deep: a child carries no
     * children of its own.
     */
    @Expose
    @SerializedName("children")
    private List<ServerCatBean> catBeans;

    public List<ServerCatBean> getCatBeans() {
        return catBeans;
    }

    public void setCatBeans(List<ServerCatBean> catBeans) {
        this.catBeans = catBeans;
    }
}

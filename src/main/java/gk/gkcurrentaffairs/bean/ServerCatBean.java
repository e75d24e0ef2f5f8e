package gk.gkcurrentaffairs.bean;

/**
 * A category as the server sends it; all fields come from CatRankBean.
 */
public class ServerCatBean extends CatRankBean {
}

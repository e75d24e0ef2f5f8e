/*
 * Holds integer item type codes as constants that implementing classes and callers share.
 */
package gk.gkcurrentaffairs.listeners;

public interface HomeItemType {
    int TYPE_COMMON = 0;
    int TYPE_GK_STATE = 3;
    int TYPE_LIVE_EXAM = 1038;
    int TYPE_TOP_VIEW=1028;
}

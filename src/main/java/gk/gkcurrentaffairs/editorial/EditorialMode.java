/*
 * Controls setClickableString: NORMAL gives tappable words, any other value gives selectable text.
 */
package gk.gkcurrentaffairs.editorial;

public enum EditorialMode {
    NORMAL, TAKE_NOTE
};

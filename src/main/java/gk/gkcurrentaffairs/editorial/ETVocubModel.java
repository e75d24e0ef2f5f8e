package gk.gkcurrentaffairs.editorial;

/**
 * A saved vocabulary word with its meaning and the day it was saved.
 */
public class ETVocubModel {

    /**
     * equals is not overridden, so list lookups match by identity. WordsActivity.onDelete finds
     * its row only if that same instance is still in the list.
     */
    private String word;
    private String meaning;
    private String date;

    public String getDate() {
        return date;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getWord() {
        return word;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public void setWord(String word) {
        this.word = word;
    }
}

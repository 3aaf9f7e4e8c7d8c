/*
 * Plain holder of one favourite row, filled through its setters and read back through its getters,
 * with no checks on the values.
 */
package helpers;

/**
 * One favourite row of the words table: the English word, its Urdu meaning and the marker, "11"
 * when it was marked by word and "22" when it was marked by meaning.
 */
public class FavoriteItem {
    /**
     * All three stay null until their setters run.
     */
    private String word, meaning, favourite;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getFavourite() {
        return favourite;
    }

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }
}

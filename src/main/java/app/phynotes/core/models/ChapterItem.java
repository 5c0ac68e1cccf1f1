package app.phynotes.core.models;

/**
 * One row of the chapter list: its label, its title and the PDF asset that holds it.
 */
public class ChapterItem {

    public String number;
    public String title;
    public String pdf;

    public ChapterItem(String number, String title, String pdf) {
        this.number = number;
        this.title = title;
        this.pdf = pdf;
    }
}

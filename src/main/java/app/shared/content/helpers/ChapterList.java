/*
 * Appends one chapter, built from its label, title and PDF asset name, to the caller's list.
 */
package app.shared.content.helpers;

import app.phynotes.core.models.ChapterItem;

import java.util.ArrayList;

public class ChapterList {

    public static void addChapter(String number, String title, String pdf, ArrayList<ChapterItem> chapters) {
        chapters.add(new ChapterItem(number, title, pdf));
    }
}

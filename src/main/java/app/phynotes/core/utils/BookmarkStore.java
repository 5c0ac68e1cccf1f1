package app.phynotes.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where one chapter's bookmarks are kept: key is made from the chapter's slug.
 */
public class BookmarkStore {

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public String key;

    public BookmarkStore(Context context, String slug) {
        preferences = context.getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
        key = "bookmarks_" + slug;
    }
}

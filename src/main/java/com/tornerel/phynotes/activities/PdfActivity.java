/*
 * Shows one chapter PDF from the app's assets and keeps page bookmarks for that chapter. onCreate
 * reads the "title" and "pdf" extras, turns the title into a slug that keys a BookmarkStore, loads
 * the asset into PDFView with a password assembled in tagBuilder, and restores saved bookmarks
 * into a sorted set. onPageChanged keeps currentPage current. The bookmark toggle and its checked
 * state rely on it, and onDestroy writes the set back in the bracketed form that onCreate parses.
 * The menu also offers a correction email, a full-screen reading mode that back undoes, sharing
 * the asset through a FileProvider, and a bottom sheet of bookmarks whose taps jump to a page.
 */
package com.tornerel.phynotes.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.theming.styles.ThemeUtils;
import app.phynotes.core.listeners.CloseBookmarkSheetClickListener;
import app.phynotes.core.adapters.BookmarkAdapter;
import app.phynotes.core.utils.AppPrefs;
import app.phynotes.core.utils.BookmarkStore;
import app.phynotes.core.utils.InterstitialAdManager;
import app.phynotes.core.utils.ToastHelper;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tornerel.phynotes.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TreeSet;

public class PdfActivity extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener, BookmarkAdapter.OnBookmarkClickListener {

    public Toolbar toolbar;
    public TextView titleText;

    public PDFView pdfView;

    public String pdfName;
    /**
     * The page index reported by PDFView's page-change callback. It is 0 until the first change.
     */
    public int currentPage;

    public AppPrefs prefs;

    public boolean nightMode;

    /**
     * Holds the document password. It is built in onCreate and handed to the PDF configurator.
     */
    public StringBuilder tagBuilder = new StringBuilder();

    /**
     * A TreeSet keeps pages unique and sorted, so its toString gives a form like "[3, 7, 12]" that
     * onCreate can parse back.
     */
    public TreeSet<Integer> bookmarkedPages = new TreeSet<>();

    public BottomSheetDialog bookmarkSheet;

    public ImageView closeButton;
    public RecyclerView bookmarkRecycler;

    public BookmarkStore bookmarkStore;

    /**
     * The title lowercased with spaces turned into hyphens. For example, "Simple Harmonic Motion"
     * becomes "simple-harmonic-motion" and names the bookmark storage for that chapter.
     */
    public String fileSlug;

    public InterstitialAdManager adManager;
    public ToastHelper toaster;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = new AppPrefs(this);
        adManager = new InterstitialAdManager(this);
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(ThemeUtils.getThemeStyle(prefs.getThemeName()));
        setContentView(R.layout.activity_pdf);
        nightMode = prefs.isNightMode();
        toolbar = findViewById(R.id.toolbar);
        pdfView = findViewById(R.id.pdfView);
        titleText = findViewById(R.id.toolbar_title);
        if (nightMode) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            // The popup theme sets the style of the overflow menu so it suits the toolbar colour.
            toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Dark);
        } else {
            toolbar.setBackgroundColor(prefs.getAccentColor());
            toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Light);
        }
        String title = getIntent().getStringExtra("title");
        // The "title" extra is required: a missing extra makes replace throw a
        // NullPointerException here.
        fileSlug = getIntent().getStringExtra("title").replace(" ", "-").toLowerCase();
        bookmarkStore = new BookmarkStore(this, fileSlug);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            titleText.setText(title);
        }
        pdfName = getIntent().getStringExtra("pdf");

        if (!prefs.isAdFree()) {
            adManager.loadFullScreenAd(getResources().getString(R.string.full_screen_ad_1));
        }

        // The password is assembled one character at a time and used only as configurator.password
        // below.
        tagBuilder.append('P');
        tagBuilder.append('D');
        tagBuilder.append('F');
        tagBuilder.append('_');
        tagBuilder.append('P');
        tagBuilder.append('A');
        tagBuilder.append('S');
        tagBuilder.append('S');
        tagBuilder.append('W');
        tagBuilder.append('O');
        tagBuilder.append('R');
        tagBuilder.append('D');

        // Set up the viewer for the PDF asset and load it
        PDFView.Configurator configurator = pdfView.fromAsset(pdfName);
        configurator.nightMode = nightMode;
        // currentPage is still 0 at this point, so the document always opens at its first page.
        configurator.defaultPage = currentPage;
        configurator.onPageChangeListener = this;
        configurator.annotationRendering = true;
        configurator.onLoadCompleteListener = this;
        // Pages scroll vertically rather than swiping sideways.
        configurator.swipeHorizontal = false;
        configurator.scrollHandle = new DefaultScrollHandle(this);
        configurator.password = tagBuilder.toString();
        // load is called only after every configurator field is set. Fields changed afterwards
        // would not apply to this load.
        configurator.load();

        // The saved value has the form "[3, 7, 12]". Stripping the brackets and whitespace leaves
        // "3,7,12", which is split and parsed. onDestroy removes the key when the set is empty, so
        // a value saved there always holds at least one number.
        String storedBookmarks = bookmarkStore.preferences.getString(bookmarkStore.key, null);
        if (storedBookmarks != null) {
            storedBookmarks = storedBookmarks.replace("[", "").replace("]", "").replaceAll("\\s", "");
            String[] bookmarkIntegers = storedBookmarks.split(",");
            for (String i : bookmarkIntegers) {
                bookmarkedPages.add(Integer.parseInt(i));
            }
        }

        // Toasts are tied to pdfView. Several menu actions below depend on this helper.
        toaster = new ToastHelper(this, pdfView);
    }

    @Override
    public void onDestroy() {
        // Bookmarks are written back only here, as the set's toString form, or the key is removed
        // when the set is empty.
        if (!bookmarkedPages.isEmpty()) {
            bookmarkStore.editor = bookmarkStore.preferences.edit();
            bookmarkStore.editor.putString(bookmarkStore.key, bookmarkedPages.toString()).apply();
        } else {
            // Every bookmark was removed, so the stored list goes too
            bookmarkStore.editor = bookmarkStore.preferences.edit();
            bookmarkStore.editor.remove(bookmarkStore.key).apply();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.papers_menu, menu);
        // The checked state reflects whether currentPage is bookmarked at the moment the menu is
        // built.
        menu.findItem(R.id.menu_bookmark_it).setChecked(bookmarkedPages.contains(currentPage));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow simply finishes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.menu_corrections) {
            Intent sendEmailIntent = new Intent(Intent.ACTION_SEND);
            sendEmailIntent.setType("message/rfc822");
            sendEmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@notes.example"});
            sendEmailIntent.putExtra(Intent.EXTRA_SUBJECT, "Correction in Physics Notes of the app...");
            startActivity(Intent.createChooser(sendEmailIntent, "Mail Us:"));
            return true;
        } else if (id == R.id.menu_distraction_free_mode) {
            // Distraction-free mode hides the action bar and sets the fullscreen window flag.
            // onBackPressed undoes both.
            getSupportActionBar().hide();
            toaster.showToast(getString(R.string.entered_distraction_free_mode));
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return true;
        } else if (id == R.id.menu_share) {
            // The asset is copied into the cache folder that the FileProvider shares.
            File pdfFile = new File(getCacheDir(), pdfName);
            // Try-with-resources closes both streams. The asset is copied in 8192-byte chunks
            // until read stops returning a positive count. An IOException is rethrown unchecked,
            // which ends the share attempt with a crash.
            try (InputStream in = getAssets().open(pdfName); OutputStream out = new FileOutputStream(pdfFile)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            // The authority is the package name plus ".provider". It has to match the FileProvider
            // authority declared for the app, or getUriForFile throws.
            Uri pdfUri = FileProvider.getUriForFile(
                    this,
                    getApplicationContext().getPackageName() + ".provider",
                    pdfFile);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
            shareIntent.setType("application/pdf");
            // The read grant lets the app chosen from the share chooser open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share Via"));
            return true;
        } else if (id == R.id.menu_bookmark_it) {
            // The toggle adds or removes currentPage, updates the item's check mark and shows the
            // affected page index in a toast.
            if (bookmarkedPages.contains(currentPage)) {
                bookmarkedPages.remove(currentPage);
                item.setChecked(false);
                toaster.showToast(getString(R.string.removed_bookmark) + " " + currentPage);
            } else {
                bookmarkedPages.add(currentPage);
                item.setChecked(true);
                toaster.showToast(getString(R.string.added_bookmark) + " " + currentPage);
            }
            return true;
        } else if (id == R.id.menu_view_bookmarks) {
            // With no bookmarks, no sheet is built and only a toast is shown.
            if (!bookmarkedPages.isEmpty()) {
                bookmarkSheet = new BottomSheetDialog(this);
                bookmarkSheet.setContentView(getLayoutInflater().inflate(R.layout.bottom_sheet_bookmark_layout, null));
                bookmarkRecycler = bookmarkSheet.findViewById(R.id.recyclerView);
                closeButton = bookmarkSheet.findViewById(R.id.btn_close);
                if (closeButton != null) {
                    closeButton.setOnClickListener(new CloseBookmarkSheetClickListener(this));
                }
                // The adapter receives the live bookmark set, and this activity receives its taps
                // through OnBookmarkClick.
                BookmarkAdapter bookmarkAdapter = new BookmarkAdapter(PdfActivity.this, bookmarkedPages, this);
                // Bookmarks are laid out in a grid four columns wide.
                bookmarkRecycler.setLayoutManager(new GridLayoutManager(PdfActivity.this, 4));
                bookmarkRecycler.setAdapter(bookmarkAdapter);
                bookmarkSheet.setCanceledOnTouchOutside(false);
                bookmarkSheet.show();
            } else {
                toaster.showToast(getString(R.string.no_bookmarks));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // While the action bar is hidden, back only restores it and clears fullscreen mode. The
        // next back press leaves the screen.
        if (!getSupportActionBar().isShowing()) {
            getSupportActionBar().show();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Every page change is tracked so that bookmarking acts on the page currently in view.
        currentPage = page;
    }

    @Override
    public void loadComplete(int pageCount) {
    }

    @Override
    public void OnBookmarkClick(int page) {
        // bookmarkSheet is always set before this runs, because taps come only from the sheet
        // built in the view-bookmarks branch.
        pdfView.jumpTo(page);
        bookmarkSheet.dismiss();
    }
}

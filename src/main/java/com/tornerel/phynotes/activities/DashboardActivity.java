/*
 * Shows the app's main screen: a themed toolbar and navigation drawer, an optional banner ad, and
 * a scrolling list of 38 chapters. Tapping a chapter opens it in PdfActivity, with its title and
 * asset file name passed as extras. Colours come from AppPrefs: night mode uses the fixed primary
 * colour, and other modes use the saved accent colour. Drawer items either toggle night mode, open
 * the store page, or are passed on to the options menu handler, which handles sharing. The first
 * back press, when the drawer is not open, shows a rating sheet once; its "rate" flag is saved
 * before the sheet appears.
 */
package com.tornerel.phynotes.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.content.helpers.ChapterList;
import app.theming.styles.ThemeUtils;
import app.phynotes.core.listeners.RateLaterClickListener;
import app.phynotes.core.listeners.RateYesClickListener;
import app.phynotes.core.adapters.ChapterAdapter;
import app.phynotes.core.models.ChapterItem;
import app.phynotes.core.utils.AppPrefs;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.tornerel.phynotes.R;

import java.util.ArrayList;

/**
 * The activity is its own listener for drawer item selection and for banner ad events, so those
 * callbacks are implemented below.
 */
public class DashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, MaxAdViewAdListener {

    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public TextView titleText;
    public AppPrefs prefs;
    public Button leftButton, rightButton;
    public RelativeLayout bottomLayout;
    public TextView statusText;
    public MaxAdView adView;
    public int lastPosition = 0;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Filled in onCreate, in chapter order. Adapter positions index straight into this list when a
     * chapter is tapped.
     */
    public ArrayList<ChapterItem> chapters = new ArrayList<>();
    public ChapterAdapter chapterAdapter;
    public RecyclerView recyclerView;

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and does nothing else on that press.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // The "rate" flag defaults to false, so the first back press shows the sheet. It is
            // set to true before the sheet is shown, whichever button the user later picks, so the
            // sheet appears at most once for the saved preferences.
            if (!prefs.preferences.getBoolean("rate", false)) {
                // A new editor is taken from the shared preferences and stored back on prefs
                // before the write.
                prefs.editor = prefs.preferences.edit();
                prefs.editor.putBoolean("rate", true).apply();
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
                bottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.bottom_sheet_rate_dialog_layout, null));
                // These views come from the inflated rate layout and are looked up through the
                // dialog, not through the activity.
                bottomLayout = bottomSheetDialog.findViewById(R.id.relBottom);
                statusText = bottomSheetDialog.findViewById(R.id.txtStat);
                leftButton = bottomSheetDialog.findViewById(R.id.btnLeft);
                rightButton = bottomSheetDialog.findViewById(R.id.btnRight);
                if (leftButton != null) {
                    leftButton.setBackground(ContextCompat.getDrawable(this, R.drawable.button_border));
                    leftButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
                    // The "later" listener receives only the activity.
                    leftButton.setOnClickListener(new RateLaterClickListener(this));
                }
                if (rightButton != null) {
                    rightButton.setBackground(ContextCompat.getDrawable(this, R.drawable.button_bg));
                    rightButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
                    rightButton.setTextColor(prefs.getAccentColor());
                    // The label is the localized "yes" string followed by " !".
                    rightButton.setText(getResources().getString(R.string.yes) + " !");
                    // Unlike the "later" listener, the "yes" listener receives the dialog as well
                    // as the activity.
                    rightButton.setOnClickListener(new RateYesClickListener(this, bottomSheetDialog));
                }
                bottomLayout.setBackgroundColor(prefs.getAccentColor());
                // A touch outside the sheet does not dismiss it, so the user has to act on the
                // sheet itself.
                bottomSheetDialog.setCanceledOnTouchOutside(false);
                bottomSheetDialog.show();
            } else {
                // Once the flag is set, back falls through to the default behaviour and finishes
                // the activity.
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // prefs must exist before setTheme. The theme must be set before setContentView so the
        // inflated views use it.
        prefs = new AppPrefs(this);
        setTheme(ThemeUtils.getThemeStyle(prefs.getThemeName()));
        setContentView(R.layout.activity_dashboard);

        navigationView = findViewById(R.id.nav_view);
        drawerLayout = findViewById(R.id.drawer_layout);
        titleText = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        adView = findViewById(R.id.maxAdView);

        // This is the first header view of the drawer, recoloured below together with the toolbar.
        View headerView = navigationView.getHeaderView(0);

        // Night mode uses the fixed primary colour for the toolbar and drawer header. Otherwise
        // both take the accent colour saved in prefs.
        if (prefs.isNightMode()) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            headerView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            toolbar.setBackgroundColor(prefs.getAccentColor());
            headerView.setBackgroundColor(prefs.getAccentColor());
        }

        // For ad-free users no listener is set and no ad is loaded. The banner only becomes
        // visible in onAdLoaded.
        if (!prefs.isAdFree()) {
            adView.setListener(this);
            adView.loadAd();
        }

        // A null tint list keeps each menu icon's own colours instead of tinting them.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        // The night-mode item's checked state mirrors the saved preference each time the screen is
        // created.
        navigationView.getMenu().findItem(R.id.nav_night_mode).setChecked(prefs.isNightMode());

        // getSupportActionBar returns null until the toolbar is installed here.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // The built-in title is hidden, and the app name is shown in the custom toolbar
            // TextView instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            titleText.setText(getString(R.string.app_name));
        }

        // The toggle links the toolbar's navigation icon to the drawer. syncState sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        // Each entry pairs a display number, a title and an asset file name. List position 0 is
        // chapter "1.", so tapping position 4 opens "Newton's Laws of Motion" from b5.pdf.
        ChapterList.addChapter("1.", "Mathematics in Physics", "b1.pdf", chapters);
        ChapterList.addChapter("2.", "Units, Dimensions & Measurements", "b2.pdf", chapters);
        ChapterList.addChapter("3.", "Motion in One Dimension", "b3.pdf", chapters);
        ChapterList.addChapter("4.", "Motion in Two Dimension", "b4.pdf", chapters);
        ChapterList.addChapter("5.", "Newton's Laws of Motion", "b5.pdf", chapters);
        ChapterList.addChapter("6.", "Friction", "b6.pdf", chapters);
        ChapterList.addChapter("7.", "Work, Energy, Power & Collision", "b7.pdf", chapters);
        ChapterList.addChapter("8.", "Rotational Motion", "b8.pdf", chapters);
        ChapterList.addChapter("9.", "Gravitation", "b9.pdf", chapters);
        ChapterList.addChapter("10.", "Mechanical Properties of Solids", "b10.pdf", chapters);
        ChapterList.addChapter("11.", "Mechanical Properties of Fluids", "b11.pdf", chapters);
        ChapterList.addChapter("12.", "Kinetic Theory of Gases", "b12.pdf", chapters);
        ChapterList.addChapter("13.", "Thermometry,Thermal Expansion and Calorimetry", "b13.pdf", chapters);
        ChapterList.addChapter("14.", "Thermodynamic Processes", "b14.pdf", chapters);
        ChapterList.addChapter("15.", "Transmission of Heat", "b15.pdf", chapters);
        ChapterList.addChapter("16.", "Simple Harmonic Motion", "b16.pdf", chapters);
        ChapterList.addChapter("17.", "Wave Motion", "b17.pdf", chapters);
        ChapterList.addChapter("18.", "Electric Current & Resistance", "b18.pdf", chapters);
        ChapterList.addChapter("19.", "ElectroStatics", "b19.pdf", chapters);
        ChapterList.addChapter("20.", "Capacitance", "b20.pdf", chapters);
        ChapterList.addChapter("21.", "Alternating Current", "b21.pdf", chapters);
        ChapterList.addChapter("22.", "ElectroMagnetic Induction", "b22.pdf", chapters);
        ChapterList.addChapter("23.", "Elasticity", "b23.pdf", chapters);
        ChapterList.addChapter("24.", "Surface Tension", "b24.pdf", chapters);
        ChapterList.addChapter("25.", "Fluid Mechanics", "b25.pdf", chapters);
        ChapterList.addChapter("26.", "Magnetic Effects of Current", "b26.pdf", chapters);
        ChapterList.addChapter("27.", "Magnetism", "b27.pdf", chapters);
        ChapterList.addChapter("28.", "Electron, Photon, PhotoElectric Effect & X-Rays", "b28.pdf", chapters);
        ChapterList.addChapter("29.", "Atomic Structure", "b29.pdf", chapters);
        ChapterList.addChapter("30.", "Nuclear Physics & RadioActivity", "b30.pdf", chapters);
        ChapterList.addChapter("31.", "Solids & Semiconductor Devices", "b31.pdf", chapters);
        ChapterList.addChapter("32.", "Valve & Digital Electronics", "b32.pdf", chapters);
        ChapterList.addChapter("33.", "Reflection of Light", "b33.pdf", chapters);
        ChapterList.addChapter("34.", "Refraction of Light", "b34.pdf", chapters);
        ChapterList.addChapter("35.", "Optical Instruments", "b35.pdf", chapters);
        ChapterList.addChapter("36.", "Wave Optics", "b36.pdf", chapters);
        ChapterList.addChapter("37.", "ElectroMagnetic Waves", "b37.pdf", chapters);
        ChapterList.addChapter("38.", "Photometry", "b38.pdf", chapters);

        recyclerView = findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(this);
        chapterAdapter = new ChapterAdapter(chapters, this);
        // The list's overall size does not depend on its item contents, so RecyclerView can skip
        // some layout passes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(chapterAdapter);
        // The click listener is stored on the adapter as a field rather than passed to its
        // constructor.
        chapterAdapter.listener = new ChapterAdapter.OnChapterClickListener() {
            @Override
            public void OnChapterClick(int position, View view) {
                Intent intent = new Intent(DashboardActivity.this, PdfActivity.class);
                // PdfActivity reads these two extras. It also derives its bookmark storage key
                // from "title", so every launch must supply both.
                intent.putExtra("title", chapters.get(position).title);
                intent.putExtra("pdf", chapters.get(position).pdf);
                startActivity(intent);
            }
        };
    }

    /**
     * Opens url in a viewer app. If starting it throws, for example when no app can handle it,
     * fallbackUrl is tried. An exception from that second start is not caught.
     */
    public final void openLink(String url, String fallbackUrl) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
            startActivity(i);
        }
    }

    /** Opens this app's store page, or its web page when no store app takes it. */
    public void openStorePage() {
        // Both addresses carry this app's package name. The market scheme is tried first, and the
        // web address is used only if starting the market intent throws.
        openLink("market://details?id=" + getPackageName(), "https://play.google.com/store/apps/details?id=" + getPackageName());
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_night_mode) {
            // Flips the saved night mode; setDefaultNightMode recreates the activity in it.
            boolean nightMode = !prefs.isNightMode();
            prefs.editor = prefs.preferences.edit();
            prefs.editor.putBoolean("nightMode", nightMode).apply();
            AppCompatDelegate.setDefaultNightMode(nightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        } else if (id == R.id.nav_rate) {
            openStorePage();
        } else {
            // Any other drawer item goes to onOptionsItemSelected, which acts only on menu_share.
            onOptionsItemSelected(item);
        }
        // The drawer closes after every item. Returning true marks the item as handled.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // The banner stays hidden until an ad actually arrives, and automatic refresh starts only
        // then.
        adView.setVisibility(View.VISIBLE);
        adView.startAutoRefresh();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    /**
     * A failed load is ignored, so the banner simply stays hidden. The other empty callbacks
     * likewise need no action.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the share menu show in the toolbar.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_share) {
            Intent sendIntent = new Intent();
            // The share text is a fixed message. The system chooser lets the user pick the
            // receiving app.
            String shareBody = "Prepare for JEE with Physics Notes from this amazing app.\n" + "https://play.google.com/store/apps/details?id=com.example.notes";
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sendIntent, "Share via"));
        }
        // Every item is reported as handled, including ids passed in from the drawer, so none
        // reach the superclass.
        return true;
    }
}

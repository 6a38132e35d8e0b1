/*
 * Guides the user through three keyboard setup steps and shows the current one on screen. The step
 * lives in setup_step. onResume derives it from the system input method state through
 * checkKeyboardExists. InputMethodChangeReceiver updates it when the system broadcasts an input
 * method change. Both then call setScreen, which restyles the step indicators, texts and buttons.
 * The settings button acts on the current step, and pressing back asks the user to rate the app
 * before leaving.
 */
package com.cydabex.customkeyboard.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cydabex.customkeyboard.R;
import com.cydabex.customkeyboard.SoftKeyboard;
import com.cydabex.customkeyboard.Utils.AnalyticsClass;
import com.cydabex.customkeyboard.Utils.UncachedInputMethodManagerUtils;
import com.cydabex.customkeyboard.ads.AdUtils;
import com.cydabex.customkeyboard.service.MyService;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {


    ImageView mMenu;

    AnalyticsClass analyticsClass;

    private InputMethodManager mImm;

    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 68;

    /**
     * Current setup step: 1 when this keyboard is not enabled in the system, 2 when it is enabled
     * but not the default, and 3 when it is the default. It starts at 1 and is recomputed in
     * onResume before the screen is drawn.
     */
    int setup_step = 1;

    public AlertDialog alertDialog;
    /**
     * Static handle to the live instance, so finishActivity can close it from a static context. It
     * is set in onCreate and cleared in onDestroy only by the instance it points to.
     */
    private static Activity activity;

    RelativeLayout finishButton;
    RelativeLayout settingsButton;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it updates the screen only while
     * this activity exists.
     */
    private InputMethodChangeReceiver mReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Asks for microphone access at startup if it has not already been granted.
        checkAndRequestPermissions();

    analyticsClass = new AnalyticsClass(this);
    analyticsClass.sendScreenAnalytics(this,"MainActivity");

        // Show Banner Ad
        LinearLayout adContainer = findViewById(R.id.banner_container);
        AdUtils.showBannerAd(adContainer, this.getString(R.string.banner_ad_id), this);


        // Initialize the InputMethodChangeReceiver
        mReceiver = new InputMethodChangeReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED);
        // This registration must be paired with the unregisterReceiver call in onDestroy, or the
        // receiver leaks past the activity.
        registerReceiver(mReceiver, filter);


        Toolbar toolbar = findViewById(R.id.custom_toolbar);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.ime_name));
        }

        activity = this;

        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);





        settingsButton = findViewById(R.id.setting_button);

        finishButton = findViewById(R.id.finish_button);

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                analyticsClass.sendEventAnalytics("settingsButton","settingsButton");

                // On step 1 the keyboard is not yet enabled, so the system input method settings
                // are opened and work for MyService is queued with the id 1. On steps 2 and 3 the
                // keyboard is already enabled, so the picker lets the user make it the default or
                // switch away from it.
                if (setup_step == 1) {

                    enableKeyBoard();


                    Intent serviceIntent = new Intent(MainActivity.this, MyService.class);
                    MyService.enqueueWork(MainActivity.this, MyService.class, 1, serviceIntent);

                } else {

                    InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imeManager.showInputMethodPicker();

                }
            }
        });


        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsClass.sendEventAnalytics("finishButton","finishButton");

                closeApp();


            }
        });

        mMenu = findViewById(R.id.ivpopup);


        mMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
    }

    private void showMenu() {
        PopupMenu popupMenu = new PopupMenu(this, mMenu);

        popupMenu.getMenuInflater().inflate(R.menu.menu_main, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Items other than rate_us and share do nothing, but the click is still reported
                // as handled by returning true.
                switch (item.getItemId()) {
                    case R.id.rate_us:
                        rateApp();
                        break;

                    case R.id.share:
                        shareMessage();
                        break;


                }
                return true;
            }

            ;
        });

        popupMenu.show();
    }

    private void shareMessage() {

        // The shared text is a fixed prefix followed by the store details link built from this
        // app's package name.
        String appPackageName = getApplication().getPackageName();
        String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The activity is started from the application context rather than the activity, and
        // Android requires FLAG_ACTIVITY_NEW_TASK for that.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: " + url);
        shareIntent.setType("text/plain");
        getApplication().startActivity(shareIntent);
    }

    /**
     * Returns true only when this app's SoftKeyboard is the current default input method, not when
     * it is merely enabled. The secure setting holds a flattened component name, which is
     * unflattened and compared with the SoftKeyboard component.
     */
    public boolean isInputMethodEnabled() {
        String defaultInputMethod = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        ComponentName selectedInputMethod = ComponentName.unflattenFromString(defaultInputMethod);
        ComponentName myInputMethod = new ComponentName(this, SoftKeyboard.class);
        return myInputMethod.equals(selectedInputMethod);
    }


    private void rateApp() {

        // Tries the store app scheme first. If no activity can handle it, startActivity throws,
        // and the web store address is tried instead; that path also finishes this activity. If
        // both attempts fail, the error is swallowed and nothing visible happens.
        try {
            Intent rateIntent = rateIntentForUrl("market://details");
            startActivity(rateIntent);
        } catch (Exception e) {
            try {
                Intent rateIntent = rateIntentForUrl("https://market.android.com/details");
                startActivity(rateIntent);
                this.finish();
            } catch (Exception e2) {

            }

        }
    }

    /**
     * Builds a VIEW intent whose URI is the given base followed by ?id= and this app's package
     * name.
     */
    private Intent rateIntentForUrl(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url + "?id=" + getPackageName()));
    }


    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        // Only the instance that the static field still points to clears it and releases the ad
        // resources. Destroying an older instance after a newer one has set the field therefore
        // leaves the newer reference intact.
        if (activity == this) {
            activity = null;
            AdUtils.INSTANCE.onDestroy();
        }
        super.onDestroy();
    }


    public void enableKeyBoard() {
        // When the user returns from the settings screen, onResume re-derives setup_step, so the
        // screen reflects whatever was changed there.
        startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
    }


    /**
     * Enabled state is checked before default state. For example, a keyboard that is not enabled
     * gives 1, one that is enabled but not the default gives 2, and one that is enabled and the
     * default gives 3.
     */
    private void checkKeyboardExists() {
        if (UncachedInputMethodManagerUtils.isThisImeEnabled(this, mImm)) {
            setup_step = 2;
            if (isInputMethodEnabled())
                setup_step = 3;
        } else setup_step = 1;


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Order matters: the step must be recomputed before setScreen draws it.
        checkKeyboardExists();
        setScreen();

    }

    private void setScreen() {
        // A value outside 1 to 3 leaves the screen unchanged.
        switch (setup_step) {
            case 1:
                setupScreen_1();
                break;
            case 2:
                setupScreen_2();
                break;
            case 3:
                setupScreen_3();
                break;
        }
    }

    /**
     * Lets code with no reference to this activity close it, and does nothing when no instance is
     * alive.
     */
    public static void finishActivity() {
        if (activity != null) activity.finish();
    }

    /**
     * Back never closes the activity directly. It shows the rating dialog: NO finishes the
     * activity, and YES runs rateApp, which finishes the activity only on its web fallback path.
     */
    @Override
    public void onBackPressed() {
        exitAlert();
    }

    public void exitAlert() {
        // Prepare the alert box
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

        alertbox.setTitle("Rate Us");
        alertbox.setMessage("We would like to know your experience, please give us your feedback.");

        alertbox.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                rateApp();

            }


        });
        alertbox.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                finish();
            }
        });

        alertDialog = alertbox.create();

        alertDialog.show();
    }

    /**
     * Each setupScreen method sets every indicator, text, visibility and button background it
     * touches. Moving between steps in any order therefore leaves nothing over from the previous
     * step.
     */
    private void setupScreen_1() {
        findViewById(R.id.step_1).setBackgroundResource(R.drawable.selected_page_drawable);
        findViewById(R.id.step_2).setBackgroundResource(R.drawable.unselected_page_drawable);
        findViewById(R.id.step_3).setBackgroundResource(R.drawable.unselected_page_drawable);

        ((TextView) findViewById(R.id.instructions_text_top)).setText(R.string.step_1_instructions);
        ((TextView) findViewById(R.id.setting_button_text)).setText(R.string.Activate);

        findViewById(R.id.instructions_text_bottom).setVisibility(View.GONE);

        finishButton.setVisibility(View.GONE);

        findViewById(R.id.setting_button).setBackgroundResource(R.drawable.ic_setting_new);
    }

    private void setupScreen_2() {
        findViewById(R.id.step_1).setBackgroundResource(R.drawable.unselected_page_drawable);
        findViewById(R.id.step_2).setBackgroundResource(R.drawable.selected_page_drawable);
        findViewById(R.id.step_3).setBackgroundResource(R.drawable.unselected_page_drawable);

        ((TextView) findViewById(R.id.instructions_text_top)).setText(R.string.step_2_instructions);
        ((TextView) findViewById(R.id.setting_button_text)).setText(R.string.Enable);
        findViewById(R.id.instructions_text_bottom).setVisibility(View.GONE);

        finishButton.setVisibility(View.GONE);

        findViewById(R.id.setting_button).setBackgroundResource(R.drawable.ic_default_new);
    }


    private void setupScreen_3() {
        findViewById(R.id.step_1).setBackgroundResource(R.drawable.unselected_page_drawable);
        findViewById(R.id.step_2).setBackgroundResource(R.drawable.unselected_page_drawable);
        findViewById(R.id.step_3).setBackgroundResource(R.drawable.selected_page_drawable);

        ((TextView) findViewById(R.id.instructions_text_top)).setText(R.string.disable_message);
        ((TextView) findViewById(R.id.setting_button_text)).setText(R.string.Disable);

        // Only step 3 shows the bottom instructions and the finish button, and steps 1 and 2 hide
        // both again.
        findViewById(R.id.instructions_text_bottom).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.instructions_text_bottom)).setText(R.string.step_3_instructions);


        finishButton.setVisibility(View.VISIBLE);

        findViewById(R.id.setting_button).setBackgroundResource(R.drawable.ic_disable_new);
    }


    /**
     * Only the microphone permission is checked. The request is issued only when the list is
     * non-empty, so no prompt appears once the permission has been granted.
     */
    private void checkAndRequestPermissions() {
        int record_audio = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (record_audio != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[0]), REQUEST_ID_MULTIPLE_PERMISSIONS);
        }
    }


    /**
     * Non-static inner class, so it can update the activity's setup_step and views directly. It
     * never sets step 1: a change broadcast yields 3 if this keyboard is now the default and 2
     * otherwise. Only onResume can drop the step back to 1.
     */
    public class InputMethodChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_INPUT_METHOD_CHANGED)) {

                if (isInputMethodEnabled()) {
                    setup_step = 3;
                } else {
                    setup_step = 2;

                }
                setScreen();
            }
        }
    }


    /**
     * Brings up the home screen, then finishes this activity.
     */
    public void closeApp() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }


}

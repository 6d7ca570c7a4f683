package com.pellarex.iphome.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.SettingsActivity;
import com.pellarex.iphome.widget.SettingItem;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the account and profile jobs (J02–J12). */
final class AccountSteps {

    private AccountSteps() {
    }

    /** The main screen switched to the 我的 tab. */
    static ActivityController<MainActivity> userTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Jobs.tab(main.get(), MainActivity.TAB_USER);
        return main;
    }

    static View userView(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_3").getView();
    }

    /** 我的 → title menu. */
    static SettingsActivity settings(MainActivity main) {
        Jobs.tap(userView(main).findViewById(R.id.layout_title).findViewById(R.id.btn_menu));
        return Jobs.next(main, SettingsActivity.class);
    }

    static String value(Activity screen, int id) {
        return ((SettingItem) screen.findViewById(id)).getValue();
    }

    /** Hands what the child screen finished with back to the screen that started it. */
    static void returnTo(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        Jobs.idle();
    }

    /** Taps a button of the last CustomDialog shown. */
    static void answerDialog(boolean positive) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Jobs.tap(dialog.findViewById(positive ? R.id.textView_positive : R.id.textView_negative));
    }

    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }
}

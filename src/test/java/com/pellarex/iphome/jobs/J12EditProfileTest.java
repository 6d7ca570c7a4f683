/*
 * Edits the profile through its sub-screens and checks both the shown rows and the record the
 * server returns. input opens the one-line editor for a row, types, confirms and hands the result
 * back through AccountSteps.returnTo. serverProfile fetches the user by id through ServiceProxy
 * and returns its "result" object. The tests cover a full edit path, nickname and email refusals
 * with the editor's length limit, a good-at save for a seeded account, and the avatar path through
 * two permission requests, image selection and upload.
 */
package com.pellarex.iphome.jobs;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.GoodAtSelectActivity;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.SetGenderActivity;
import com.pellarex.iphome.ui.SingleInputActivity;
import com.pellarex.iphome.ui.ThemeTagsActivity;
import com.pellarex.iphome.ui.UserInfoActivity;
import com.zaaach.citypicker.CityPickerActivity;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.pellarex.iphome.Jobs.tap;
import static com.pellarex.iphome.Jobs.text;
import static com.pellarex.iphome.Jobs.type;
import static com.pellarex.iphome.jobs.AccountSteps.value;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J12EditProfileTest {

    /** Opens the one-line editor from a row, types the text and confirms it back to the profile. */
    static SingleInputActivity input(UserInfoActivity info, int row, String text) {
        // The row must open SingleInputActivity. The editor is returned so callers can read the
        // intent it was started with.
        tap(info, row);
        SingleInputActivity input = Jobs.next(info, SingleInputActivity.class);
        type(input, R.id.editText, text);
        Jobs.tap(input.findViewById(R.id.btn_menu));
        // The editor's result is handed back to info before returning, so callers can then wait on
        // the row or the store.
        AccountSteps.returnTo(info, input);
        return input;
    }

    static JSONObject serverProfile() throws Exception {
        // Reads the server's copy of the user, so the final checks show what was saved remotely,
        // not just what the screens show.
        return Jobs.call(cb -> ServiceProxy.getUserById(IpHomeApp.getInstance(), UserDB.getUserId(), cb))
                .getJSONObject("result");
    }

    @Test
    public void userEditsNicknameGenderGoodAtInterestsAndCity() throws Exception {
        Jobs.signUp("资料");
        MainActivity main = AccountSteps.userTab().get();
        Jobs.tap(AccountSteps.userView(main).findViewById(R.id.layout_user));
        // Built from the intent the user tab started, so the profile screen gets the same extras.
        // The controller is kept for the pause and resume later.
        ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        UserInfoActivity info = screen.get();

        String old = UserDB.getNickname();
        // For an 11-character phone, substring(7) keeps the last four characters, giving a
        // nickname unique to this sign-up.
        String nickname = "改名" + UserDB.getPhone().substring(7);
        SingleInputActivity input = input(info, R.id.item_nickname, nickname);
        // The editor is started with the current nickname in the extra "input".
        assertEquals(old, input.getIntent().getStringExtra("input"));
        Jobs.waitFor("the new nickname", () -> nickname.equals(value(info, R.id.item_nickname)));

        input(info, R.id.editText_signal, "以笔为舟");
        // The signature is edited from the editText_signal row and checked in UserDB instead of on
        // a row.
        Jobs.waitFor("the signature", () -> "以笔为舟".equals(UserDB.getSignal()));
        tap(info, R.id.item_good_at);
        GoodAtSelectActivity goodAt = Jobs.next(info, GoodAtSelectActivity.class);
        // Two options are picked here, and their combined label is checked once the profile screen
        // resumes.
        tap(goodAt, R.id.textView12);
        tap(goodAt, R.id.textView24);
        tap(goodAt, R.id.button_ok);
        Jobs.waitFor("the saved good-at", goodAt::isFinishing);
        tap(info, R.id.item_gender);
        SetGenderActivity gender = Jobs.next(info, SetGenderActivity.class);
        tap(gender, R.id.layout_female);
        tap(gender, R.id.btn_ok);
        Jobs.waitFor("the saved gender", gender::isFinishing);
        // Pausing and resuming lets the profile screen show the gender and good-at values saved by
        // the screens that just finished.
        screen.pause().resume();
        assertEquals("女", value(info, R.id.item_gender));
        assertEquals("资深游戏人", value(info, R.id.item_good_at));

        tap(info, R.id.layout_tag);
        ThemeTagsActivity themes = Jobs.next(info, ThemeTagsActivity.class);
        ViewGroup tags = themes.findViewById(R.id.tag_group);
        // The tags arrive after the screen opens; more than two children are needed so that index
        // 2 exists.
        Jobs.waitFor("the tags", () -> tags.getChildCount() > 2);
        Jobs.tap(tags.getChildAt(0));
        Jobs.tap(tags.getChildAt(2));
        Jobs.tap(themes.findViewById(R.id.btn_menu));
        AccountSteps.returnTo(info, themes);
        // The second tag slot becoming visible shows two interests were saved; the server later
        // holds them joined by a comma.
        Jobs.waitFor("the interests", () -> info.findViewById(R.id.textView_tag_2).isShown());
        assertEquals("玄幻", text(info.getWindow().getDecorView(), R.id.textView_tag_1));

        tap(info, R.id.layout_city);
        // The city picker is never run; its result is delivered straight to info under
        // CityPickerActivity.KEY_PICKED_CITY.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), UserInfoActivity.RESULT_OK,
                new Intent().putExtra(CityPickerActivity.KEY_PICKED_CITY, "杭州"));
        Jobs.waitFor("the new city", () -> "杭州".equals(text(info.getWindow().getDecorView(), R.id.textView_city)));

        JSONObject saved = serverProfile();
        assertEquals(nickname, saved.getString("nickname"));
        // Picking the female option is stored on the server as sex 2.
        assertEquals(2, saved.getInt("sex"));
        assertEquals("杭州", saved.getString("city"));
        assertEquals("资深游戏人", saved.getString("evaluation"));
        assertEquals("玄幻,悬疑", saved.getString("tag"));
        assertEquals("以笔为舟", saved.getString("personalizedSig"));
    }

    @Test
    public void refusedNicknamesAndEmailsAndTheLengthLimit() throws Exception {
        Jobs.signUp("规则");
        String nickname = UserDB.getNickname();
        UserInfoActivity info = Jobs.launch(UserInfoActivity.class);
        input(info, R.id.item_nickname, "");
        // An empty nickname is refused locally, so the toast shows at once.
        assertEquals("昵称不能为空！", Jobs.toast());
        input(info, R.id.item_nickname, "墨白");
        // A nickname that is already taken is refused after a server round trip, so the refusal is
        // waited on, and the row keeps the old nickname.
        Jobs.waitFor("the refusal", () -> info.getString(R.string.error_nickname_already_exist).equals(Jobs.toast()));
        assertEquals(nickname, value(info, R.id.item_nickname));
        input(info, R.id.item_email, "lin.example.com");
        assertEquals("请填写正确的邮箱地址", Jobs.toast());
        // An address without "@" is refused locally, and one with surrounding spaces is saved
        // trimmed.
        input(info, R.id.item_email, " lin@example.com ");
        Jobs.waitFor("the new email", () -> "lin@example.com".equals(value(info, R.id.item_email)));

        // 20 units: a CJK character counts 1, an ASCII one 1/2; a longer insertion is dropped whole
        tap(info, R.id.item_nickname);
        SingleInputActivity limited = Jobs.next(info, SingleInputActivity.class);
        // Worked example: 19 CJK characters use 19 of the 20 units, so the counter shows 1.
        type(limited, R.id.editText, "一二三四五六七八九十一二三四五六七八九");
        assertEquals("1", text(limited.getWindow().getDecorView(), R.id.textView_length));
        // near the limit, the whole text selected and typed over with as many characters is taken
        EditText field = limited.findViewById(R.id.editText);
        // Selecting all 19 characters and replacing them with 19 others stays within 20 units, so
        // the new text is taken.
        field.setSelection(0, field.length());
        field.getText().replace(field.getSelectionStart(), field.getSelectionEnd(), "九八七六五四三二一十九八七六五四三二一");
        assertEquals("九八七六五四三二一十九八七六五四三二一", text(limited.getWindow().getDecorView(), R.id.editText));
        // 20 CJK characters plus "ab" make 20 + 1 = 21 units, over the limit. The field ends
        // empty, so the text is rejected whole rather than cut to fit.
        type(limited, R.id.editText, "一二三四五六七八九十一二三四五六七八九十ab");
        assertEquals("", text(limited.getWindow().getDecorView(), R.id.editText));
    }

    @Test
    public void goodAtWithOnlyATypePickedIsSavedWithoutNull() throws Exception {
        // a seeded account whose 擅长 names no level nor type, so nothing is preselected
        Jobs.signOut();
        // Signs out first, then signs in as the seeded account with its fixed credentials.
        Jobs.signIn("19900000002", "123456");
        ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity info = screen.get();
        // The seeded value shows only the type label.
        assertEquals("少女漫画", value(info, R.id.item_good_at));
        tap(info, R.id.item_good_at);
        GoodAtSelectActivity goodAt = Jobs.next(info, GoodAtSelectActivity.class);
        // With only this option picked, the saved value on the row and on the server is exactly
        // its label, with nothing joined for the missing level.
        tap(goodAt, R.id.textView26);
        tap(goodAt, R.id.button_ok);
        Jobs.waitFor("the saved good-at", goodAt::isFinishing);
        screen.pause().resume();
        assertEquals("动漫人", value(info, R.id.item_good_at));
        assertEquals("动漫人", serverProfile().getString("evaluation"));
    }

    @Test
    public void avatarAsksForBothPermissionsThenIsCroppedAndUploaded() throws Exception {
        Jobs.signUp("头像");
        UserInfoActivity info = Jobs.launch(UserInfoActivity.class);
        tap(info, R.id.layout_avatar);
        // The first tap only asks for CAMERA; after that is granted, the second tap asks for
        // READ_EXTERNAL_STORAGE, and only the third tap starts the selector.
        assertEquals(Manifest.permission.CAMERA, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(info, R.id.layout_avatar);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        // Clears earlier started activities, so the next one read is the selector started by the
        // third tap.
        shadowOf(info).clearNextStartedActivities();
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(info, R.id.layout_avatar);
        Intent selector = shadowOf(info).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), selector.getComponent().getClassName());

        // Writes a 64x48 ARGB PNG into the cache dir to stand as the picked image.
        File photo = new File(info.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(info).receiveResult(selector, UserInfoActivity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
        Jobs.waitFor("the uploaded avatar", () -> !UserDB.getAvatar().isEmpty());
        assertEquals(UserDB.getAvatar(), serverProfile().getString("avatar"));
    }
}

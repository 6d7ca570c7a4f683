/*
 * Exercises ModifyTalentsActivity, where an approved talent edits a showcase of years, intro, a
 * photo, and up to three audio and three video rows. The form rebuilds its rows when the talent
 * record arrives and closes its progress dialog at that moment, so each test waits for the dialog
 * before touching any row. Audio is fed in by chooseAudio, which writes a file of the wanted
 * length and answers the file chooser's result. Uploads finish asynchronously and are polled, and
 * the saved showcase is read back from CertSteps.talents().
 */
package com.pellarex.iphome.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.ui.ModifyTalentsActivity;
import com.pellarex.iphome.ui.MyCertActivity;
import com.pellarex.iphome.widget.AddAudioItem;
import com.pellarex.iphome.widget.AddImageItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class J19TalentShowcaseTest {

    @Test
    public void aTalentShowsYearsIntroPhotoAudioAndVideo() throws Exception {
        CertSteps.talentUser("展示", true, "");
        MyCertActivity mine = Jobs.launch(MyCertActivity.class);
        Jobs.idle();
        // button_talents_modify is present for an approved talent and opens the showcase editor.
        Jobs.tap(mine.findViewById(R.id.button_talents_modify));
        ModifyTalentsActivity form = Jobs.next(mine, ModifyTalentsActivity.class);
        Jobs.waitFor("the talent record", () -> !ShadowDialog.getLatestDialog().isShowing());

        Jobs.tap(form.findViewById(R.id.item_year));
        Dialog years = ShadowDialog.getLatestDialog();
        GridView grid = years.findViewById(R.id.gridview);
        // The cell at index 3 yields 3年, as asserted after confirming with textView_ok.
        Jobs.tap(grid.getChildAt(3).findViewById(R.id.textView));
        Jobs.tap(years.findViewById(R.id.textView_ok));
        assertEquals("3年", Jobs.text(form, R.id.textView_experience));
        ((EditText) form.findViewById(R.id.editText_about)).setText("十年编剧经验");
        AddImageItem photo = (AddImageItem) ((ViewGroup) form.findViewById(R.id.image_list)).getChildAt(0);
        CertSteps.pick(form, photo.findViewById(R.id.imageView));
        // The photo uploads by itself after it is picked, and its URL, compared with the saved
        // imageUrl below, is only final once the status reaches STATUS_SUCCESS.
        Jobs.waitFor("the photo upload", () -> photo.getStatus() == AddImageItem.STATUS_SUCCESS);
        AddAudioItem audio = audio(form);
        // 1024 bytes is far below the 5M limit that the second test exercises.
        chooseAudio(form, audio, 1024);
        Jobs.waitFor("the audio upload", () -> audio.getFileUrl() != null);
        // The name is set after the upload; without it, saving stops with the 请填写音频1的音频名称 message
        // seen in the second test.
        audio.setName("片段一");
        View video = ((ViewGroup) form.findViewById(R.id.layout_video)).getChildAt(0);
        ((EditText) video.findViewById(R.id.editText_name)).setText("预告");
        ((EditText) video.findViewById(R.id.editText_url)).setText("http://video.example/1.mp4");
        Jobs.tap(form.findViewById(R.id.button_done));

        // Saving is confirmed by its message before the stored record is read.
        Jobs.waitFor("the saved showcase", () -> "修改成功".equals(Jobs.toast()));
        JSONObject saved = CertSteps.talents().getJSONObject(0);
        assertEquals("3年", saved.getString("years"));
        assertEquals("十年编剧经验", saved.getString("introduce"));
        assertEquals(photo.getImageUrl(), saved.getString("imageUrl"));
        JSONArray media = saved.getJSONArray("avlist");
        // avlist holds the audio row before the video row: entry 0 is the uploaded audio file and
        // entry 1 the video.
        assertEquals(audio.getFileUrl(), media.getJSONObject(0).getString("linkUrl"));
        assertEquals("预告", media.getJSONObject(1).getString("title"));
        // mtype 2 marks the video entry.
        assertEquals(2, media.getJSONObject(1).getInt("mtype"));
    }

    @Test
    public void rowsAreCappedAtThreeAndAudioNeedsASmallFileAndAName() throws Exception {
        CertSteps.talentUser("上限", true, "");
        ModifyTalentsActivity form = Jobs.launch(ModifyTalentsActivity.class);
        // the rows are rebuilt when the talent record arrives; the progress dialog closes then
        Jobs.waitFor("the talent record", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Each list already has one row, so three more taps would make four. The last message
        // after the loop is the video limit, and one more audio tap then shows the audio limit.
        for (int i = 0; i < 3; i++) {
            Jobs.tap(form.findViewById(R.id.layout_add_Audio_item));
            Jobs.tap(form.findViewById(R.id.layout_add_video_item));
        }
        assertEquals("最多加3个视频文件", Jobs.toast());
        Jobs.tap(form.findViewById(R.id.layout_add_Audio_item));
        assertEquals("最多加3个音频文件", Jobs.toast());

        AddAudioItem audio = audio(form);
        // 6 * 1024 * 1024 bytes is over the 5M limit and is refused with a message; the same row
        // then takes a 1024-byte file.
        chooseAudio(form, audio, 6 * 1024 * 1024);
        assertEquals("文件大小不能超过5M", Jobs.toast());
        chooseAudio(form, audio, 1024);
        Jobs.waitFor("the audio upload", () -> audio.getFileUrl() != null);
        // The audio row has a file but no name, so saving is refused with a message naming row 1.
        Jobs.tap(form.findViewById(R.id.button_done));
        assertEquals("请填写音频1的音频名称", Jobs.toast());
    }

    private static AddAudioItem audio(Activity form) {
        // The first audio row, present once the talent record has been loaded.
        return (AddAudioItem) ((ViewGroup) form.findViewById(R.id.layout_audio)).getChildAt(0);
    }

    /** Taps 选择文件 on the row and returns a file of the given size from the file manager. */
    private static void chooseAudio(Activity form, AddAudioItem row, int bytes) throws Exception {
        // The size is part of the file name, so the large and small files chosen for one row are
        // different files.
        File file = new File(form.getCacheDir(), "clip" + bytes + ".mp3");
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength gives the file exactly the requested length without writing content, which
            // is all the form's size check reads.
            out.setLength(bytes);
        }
        Jobs.tap(row.findViewById(R.id.layout_video_folder));
        // The row starts a chooser for a result, and the test answers that same intent so the
        // form's result handling picks it up.
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Lets the form handle the result and run the upload it starts.
        Jobs.idle();
    }
}

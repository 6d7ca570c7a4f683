/*
 * Hosts story-summary editing inside a fragment, placed under a title bar. onCreate binds the
 * views, keeps the soft keyboard hidden on entry and points the title's save menu at the
 * fragment's attemptSave(false). It then reuses or creates the fragment, using the "mode" extra.
 * Both the title back button and the system back key go through quit. quit asks the user whether
 * to save before leaving. Activity results are forwarded to the fragment, so the activity depends
 * on the fragment field being set in onCreate before any callback arrives.
 */
package com.pellarex.iphome.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.widget.CustomDialog;
import com.pellarex.iphome.widget.TitleLayout;

//剧情梗概
public class StorySummaryActivity extends BasicActivity{

    @BindView(R.id.layout_title)
    TitleLayout mTitle;
    @BindView(R.id.fragment_container)
    RelativeLayout fragmentContainer;

    /**
     * Set once in onCreate, either to the restored fragment or to a new one. Every click handler
     * and onActivityResult dereferences it.
     */
    private StorySummaryFragment fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_summary);
        ButterKnife.bind(this);
        // SOFT_INPUT_STATE_HIDDEN stops the keyboard from opening on its own, even when an edit
        // field in the fragment takes focus first.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mTitle.setMenu("保存作品");
        mTitle.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu calls attemptSave with false and the quit dialog calls it with true;
                // what the flag changes is decided inside the fragment.
                fragment.attemptSave(false);
            }
        });
        mTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quit();
            }
        });

        // With no "mode" extra the fragment is created with mode 0.
        int mode = getIntent().getIntExtra("mode",0);
        SellBean sellBean = (SellBean)getIntent().getSerializableExtra("info");
        // After the activity is recreated, the fragment manager has already restored the fragment
        // into the container. Looking it up first avoids adding a second copy on top of it.
        fragment = (StorySummaryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = StorySummaryFragment.newInstance(mode);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .show(fragment)
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes straight to the fragment, whatever the request code.
        fragment.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed() {
        // The back key opens the save prompt instead of finishing straight away.
        quit();
    }

    protected void quit(){
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("您已点击取消，请问是否保存?");
        dialog.setMessageContent("温馨提示: 若已保存，可在我的草稿中继续编辑。");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The activity does not call finish here, so whether it closes after saving
                // depends on attemptSave.
                fragment.attemptSave(true);
                dialog.dismiss();
            }
        });

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "不保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Leaving without saving dismisses the dialog and then finishes the activity, so
                // unsaved edits are dropped.
                finish();
            }
        });
        dialog.show();
    }
}

/*
 * Hosts a PublishFragment in fragment_container and routes every save and exit action to it. The
 * title menu calls attemptSave(false), while both the back key and the title's back button open a
 * dialog that offers attemptSave(true) or closing without saving. The fragment is built from the
 * "mode" extra and an optional "draft" only on a fresh start. After recreation, the instance
 * already in the fragment manager is reused.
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

public class PublishActivity extends BasicActivity {

    @BindView(R.id.layout_title)
    TitleLayout mTitle;

    @BindView(R.id.fragment_container)
    RelativeLayout fragmentContainer;

    /**
     * Set only in onCreate, and used by every save path and by onActivityResult.
     */
    private PublishFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_summary);

        ButterKnife.bind(this);

        // 打开页面时隐藏软键盘
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mTitle.setMenu("保存作品");
        mTitle.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.attemptSave(false);
            }
        });

        mTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quit();
            }
        });

        // After recreation the fragment manager has already restored the fragment, so looking it
        // up avoids adding a second copy to the container.
        if (savedInstanceState != null) {
            fragment = (PublishFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }

        if (fragment == null) {
            // Mode defaults to 0 when the extra is absent.
            int mode = getIntent().getIntExtra("mode", 0);

            fragment = PublishFragment.newInstance(mode);

            SellBean draft = (SellBean) getIntent().getSerializableExtra("draft");

            // The draft is loaded before the transaction is committed, so the fragment starts from
            // the saved work.
            if (draft != null) {
                fragment.loadFromDraft(draft);
            }

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .show(fragment)
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed straight to the fragment, whatever the request code.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        quit();
    }

    /**
     * Both back routes end here. The positive button saves with attemptSave(true), and the dialog
     * itself does not finish the activity on that path. The negative button closes without saving.
     */
    protected void quit() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("您已点击取消，请问是否保存?");
        dialog.setMessageContent("温馨提示: 若已保存，可在我的草稿中继续编辑。");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fragment.attemptSave(true);
                dialog.dismiss();
            }
        });

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "不保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }
}

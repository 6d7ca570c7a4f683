/*
 * Hosts four tab fragments in one container and switches between them by hiding all but the chosen
 * one, adding each fragment only the first time it is shown. onCreate recovers the fragments the
 * FragmentManager restored by tag, creates the rest, and shows the tab saved in the bundle; mAdded
 * records which fragments the manager holds, so showTab knows whether to add or show. The message
 * badge is recalculated on resume and on each system-message EventBus event. Each publish-menu
 * choice passes login, user-type or camera-permission checks before its screen starts.
 */
package com.pellarex.iphome.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.pellarex.iphome.R;
import com.pellarex.iphome.common.MessageEvent;
import com.pellarex.iphome.common.StatusCheck;
import com.pellarex.iphome.scan.ScanActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：底部四个标签（首页、发现、消息、我的）用 hide/show 切换，中间的“+”打开发布菜单
 * （发布作品、发布征集、扫一扫）。消息标签上的角标显示未读数。
 */
public class MainActivity extends BasicActivity {

    /**
     * Tab indexes into mFragments, mAdded and mTabViews, in the order the tab views are listed in
     * onCreate.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_FIND = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_USER = 3;

    private static final int REQUEST_CAMERA = 1;

    /**
     * One fragment per tab, made once per activity instance and reused on every switch.
     */
    private final Fragment[] mFragments = new Fragment[4];
    /**
     * True once the fragment at that index is in the FragmentManager, either added by showTab or
     * found after recreation; showTab hides only these.
     */
    private final boolean[] mAdded = new boolean[4];
    private TextView[] mTabViews;
    private TextView mMsgBadge;
    /**
     * -1 until the first showTab; saved under "tab" so that recreation reopens the same tab.
     */
    private int mCurrentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mTabViews = new TextView[]{
                (TextView) findViewById(R.id.main_tab_home),
                (TextView) findViewById(R.id.main_tab_find),
                (TextView) findViewById(R.id.main_tab_message),
                (TextView) findViewById(R.id.main_tab_user)};
        mMsgBadge = (TextView) findViewById(R.id.main_msg_badge);

        for (int i = 0; i < mTabViews.length; i++) {
            // Copied into a final local so that each listener keeps its own index.
            final int index = i;
            mTabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        findViewById(R.id.main_tab_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPublishMenu();
            }
        });

        // 重建时取回 FragmentManager 恢复的标签页
        FragmentManager fm = getSupportFragmentManager();
        // Must run before showTab: a restored fragment is reused and marked added, so it is shown
        // instead of being added a second time under the same tag.
        for (int i = 0; i < mFragments.length; i++) {
            mFragments[i] = fm.findFragmentByTag(tabTag(i));
            mAdded[i] = mFragments[i] != null;
            if (mFragments[i] == null) {
                mFragments[i] = createTab(i);
            }
        }
        // Falls back to the home tab on a fresh start.
        int tab = savedInstanceState != null ? savedInstanceState.getInt("tab", TAB_HOME) : TAB_HOME;
        showTab(tab);

        // Registered after the fragments exist, because refreshMsgBadge reads the message
        // fragment.
        EventBus.getDefault().register(this);
    }

    private static String tabTag(int index) {
        // For example, index 2 gives "main_tab_2"; the same tag is used when adding and when
        // looking up after recreation.
        return "main_tab_" + index;
    }

    private Fragment createTab(int index) {
        // Index 0, or any value outside 1 to 3, gives the home fragment.
        switch (index) {
            case TAB_FIND:
                return new FindListFragment();
            case TAB_MESSAGE:
                return new MessageTableFragment();
            case TAB_USER:
                return new UserFragment();
            default:
                return new IpHomeFragment();
        }
    }

    /**
     * 标签页首次显示时才添加，之后只做 hide/show
     */
    public void showTab(int index) {
        // index must be 0 to 3; any other value throws on the array access.
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i != index && mAdded[i]) {
                trx.hide(mFragments[i]);
            }
        }
        // The first showing adds the fragment under its tag; later showings only show it, so its
        // state and views survive tab switches.
        if (!mAdded[index]) {
            mAdded[index] = true;
            trx.add(R.id.main_container, mFragments[index], tabTag(index));
        } else {
            trx.show(mFragments[index]);
        }
        // commitAllowingStateLoss lets a switch made after onSaveInstanceState go through instead
        // of throwing, though that change may not be saved.
        trx.commitAllowingStateLoss();

        mCurrentTab = index;
        for (int i = 0; i < mTabViews.length; i++) {
            mTabViews[i].setSelected(i == index);
            mTabViews[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.screens_accent : R.color.screens_hint));
        }
        // On first showing, the fragment has only just been queued for adding and has no view yet,
        // so refresh runs only on later visits.
        if (index == TAB_MESSAGE && mFragments[index].getView() != null) {
            ((MessageTableFragment) mFragments[index]).refresh();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", mCurrentTab);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshMsgBadge();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Other event types are ignored.
        if (event.eventType == MessageEvent.EVENT_TYPE_SYSTEM_MSG_CHANGED) {
            refreshMsgBadge();
        }
    }

    private void refreshMsgBadge() {
        // 未读数 = 聊天未读 + 系统消息未读，不依赖消息页的视图
        int count = ((MessageTableFragment) mFragments[TAB_MESSAGE]).getUnreadMsgCountTotal();
        // Counts above 99 show as "99+" (150 gives "99+", 42 gives "42"); zero or less hides the
        // badge.
        if (count > 0) {
            mMsgBadge.setText(count > 99 ? "99+" : String.valueOf(count));
            mMsgBadge.setVisibility(View.VISIBLE);
        } else {
            mMsgBadge.setVisibility(View.GONE);
        }
    }

    private void showPublishMenu() {
        final String[] items = {"发布剧本", "发布文学", "发布漫画", "发布征集", "扫一扫"};
        new AlertDialog.Builder(this)
                .setTitle("发布")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Items 0 to 2 map to modes 1 to 3, so the second item, index 1, gives
                        // mode 2; the item order must stay in step with this mapping.
                        if (which <= 2) {
                            publishWork(which + 1);
                        } else if (which == 3) {
                            publishBuy();
                        } else {
                            startScan();
                        }
                    }
                })
                .show();
    }

    /**
     * mode：1 剧本，2 文学，3 漫画（PublishFragment.MODE_JB/MODE_WX/MODE_MH）
     */
    private void publishWork(int mode) {
        // && stops at the first failed check, so the user type is checked only once login is
        // confirmed; publishWork passes 0 and publishBuy passes 1.
        if (StatusCheck.checkLoginStatus(this) && StatusCheck.checkUserType(this, 0)) {
            startActivity(new Intent(this, PublishActivity.class).putExtra("mode", mode));
        }
    }

    private void publishBuy() {
        if (StatusCheck.checkLoginStatus(this) && StatusCheck.checkUserType(this, 1)) {
            startActivity(new Intent(this, CollectActivity.class));
        }
    }

    /**
     * 扫码登录网页版需要登录和相机权限
     */
    private void startScan() {
        if (!StatusCheck.checkLoginStatus(this)) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The scan waits for the user's answer, which arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        } else {
            startActivity(new Intent(this, ScanActivity.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as from an interrupted request, or a denial does nothing; the
        // user has to choose scan again.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, ScanActivity.class));
        }
    }
}

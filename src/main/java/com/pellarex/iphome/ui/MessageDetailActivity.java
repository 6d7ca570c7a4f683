/*
 * Shows one stored message, looked up by the "msgId" extra, with a title chosen by its type, its
 * text and its date. The "startFrom" extra decides what the back button does: value 1 opens
 * MainActivity, and any other value just closes this screen.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.MessageDB;
import com.pellarex.iphome.widget.TitleLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageDetailActivity extends BasicActivity {
    @BindView(R.id.layout_title)
    TitleLayout mTitle;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.time)
    TextView time;

    private String msgId;
    private int startFrom = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);

        // Defaults to 0 when the extra is missing, which makes the back button simply finish.
        startFrom = getIntent().getIntExtra("startFrom",0);
        mTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startFrom == 1) {
                    Intent intent = new Intent(MessageDetailActivity.this, MainActivity.class);
                    // This branch starts MainActivity without calling finish on this screen.
                    startActivity(intent);
                }else{
                    finish();
                }
            }
        });

        msgId = getIntent().getStringExtra("msgId");
        List<MessageDB> message = MessageDB.getMessageByID(msgId);
        // If no message matches the id, the title, content and time views keep their layout
        // defaults.
        if (message != null && message.size() > 0) {
            MessageDB msg = message.get(0);
            // Types other than "0", "1" or "2" leave the title unchanged.
            if ("0".equals(msg.msgType)) {
                mTitle.setTitle("系统消息");
            } else if ("1".equals(msg.msgType)) {
                mTitle.setTitle("认证消息");
            } else if ("2".equals(msg.msgType)) {
                mTitle.setTitle("合作消息");
            }
            content.setText(msg.content);
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // msg.time is taken as epoch milliseconds, and only the calendar day is shown, in the
            // device's default time zone.
            time.setText(format.format(new Date(msg.time)));
        }
    }
}

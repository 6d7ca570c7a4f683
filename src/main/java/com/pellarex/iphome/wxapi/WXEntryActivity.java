/*
 * Empty subclass that takes all its behaviour from Umeng's WXCallbackActivity.
 */
package com.pellarex.iphome.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}

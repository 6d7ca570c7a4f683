/*
 * Inherits all share-callback handling from the social SDK activity and adds nothing.
 */
package com.pellarex.iphome;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
	
}

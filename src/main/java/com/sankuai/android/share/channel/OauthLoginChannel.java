/*
 * Base for share channels that need OAuth authorization; launchLogin opens the OAuth login screen
 * for one provider key.
 */
package com.sankuai.android.share.channel;

import android.content.Context;
import android.content.Intent;

import com.sankuai.android.share.util.IntentUtils;
import com.sankuai.meituan.oauth.OauthLoginActivity;

public abstract class OauthLoginChannel extends BaseShareChannel{

    public OauthLoginChannel(Context context) {
        super(context);
    }

    /**
     * The provider key goes in the "type" extra and "needlogin" is set to false; the activity is
     * started through startActivitySafely.
     */
    public void launchLogin(String type) {
        Intent intent = new Intent(context, OauthLoginActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("needlogin", false);
        IntentUtils.startActivitySafely(context, intent);
    }
}

// Stand-in for the Weibo SDK: the screen that carries a post over to Weibo; with no Weibo here it
// closes at once.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.os.Bundle;

public class WbShareTransActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

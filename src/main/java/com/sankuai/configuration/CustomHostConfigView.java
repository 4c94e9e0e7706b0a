package com.sankuai.configuration;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.conch.R;

/**
 * One service's row on the host screen: its current host, and a field for a custom host. The
 * service is told by the view's id (pay, passport or open).
 */
public class CustomHostConfigView extends LinearLayout {
    private final TextView currentHost;
    private final EditText customHost;

    public CustomHostConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        currentHost = new TextView(context);
        customHost = new EditText(context);
        customHost.setSingleLine();
        addView(currentHost);
        addView(customHost);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        refresh();
    }

    private EnvConfig config() {
        ConfigManager manager = ConfigManager.Companion.getInstance(getContext());
        if (getId() == R.id.customHostPassport) {
            return manager.getPassportConfig();
        }
        return getId() == R.id.customHostOpen ? manager.getOpenConfig() : manager.getPayConfig();
    }

    /** Shows the host the configuration holds now and clears the custom field. */
    public void refresh() {
        currentHost.setText(config().getCurrentEnv());
        customHost.setText("");
    }

    public String getCustomHost() {
        return customHost.getText().toString().trim();
    }
}

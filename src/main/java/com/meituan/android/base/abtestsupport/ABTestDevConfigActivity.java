/*
 * Shows a list of A/B tests with their chosen values and a toggle for a stored switch state.
 * onCreate inflates the layout, finds the list, creates the ABTestManager, wires the toggle and
 * then calls loadConfig. The manager must exist before loadConfig because loadConfig reads current
 * test values from it. loadConfig takes the stored key-to-value map from ABTestPrefs, seeds it
 * from the manager when it is missing or empty, and passes it to an ABTestAdapter together with
 * the test list from the launching intent. onStop writes the same map back through
 * ABTestPrefs.saveConfig, while the toggle writes its switch state of 1 or 0 at once on each
 * change.
 */
package com.meituan.android.base.abtestsupport;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.abtest.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 内置的abtest验证的界面
 */
public final class ABTestDevConfigActivity extends AppCompatActivity {

    /**
     * Static hook checked at the start of each method below; when PatchProxy claims a call,
     * accessDispatch runs instead and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps a test key to its chosen value; it is created in loadConfig, shared with the adapter
     * and saved in onStop.
     */
    private Map<String, String> configMap;

    /**
     * Created in onCreate before loadConfig runs, because loadConfig needs it to seed values when
     * no config was saved.
     */
    private ABTestManager abTestManager;

    private ListView listView;

    public ABTestDevConfigActivity() {
        // The constructor dispatch does not return early, but there is no body after it to skip.
        if (PatchProxy.isSupportConstructor(new Object[0], this, changeQuickRedirect, false, "a42a792c8add9702a562c8458d8aa041", new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a42a792c8add9702a562c8458d8aa041", new Class[0], void.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4bd35ae79a751f28301ab1a3af963f37", new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4bd35ae79a751f28301ab1a3af963f37", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the list here and the toggle in
        // setupToggleButton could not be found.
        setContentView(R.layout.abtest_config_layout);
        listView = (ListView) findViewById(R.id.list);
        abTestManager = ABTestManagerFactory.create(this);
        setupToggleButton();
        loadConfig();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "068271bfe8b0d6386b78a03655982db7", new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "068271bfe8b0d6386b78a03655982db7", new Class[0], void.class);
            return;
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "0ee93f87cddf6d2c0b17d9472f6feea5", new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "0ee93f87cddf6d2c0b17d9472f6feea5", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30f205e8edf852ed7808b6ad20aa4a1f", new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30f205e8edf852ed7808b6ad20aa4a1f", new Class[0], void.class);
            return;
        }
        super.onStop();
        ABTestPrefs.saveConfig(this, configMap);
    }

    private void loadConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5e0ee909a75c1e1dce63398eba6cd00", new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5e0ee909a75c1e1dce63398eba6cd00", new Class[0], void.class);
            return;
        }
        boolean hasInitData = false;
        // ABTestPrefs may return null or an empty map, and both cases are treated as having no
        // saved choices.
        configMap = ABTestPrefs.getConfig(this);
        if (configMap == null) {
            configMap = new HashMap<String, String>();
            // hasInitData marks that the map should be filled below from the manager's current
            // values.
            hasInitData = true;

        } else {
            if (configMap.isEmpty()) {
                hasInitData = true;
            }
        }

        // Without this extra there is nothing to list, so the activity closes; configMap has
        // already been set at this point and is still saved by onStop.
        if (getIntent().hasExtra("client_abtest_pref")) {
            List<ABTestBean> listData = (List<ABTestBean>) getIntent().getSerializableExtra("client_abtest_pref");
            if (listData != null && listData.size() > 0) {
                Iterator<ABTestBean> iterator = listData.iterator();
                while (iterator.hasNext()) {
                    ABTestBean abTestBean = iterator.next();
                    // Beans that are null or have no values are removed from the list itself, so
                    // the adapter never shows a test with nothing to choose.
                    if (abTestBean == null || abTestBean.getValues() == null || abTestBean.getValues().length <= 0) {
                        iterator.remove();
                    } else {
                        // Seeding happens only when no config was saved. With a stored map such as
                        // {a=1}, a newly listed key b gets no entry here, and an existing value is
                        // never overwritten.
                        if (hasInitData) {
                            String testValue = abTestManager.getTestValue(abTestBean.getKey());
                            configMap.put(abTestBean.getKey(), testValue);
                        }
                    }
                }
            }
            // The adapter receives the pruned list and the live map, the same map instance that
            // onStop later saves.
            ABTestAdapter adapter = new ABTestAdapter(ABTestDevConfigActivity.this, listData, configMap);
            listView.setAdapter(adapter);
        } else {
            ABTestDevConfigActivity.this.finish();
        }
    }

    private void setupToggleButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e7a65b01a3ad3adfbe0e412d01485e0", new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e7a65b01a3ad3adfbe0e412d01485e0", new Class[0], void.class);
            return;
        }
        ToggleButton configBtn = (ToggleButton) findViewById(R.id.toggle_button);
        // Only a stored state of exactly 1 shows as on; 0 or any other value shows as off.
        configBtn.setChecked((ABTestPrefs.getSwitchState(this) == 1) ? true : false);
        configBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The anonymous listener carries its own hook field, separate from the activity's.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The boolean is boxed as a Byte of 1 or 0 in the argument array, while the
                // declared parameter type stays boolean.
                if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2c96e45c962acea1baea7c3d8763c399", new Class[]{CompoundButton.class, boolean.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2c96e45c962acea1baea7c3d8763c399", new Class[]{CompoundButton.class, boolean.class}, void.class);
                    return;
                }
                if (isChecked) {
                    // The switch state is saved right away on each change, unlike configMap, which
                    // waits for onStop; the toast confirms that A/B testing is now on.
                    ABTestPrefs.setSwitchState(ABTestDevConfigActivity.this, 1);
                    Toast.makeText(ABTestDevConfigActivity.this, "已经打开abtest", Toast.LENGTH_SHORT).show();
                } else {
                    ABTestPrefs.setSwitchState(ABTestDevConfigActivity.this, 0);
                    Toast.makeText(ABTestDevConfigActivity.this, "已经关闭abtest", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "e87d16257e8ea8777aaa69996c12a28e", new Class[]{MenuItem.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "e87d16257e8ea8777aaa69996c12a28e", new Class[]{MenuItem.class}, boolean.class);
        }
        // The action bar home button acts as back, and the method returns true even when the
        // activity is already finishing, so the event is always consumed.
        if (item.getItemId() == android.R.id.home) {
            if (!isFinishing()) {
                this.onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}

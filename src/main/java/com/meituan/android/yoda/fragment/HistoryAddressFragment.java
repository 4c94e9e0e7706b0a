/*
 * Shows a list of addresses fetched from the server, lets the user tick a required number of them,
 * and submits the ticked geohashes for verification. onViewCreated wires the views, then calls
 * loadGeolocation, which parses the reply into a Geolocation and copies its items into
 * addressItems, a list the fragment shares with AddressAdapter. Each tap in the adapter updates
 * the adapter's geohash list and reports it through selectionCallback to checkSelection.
 * checkSelection enables the next button only when the count equals selectCount. The button runs
 * submitSelection, while the refresh control reloads the list, and scheduleHeightAdjust resizes
 * the list after each change.
 */
package com.meituan.android.yoda.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.Geolocation;
import com.meituan.android.yoda.bean.Item;
import com.meituan.android.yoda.bean.Prompt;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callback.ProgressCallback;
import com.meituan.android.yoda.callback.ResultCallback;
import com.meituan.android.yoda.callback.VerifyCallback;
import com.meituan.android.yoda.util.VerifyLogger;
import com.meituan.android.yoda.util.YodaUtils;
import com.meituan.android.yoda.monitor.EventLogger;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.config.AppConfig;
import com.meituan.android.yoda.widget.dialog.DividerDecoration;
import com.meituan.android.yoda.widget.loading.RotatingArcDrawable;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.RoundCheckBox;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class HistoryAddressFragment extends BaseFragment {

    /**
     * Static field handed to every PatchProxy.isSupport guard below; whenever that guard returns
     * true, the call goes to PatchProxy.accessDispatch and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RecyclerView recyclerView;
    private AddressAdapter adapter;
    private View chooseOtherTypeView;
    private View refreshView, refreshImageView;
    private TextView tipTextView;
    private BaseButton verifyNextButton;

    /**
     * Holds a copy of the adapter's geohash list, taken only when the selection is complete;
     * submitSelection reads it, so it stays empty until checkSelection sees exactly selectCount
     * entries.
     */
    private ArrayList<String> checkedItems;
    /**
     * The same list instance is handed to AddressAdapter in initViews, so clearing or filling it
     * here changes what the adapter shows; each such change in this class is followed by
     * notifyDataSetChanged and a height adjustment.
     */
    private List<AddressItem> addressItems;
    /**
     * Number of entries the user must tick, taken from geolocation.selectcnt; the same value is
     * passed to the adapter as its limit.
     */
    private int selectCount;

    private View.OnClickListener clickListener;

    /**
     * Channel from adapter to fragment: the adapter calls it with its current geohash list after
     * each change, and the lambda set in the constructor routes that list to checkSelection.
     */
    private ProgressCallback<ArrayList<String>> selectionCallback;

    public HistoryAddressFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30e2a5bd391d5be1b6091e3c90d300a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30e2a5bd391d5be1b6091e3c90d300a6", new Class[0], Void.TYPE);
            return;
        }

        tipTextView = null;
        verifyNextButton = null;
        checkedItems = new ArrayList<>();
        addressItems = new ArrayList<>();
        selectCount = 0;
        // One listener serves both the refresh control and the next button, telling them apart by
        // view id; it is attached only in initViews, after refreshView and verifyNextButton have
        // been assigned, so onClick can read their ids.
        clickListener = new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "5f237fe3ce2de5eb61b685a22fbaa3a9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "5f237fe3ce2de5eb61b685a22fbaa3a9", new Class[]{View.class}, Void.TYPE);
                } else if (v.getId() == refreshView.getId()) {
                    // Refreshing also discards any current ticks, because showGeolocation or
                    // resetAddressList clears the selection when the reply arrives.
                    loadGeolocation();
                } else if (v.getId() == verifyNextButton.getId()) {
                    submitSelection();
                }
            }
        };
        selectionCallback = location -> checkSelection(location);
    }

    @Override
    public int getType() {
        return 79;
    }

    @Override
    public String getChannel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d157075835e3396760f2e3d8e5598332", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d157075835e3396760f2e3d8e5598332", new Class[0], String.class);
        }
        // The channel string is the simple class name, "HistoryAddressFragment".
        return HistoryAddressFragment.class.getSimpleName();
    }

    @Override
    public void releaseListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f2316f2468ee7e7b18e68540dce3cf0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f2316f2468ee7e7b18e68540dce3cf0", new Class[0], Void.TYPE);
            return;
        }

        // The refresh background is the RotatingArcDrawable set in initViews; stopping it halts
        // the spin when listeners are released, and the null check covers a release before
        // initViews ran.
        if (refreshImageView != null) {
            YodaUtils.stopAnimation(refreshImageView.getBackground());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "364627b5c14512aefba5489cf764f1ba", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "364627b5c14512aefba5489cf764f1ba", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.yoda_historyaddress_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "cc6f921f93cd6a6e4d3e20343a29b3e7", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "cc6f921f93cd6a6e4d3e20343a29b3e7", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        // initViews must run first: it assigns refreshView, recyclerView, the adapter and the
        // button, which loadGeolocation and its callbacks use.
        initViews(view);
        loadGeolocation();
    }

    private Geolocation parseGeolocation(Object geo) {
        if (PatchProxy.isSupport(new Object[]{geo}, this, changeQuickRedirect, false, "8736251018b47991538131f13dc18755", 4611686018427387904L, new Class[]{Object.class}, Geolocation.class)) {
            return (Geolocation) PatchProxy.accessDispatch(new Object[]{geo}, this, changeQuickRedirect, false, "8736251018b47991538131f13dc18755", new Class[]{Object.class}, Geolocation.class);
        }

        // Stays null on any failure; the caller treats null like an empty reply.
        Geolocation geolocation = null;
        try {
            TypeToken<Prompt> token = new TypeToken<Prompt>() {
            };
            // geo is turned into text with toString and read by Gson as a Prompt, and only its
            // geolocation field is kept. A null geo throws in toString and lands in the catch
            // below.
            geolocation = ((Prompt) new Gson().fromJson(geo.toString(), token.getType())).geolocation;
        } catch (Exception e) {
            // The raw value goes into the error report through String.valueOf, which also copes
            // with a null geo.
            EventLogger.getInstance().reportError("历史地理位置info解析失败", this, String.valueOf(geo));
            e.printStackTrace();
        }
        return geolocation;
    }

    /**
     * Wraps each server Item in an unchecked AddressItem, keeping the server's order; an empty
     * input gives an empty result.
     */
    private List<AddressItem> toAddressItems(List<Item> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, "39d27e00972e483a7f760cdc6454b1a8", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, "39d27e00972e483a7f760cdc6454b1a8", new Class[]{List.class}, List.class);
        }

        List<AddressItem> addressItems = new ArrayList<>();
        for (Item item : items) {
            addressItems.add(new AddressItem(item, false));
        }
        return addressItems;
    }

    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "35c8e1f7ef196659f51cc880688e9c93", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "35c8e1f7ef196659f51cc880688e9c93", new Class[]{View.class}, Void.TYPE);
            return;
        }

        tipTextView = (TextView) view.findViewById(R.id.yoda_address_tip);
        refreshView = view.findViewById(R.id.yoda_historyaddress_refresh);
        refreshImageView = refreshView.findViewById(R.id.yoda_historyaddress_refresh_img);
        // The refresh image's background is a RotatingArcDrawable tinted with the theme color;
        // setRefreshEnabled later starts and stops it by reading it back from this view.
        refreshImageView.setBackgroundDrawable(new RotatingArcDrawable().setColor(AppConfig.getInstance().getThemeColor()));
        refreshView.setOnClickListener(clickListener);

        verifyNextButton = (BaseButton) view.findViewById(R.id.yoda_address_verify_next);
        verifyNextButton.setOnClickListener(clickListener);

        recyclerView = (RecyclerView) view.findViewById(R.id.yoda_address_recyclerView);
        // Rows are separated by a #DEDEDE divider 0.5 dp thick.
        recyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#DEDEDE"), YodaUtils.dpToPx(0.5f)));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The adapter receives the fragment's own addressItems list, not a copy, so later edits to
        // that list reach it.
        adapter = new AddressAdapter(addressItems, selectionCallback);
        recyclerView.setAdapter(adapter);

        chooseOtherTypeView = view.findViewById(R.id.yoda_address_choose_other_type);
        // Whether this view ends up visible matters to adjustListHeight, which reserves room for
        // it only when it is VISIBLE.
        setupSwitchView(chooseOtherTypeView, "");
    }

    private void showGeolocation(Geolocation geolocation) {
        if (PatchProxy.isSupport(new Object[]{geolocation}, this, changeQuickRedirect, false, "f2ecf3d6a639947124f6980d40bb276b", 4611686018427387904L, new Class[]{Geolocation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{geolocation}, this, changeQuickRedirect, false, "f2ecf3d6a639947124f6980d40bb276b", new Class[]{Geolocation.class}, Void.TYPE);
            return;
        }

        // The required count is applied to both fragment and adapter before the list is rebuilt,
        // so the adapter's single-select or multi-select mode matches the new data from the first
        // tap.
        selectCount = geolocation.selectcnt;
        adapter.setMaxSelectCount(selectCount);
        tipTextView.setText(geolocation.hint);

        if (geolocation.items != null) {
            // The old selection is dropped in three places: the shared item list, the adapter's
            // geohash list and its single-select position. This keeps any stale geohash or index
            // out of the new list. If items is null, the old rows stay on screen, but the
            // fragment-side selection is still cleared below.
            addressItems.clear();
            adapter.checkedGeohashes.clear();
            adapter.resetPosition();
            addressItems.addAll(toAddressItems(geolocation.items));
            scheduleHeightAdjust();
            recyclerView.getAdapter().notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        }
        // Runs whether or not items was present: any new prompt requires a fresh choice, so the
        // button goes back to disabled.
        checkedItems.clear();
        setNextButtonState(false, false);
    }

    private void checkSelection(ArrayList<String> location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "dfcb4fc3fab39a83263f488b4b2bbfe9", 4611686018427387904L, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "dfcb4fc3fab39a83263f488b4b2bbfe9", new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }

        // Example: with selectCount 2, a list of two geohashes is copied into checkedItems and
        // enables the button. One or three entries disable it, and checkedItems keeps whatever the
        // last complete selection held.
        if (location.size() == selectCount) {
            // The list is copied rather than referenced, because the adapter keeps editing its own
            // list on later taps.
            checkedItems.clear();
            checkedItems.addAll(location);
            setNextButtonState(true, false);
        } else {
            setNextButtonState(false, false);
        }
    }

    private void loadGeolocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0bce88fd7f43383429786ef13ba65a56", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0bce88fd7f43383429786ef13ba65a56", new Class[0], Void.TYPE);
            return;
        }

        // Refresh is disabled and its spinner started for the duration of the request; both
        // callbacks below turn it back on.
        setRefreshEnabled(false);
        requestInfo(null, new ResultCallback<YodaResult>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String requestCode, YodaResult result) {
                if (PatchProxy.isSupport(new Object[]{requestCode, result}, this, changeQuickRedirect, false, "292d43932ecb750942b59b1b4e026cef", 4611686018427387904L, new Class[]{String.class, YodaResult.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, result}, this, changeQuickRedirect, false, "292d43932ecb750942b59b1b4e026cef", new Class[]{String.class, YodaResult.class}, Void.TYPE);
                    return;
                }

                Geolocation geolocation = null;
                // The reply's data map is read under "prompt"; a missing map or a failed parse
                // leaves geolocation null.
                if (result.data != null) {
                    geolocation = parseGeolocation(result.data.get("prompt"));
                }
                // Refresh is re-enabled before the result is applied, so the user can retry even
                // when parsing failed.
                setRefreshEnabled(true);
                if (geolocation != null) {
                    showGeolocation(geolocation);
                } else {
                    // With nothing usable, the list is emptied and a default error is passed to
                    // handleCommonError.
                    resetAddressList();
                    handleCommonError(mRequestCode, YodaUtils.defaultError());
                }
            }

            @Override
            public void onError(String requestCode, Error error) {
                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "87d2b15e8ac60616653fabf8876d2b1f", 4611686018427387904L, new Class[]{String.class, Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "87d2b15e8ac60616653fabf8876d2b1f", new Class[]{String.class, Error.class}, Void.TYPE);
                    return;
                }

                // The list is cleared before the error is handled, so no stale rows stay
                // selectable while it is shown.
                resetAddressList();
                setRefreshEnabled(true);
                // Code 121042 shows a toast asking the user to tap refresh, instead of going
                // through handleCommonError. Every other error, including a null one, goes to
                // handleCommonError.
                if (error != null && error.code == 121042) {
                    YodaUtils.showToast(getActivity(), "请点击换一换重试");
                } else {
                    handleCommonError(requestCode, error);
                }
            }
        });
    }

    /**
     * Empties the shared list and the fragment's selection, disables the button and redraws. The
     * adapter's geohash list is left as is here; showGeolocation clears it when new data arrives.
     */
    private void resetAddressList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "336512cd240fb8a34058d0cd45b5ddde", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "336512cd240fb8a34058d0cd45b5ddde", new Class[0], Void.TYPE);
            return;
        }

        addressItems.clear();
        scheduleHeightAdjust();
        checkedItems.clear();

        setNextButtonState(false, false);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void submitSelection() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f4c09c64f260bca00ad4c199f0ba5d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f4c09c64f260bca00ad4c199f0ba5d5", new Class[0], Void.TYPE);
            return;
        }

        // Nothing is sent until a complete selection has been copied in by checkSelection.
        if (checkedItems.size() == 0) {
            return;
        }
        VerifyLogger.log(TAG, "mCurrentCheckedItems:" + checkedItems);

        showProgress();
        // The button is disabled while verify runs so it cannot submit twice. Every callback below
        // except onSuccess turns it back on.
        setNextButtonState(false, true);

        // The ticked geohashes are sent as one JSON array string under the "geolocation" key; two
        // entries g1 and g2 become ["g1","g2"].
        HashMap<String, String> action = new HashMap<>();
        JSONArray checkedItemsJson = new JSONArray();
        for (String geohash : checkedItems) {
            checkedItemsJson.put(geohash);
        }
        action.put("geolocation", checkedItemsJson.toString());
        requestVerify(action, new VerifyCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(String requestCode, int requestType, Bundle verifyResult) {
                if (PatchProxy.isSupport(new Object[]{requestCode, new Integer(requestType), verifyResult}, this, changeQuickRedirect, false, "5eb1784b1c58e0b6dbf8ad80cafc40a3", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Bundle.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, new Integer(requestType), verifyResult}, this, changeQuickRedirect, false, "5eb1784b1c58e0b6dbf8ad80cafc40a3", new Class[]{String.class, Integer.TYPE, Bundle.class}, Void.TYPE);
                    return;
                }

                hideProgress();
                // verifyCallback may be null, so forwarding is guarded; afterwards the button is
                // enabled again so the user can choose and submit anew.
                if (verifyCallback != null) {
                    verifyCallback.onFailure(requestCode, requestType, verifyResult);
                }
                setNextButtonState(true, false);
            }

            @Override
            public void onNextVerify(String requestCode, int requestType, Bundle verifyResult) {
                if (PatchProxy.isSupport(new Object[]{requestCode, new Integer(requestType), verifyResult}, this, changeQuickRedirect, false, "599d91b59919b8fece0341c708a77e08", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Bundle.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, new Integer(requestType), verifyResult}, this, changeQuickRedirect, false, "599d91b59919b8fece0341c708a77e08", new Class[]{String.class, Integer.TYPE, Bundle.class}, Void.TYPE);
                    return;
                }

                hideProgress();
                // Same pattern as onFailure: forward if a callback is set, then re-enable the
                // button.
                if (verifyCallback != null) {
                    verifyCallback.onNextVerify(requestCode, requestType, verifyResult);
                }
                setNextButtonState(true, false);
            }

            @Override
            public void onError(String requestCode, Error error) {
                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "c60f6ffd70a328ac3bd62293f9e3dd99", 4611686018427387904L, new Class[]{String.class, Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "c60f6ffd70a328ac3bd62293f9e3dd99", new Class[]{String.class, Error.class}, Void.TYPE);
                    return;
                }

                hideProgress();
                // handleCommonError returning false means the error was not consumed. Only then is the
                // button re-enabled, and code 121008 also reloads the address list. When
                // handleCommonError returns true, the button stays as it was.
                if (!handleCommonError(requestCode, error)) {
                    if (error != null && error.code == 121008) {
                        loadGeolocation();
                    }
                    setNextButtonState(true, false);
                }
            }

            @Override
            public void onSuccess(String requestCode, String lastStep) {
                if (PatchProxy.isSupport(new Object[]{requestCode, lastStep}, this, changeQuickRedirect, false, "eb73b53688c9840c0d08cb179e2b7112", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, lastStep}, this, changeQuickRedirect, false, "eb73b53688c9840c0d08cb179e2b7112", new Class[]{String.class, String.class}, Void.TYPE);
                    return;
                }

                hideProgress();
                if (verifyCallback != null) {
                    verifyCallback.onSuccess(requestCode, lastStep);
                }
            }

            @Override
            public void onCancel(String requestCode) {
                if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "64436a64e13bc8dc912be0e948ca0a43", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "64436a64e13bc8dc912be0e948ca0a43", new Class[]{String.class}, Void.TYPE);
                    return;
                }

                // Cancel is not forwarded to verifyCallback; it only ends the progress display and
                // lets the user submit again.
                hideProgress();
                setNextButtonState(true, false);
            }
        });
    }

    private void scheduleHeightAdjust() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc62bc3e8652f78cce58d8901a7928d8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc62bc3e8652f78cce58d8901a7928d8", new Class[0], Void.TYPE);
            return;
        }

        // adjustListHeight is posted to chooseOtherTypeView's message queue, so it runs after the
        // current call returns instead of measuring in the middle of a list update.
        chooseOtherTypeView.post(() -> adjustListHeight());
    }

    private void adjustListHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfefe5e49fe4b1cdf7bee6c9bbe258ce", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfefe5e49fe4b1cdf7bee6c9bbe258ce", new Class[0], Void.TYPE);
            return;
        }

        // The posted runnable can run after the fragment has lost its view or activity, and
        // getActivity() is used right below, so it returns early when isInvalid() reports
        // true.
        if (isInvalid()) {
            return;
        }

        // Example: with a 1920 px screen and the list's top at 400 px on screen, yDiff is 1520.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int yDiff = screenHeight - getViewScreenY(recyclerView);

        LinearLayout.LayoutParams btnLayout = (LinearLayout.LayoutParams) verifyNextButton.getLayoutParams();
        // The next button's band is 64 dp plus its vertical margins, rounded by adding 0.5 before
        // the int cast; if dpToPx(64.0f) is 192 and both margins are 16, the sum is (int) 224.5 =
        // 224, leaving 1296.
        int nextHeightSum = (int) (YodaUtils.dpToPx(64.0f) + 0.5 + btnLayout.topMargin + btnLayout.bottomMargin);
        int availableHeight = yDiff - nextHeightSum;

        if (chooseOtherTypeView.getVisibility() == View.VISIBLE) {
            // reserve space for otherchoice type
            LinearLayout.LayoutParams otherTypeLayout = (LinearLayout.LayoutParams) chooseOtherTypeView.getLayoutParams();

            // (1 << 30) - 1 is the largest size a MeasureSpec's 30-bit size field holds, so
            // AT_MOST with it lets the view take its natural height; a result of zero or less is
            // replaced by 173 px.
            int unlimitedSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
            chooseOtherTypeView.measure(unlimitedSpec, unlimitedSpec);
            int otherChoiceHeight = chooseOtherTypeView.getMeasuredHeight() <= 0 ? 173 : chooseOtherTypeView.getMeasuredHeight();
            availableHeight = availableHeight - (otherChoiceHeight + otherTypeLayout.topMargin) - otherTypeLayout.bottomMargin;
        }

        // maxCount is the height all rows would need at 45 dp each. If dpToPx(45.0f) is 135, ten
        // rows need 1350, which exceeds 1296, so the list is capped at 1296 and scrolls. Five rows
        // need 675, and the list wraps its content.
        float maxCount = addressItems.size() * YodaUtils.dpToPx(45.0f);
        if (maxCount > availableHeight) {
            LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            listParams.height = availableHeight;
        } else {
            ((LinearLayout.LayoutParams) recyclerView.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // The height was changed on the existing LayoutParams object, which by itself does not
        // start a new layout pass; requestLayout does.
        recyclerView.requestLayout();
    }

    private void setRefreshEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2a2191ac78e0302e12419a5b66cdc760", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2a2191ac78e0302e12419a5b66cdc760", new Class[]{boolean.class}, Void.TYPE);
            return;
        }

        // A disabled refresh goes with a running spinner and an enabled one with a stopped
        // spinner; the instanceof check skips the animation if the background is not the drawable
        // set in initViews.
        refreshView.setEnabled(enabled);
        if (refreshImageView != null && refreshImageView.getBackground() != null && refreshImageView.getBackground() instanceof RotatingArcDrawable) {
            ((RotatingArcDrawable) refreshImageView.getBackground()).setRunning(!enabled);
        }
    }

    private void setNextButtonState(boolean enabled, boolean withAnim) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0), new Byte(withAnim ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "74bbb0b358a7a05a46132a06cbb524ab", 4611686018427387904L, new Class[]{boolean.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0), new Byte(withAnim ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "74bbb0b358a7a05a46132a06cbb524ab", new Class[]{boolean.class, boolean.class}, Void.TYPE);
            return;
        }

        // Only submitSelection passes withAnim true; every other caller in this class passes
        // false.
        setButtonState(verifyNextButton, enabled, withAnim);
    }

    private int getViewScreenY(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1a34671a0d80867177f6ed37c22fc061", 4611686018427387904L, new Class[]{View.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1a34671a0d80867177f6ed37c22fc061", new Class[]{View.class}, Integer.TYPE);
        }

        int[] ys = new int[2];
        // getLocationOnScreen fills [x, y]; index 1 is the view's top edge in screen coordinates.
        view.getLocationOnScreen(ys);
        return ys[1];
    }

    /**
     * Caches the checkbox and text of one row; contentView is the whole row and is what receives
     * the tap listener in bindItem.
     */
    private static class AddressItemHolder extends RecyclerView.ViewHolder {
        public RoundCheckBox checkBox;
        public TextView descriptionText;
        public View contentView;

        public AddressItemHolder(View itemView) {
            super(itemView);
            this.contentView = itemView;
            checkBox = (RoundCheckBox) itemView.findViewById(R.id.yoda_address_recyclerView_checkbox);
            descriptionText = (TextView) itemView.findViewById(R.id.yoda_address_description_textView);
        }
    }

    /**
     * Pairs a server Item with its checked flag. The flag lives here rather than in the holder, so
     * recycled rows redraw with the right state in bindItem.
     */
    static class AddressItem {
        public Item item = null;
        public boolean checked = false;

        public AddressItem(Item item, boolean checked) {
            this.item = item;
            this.checked = checked;
        }
    }

    /**
     * Renders AddressItems and enforces the selection rules. With maxSelectCount 1, a tap moves
     * the single tick; otherwise taps add ticks up to the limit and remove them again. After each
     * change it hands checkedGeohashes to callback, which reaches the fragment's checkSelection.
     */
    static class AddressAdapter extends RecyclerView.Adapter {

        public static ChangeQuickRedirect changeQuickRedirect;
        private List<AddressItem> items;
        private int maxSelectCount;
        /**
         * Index of the row most recently ticked, or -1 for none; in single-select mode it is used
         * to untick the previous row.
         */
        private int checkedPosition;
        private ProgressCallback<ArrayList<String>> callback;
        /**
         * Geohashes of the ticked rows in tap order; the same list object is passed on every
         * callback, and the fragment clears it directly in showGeolocation.
         */
        private ArrayList<String> checkedGeohashes;
        private int checkedColor;

        public AddressAdapter(List<AddressItem> items, ProgressCallback<ArrayList<String>> callback) {
            if (PatchProxy.isSupport(new Object[]{items, callback}, this, changeQuickRedirect, false, "5895433f02e18ef6f710812d3e37b53c", 4611686018427387904L, new Class[]{List.class, ProgressCallback.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{items, callback}, this, changeQuickRedirect, false, "5895433f02e18ef6f710812d3e37b53c", new Class[]{List.class, ProgressCallback.class}, Void.TYPE);
                return;
            }

            checkedGeohashes = new ArrayList<>();
            // Stays 0 until showGeolocation sets it; with 0, the multi-select size check (0 < 0)
            // fails, so taps on unticked rows tick nothing.
            maxSelectCount = 0;
            checkedPosition = -1;
            checkedColor = AppConfig.getInstance().getThemeColor();
            this.items = items;
            this.callback = callback;
        }

        public void setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "482e341a8fdb74b53c61e8c68fe1e2ed", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "482e341a8fdb74b53c61e8c68fe1e2ed", new Class[0], Integer.TYPE);
            }

            // Reads the shared list, so the count follows whatever the fragment has put in it.
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((AddressItemHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateItemHolder(parent, viewType);
        }

        public void bindItem(AddressItemHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "9c5588faee8160e6fbe85409c69b58c7", 4611686018427387904L, new Class[]{AddressItemHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "9c5588faee8160e6fbe85409c69b58c7", new Class[]{AddressItemHolder.class, Integer.TYPE}, Void.TYPE);
                return;
            }

            final AddressItem item = items.get(position);
            // The click lambda captures this position and this item; they are used until the row
            // is bound again.
            final int viewPosition = position;
            holder.descriptionText.setText(item.item.locationDesc);
            // Ticked rows draw box and text in the theme color, unticked rows in black.
            holder.checkBox.setChecked(item.checked).setPaintColor(item.checked ? checkedColor : Color.BLACK);
            holder.descriptionText.setTextColor(item.checked ? checkedColor : Color.BLACK);
            holder.contentView.setOnClickListener(view -> onItemSelected(item, viewPosition, view));
        }

        private void onItemSelected(AddressItem item, int viewPosition, View view) {
            if (PatchProxy.isSupport(new Object[]{item, new Integer(viewPosition), view}, this, changeQuickRedirect, false, "aae6cbe5b47d74b756a6dfc1ba89bf4f", 4611686018427387904L, new Class[]{AddressItem.class, Integer.TYPE, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item, new Integer(viewPosition), view}, this, changeQuickRedirect, false, "aae6cbe5b47d74b756a6dfc1ba89bf4f", new Class[]{AddressItem.class, Integer.TYPE, View.class}, Void.TYPE);
                return;
            }

            // Example in single-select mode: with row 0 ticked, tapping row 3 unticks and redraws
            // row 0, sets checkedPosition to 3 and leaves only row 3's geohash in the list. In
            // multi-select mode with limit 2 and two rows ticked, tapping a third unticked row
            // changes nothing and fires no callback.
            if (item.checked) {
                // in single-select mode a checked item cannot be unchecked
                if (maxSelectCount != 1) {
                    // Unticking forgets checkedPosition and removes the geohash by value. The
                    // callback then reports the shorter list, which is below selectCount, so
                    // checkSelection disables the button.
                    resetPosition();
                    item.checked = false;
                    this.notifyItemChanged(viewPosition);
                    checkedGeohashes.remove(item.item.geohash);

                    callback.onProgress(checkedGeohashes);
                }
            } else if (maxSelectCount == 1) {
                // Only an existing tick is cleared; with -1 there is nothing to untick.
                if (!hasNoCheckedPosition()) {
                    items.get(checkedPosition).checked = false;
                    this.notifyItemChanged(checkedPosition);
                }
                checkedPosition = viewPosition;
                item.checked = true;
                this.notifyItemChanged(viewPosition);

                // Clearing before adding keeps exactly one geohash in the list in single-select
                // mode.
                checkedGeohashes.clear();
                checkedGeohashes.add(item.item.geohash);

                callback.onProgress(checkedGeohashes);
            } else {
                // The limit is checked against the size of the geohash list, not against
                // checkedPosition.
                if (checkedGeohashes.size() < maxSelectCount) {
                    checkedPosition = viewPosition;
                    item.checked = true;
                    this.notifyItemChanged(viewPosition);
                    checkedGeohashes.add(item.item.geohash);

                    callback.onProgress(checkedGeohashes);
                }
            }
        }

        public AddressItemHolder inflateItemHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "5921311a4b353aa2c556b12d802c1339", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, AddressItemHolder.class)) {
                return (AddressItemHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "5921311a4b353aa2c556b12d802c1339", new Class[]{ViewGroup.class, Integer.TYPE}, AddressItemHolder.class);
            }

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because RecyclerView attaches row views itself.
            View view = inflater.inflate(R.layout.yoda_historyaddress_recycleview_item, parent, false);
            AddressItemHolder viewHolder = new AddressItemHolder(view);
            return viewHolder;
        }

        private void resetPosition() {
            checkedPosition = -1;
        }

        private boolean hasNoCheckedPosition() {
            // -1 is the "nothing ticked" value set by the constructor and by resetPosition.
            return checkedPosition == -1;
        }
    }


    /**
     * Static entry points that forward to the private instance methods of the given fragment,
     * which must not be null.
     */
    public static void adjustListHeight(HistoryAddressFragment fragment) {
        fragment.adjustListHeight();
    }

    public static void checkSelection(HistoryAddressFragment fragment, ArrayList<String> location) {
        fragment.checkSelection(location);
    }
}

/*
 * Shows a screen where the user types a merchant order number and sends it for verification. When
 * the view is created, the fragment finds its widgets, turns the end of the tip text into a themed
 * link, wires the verify and clear controls and a text watcher, focuses the field after a delay
 * and asks requestInfo for the channel list. A tap on verify shows progress, disables the button
 * and sends the order number through requestVerify. Each verify callback hides progress and
 * forwards its result to the inherited verifyCallback when one is set. Failure, cancel,
 * next-verify and unhandled errors enable the button again.
 */
package com.meituan.android.yoda.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.Prompt;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callback.ResultCallback;
import com.meituan.android.yoda.callback.VerifyCallback;
import com.meituan.android.yoda.config.AppConfig;
import com.meituan.android.yoda.monitor.EventLogger;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.VerifyLogger;
import com.meituan.android.yoda.util.YodaUtils;
import com.meituan.android.yoda.widget.loading.RoundRectDrawableBuilder;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.BaseEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class TradeNumberFragment extends BaseFragment {

    /**
     * Checked at the top of each method: when PatchProxy.isSupport reports a replacement for that
     * method, the call goes to PatchProxy.accessDispatch and the rest of the body is skipped, so
     * the code below a check runs only when no replacement is active.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private BaseEditText editText;
    private View clearInputView;
    private BaseButton verifyButton;
    private TextView tipView;

    /**
     * Filled only by updateChannels from the info reply, and replaced as a whole only when a
     * non-empty map arrives.
     */
    private ArrayMap<String, String> channelMap;
    /**
     * Key of the first entry of the last non-empty channel map; it stays null until such a map
     * arrives.
     */
    private String selectedChannel;

    public TradeNumberFragment() {
        // The click listener is built here, so the field is set before any view exists; it reads
        // the button and clear-view ids only when clicked, and by then initViews has filled them.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8535a73d99306eb0ee9b15a8fc4917d5", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8535a73d99306eb0ee9b15a8fc4917d5", new Class[0], void.class);
            return;
        }
        channelMap = new ArrayMap<>();
        clickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a9401ad8dfa6505da375a3e062ba5f30", 4611686018427387904L, new Class[]{View.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a9401ad8dfa6505da375a3e062ba5f30", new Class[]{View.class}, void.class);
                    return;
                }
                // Dispatch is by view id, so the two views need distinct ids in the layout; a
                // click on any other view does nothing.
                if (v.getId() == verifyButton.getId()) {
                    sendOrderIdRequest();
                } else if (v.getId() == clearInputView.getId()) {
                    // Clearing the text fires the text watcher, which hides this clear view and
                    // disables the verify button.
                    editText.setText("");
                }
            }
        };
    }

    @Override
    public int getType() {
        // Returns a fixed constant and, unlike the other methods, has no PatchProxy check, so it
        // cannot be redirected.
        return 90;
    }

    @Override
    public String getChannel() {
        // Without a redirect this is the simple class name, "TradeNumberFragment", so renaming the
        // class changes the returned value.
        return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bdd44642aa9f76e7f230e4a82c16d8cf", 4611686018427387904L, new Class[0], String.class)) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bdd44642aa9f76e7f230e4a82c16d8cf", new Class[0], String.class) : TradeNumberFragment.class.getSimpleName();
    }

    public void onPageReady() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with attachToRoot false, so the view is not added to container here; the
        // fragment machinery attaches the returned view.
        return (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "1247e4b9918c29439af56c3e6ceeec1a", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "1247e4b9918c29439af56c3e6ceeec1a", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : inflater.inflate(R.layout.yoda_tradenumber_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "cf6f0a35233c6a971fa4d4420335c91b", 4611686018427387904L, new Class[]{View.class, Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "cf6f0a35233c6a971fa4d4420335c91b", new Class[]{View.class, Bundle.class}, void.class);
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // Order matters: initViews must fill the view fields before bindListeners attaches
        // listeners to them and before the delayed focus reads editText, or those calls would hit
        // null views.
        initViews(view);
        setupDefaults();
        bindListeners();
        requestChannelList();
        // Hands the "choose other type" view and an empty string to the base class's
        // setupSwitchView.
        setupSwitchView(view.findViewById(R.id.yoda_tradeNumber_choose_other_type), "");
    }

    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2f7a9bffad2bb730a26c13ca4f5fc05f", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2f7a9bffad2bb730a26c13ca4f5fc05f", new Class[]{View.class}, void.class);
            return;
        }
        RoundRectDrawableBuilder mSingleRadioCheckButtonDrawableBuilder = new RoundRectDrawableBuilder()
                .setColor(Color.parseColor("#BFBFBF"))
                .setRadius(8.0F)
                .setStrokeWidth(1.0F)
                .build();
        int iconSize = (int) YodaUtils.dpToPx(12.0F);
        mSingleRadioCheckButtonDrawableBuilder.setBounds(0, 0, iconSize, iconSize);

        // The casts assume the layout declares these ids as BaseEditText and BaseButton; a
        // different widget type throws ClassCastException here.
        editText = (BaseEditText) view.findViewById(R.id.yoda_tradeNumber_editText);
        clearInputView = view.findViewById(R.id.yoda_tradeNumber_clearInput);

        verifyButton = (BaseButton) view.findViewById(R.id.yoda_tradeNumber_verify_btn);
        tipView = (TextView) view.findViewById(R.id.yoda_tradeNumber_tip);

        // Must come after tipView is found, because setupTradeNumberLink writes its text into
        // tipView.
        setupTradeNumberLink();
    }

    private void setupDefaults() {

    }

    private void bindListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1dc0b8b9ca273d62a4226dfebd296a51", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1dc0b8b9ca273d62a4226dfebd296a51", new Class[0], void.class);
            return;
        }
        // The same listener instance serves both the verify button and the clear view; its id
        // check tells them apart.
        verifyButton.setOnClickListener(clickListener);
        editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, "c0cf3be81bb0e121ddc98e3bc511fafd", 4611686018427387904L, new Class[]{Editable.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, "c0cf3be81bb0e121ddc98e3bc511fafd", new Class[]{Editable.class}, void.class);
                    return;
                }
                // Only length is checked, so a field holding just spaces still counts as filled.
                // For example, typing one character gives length 1, which shows the clear control
                // and enables verify; deleting it gives length 0, which hides the control and
                // disables the button.
                boolean isEmpty = editable.length() <= 0;
                clearInputView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                setVerifyButtonState(!isEmpty, false);
            }
        });
        clearInputView.setOnClickListener(clickListener);
        // focusEditText runs 300 ms later through runDelayed rather than at once; requestEditFocus
        // offers the same focus step to code outside the fragment.
        runDelayed(() -> focusEditText(), 300L);
    }

    /**
     * Declared without an initializer, so the constructor's assignment is the only one and is
     * already in place when bindListeners reads the field.
     */
    private View.OnClickListener clickListener;

    private void requestChannelList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c2c30b8c9d2110ad7b5936c7e58453d", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c2c30b8c9d2110ad7b5936c7e58453d", new Class[0], void.class);
            return;
        }
        // Sends null parameters; parseResult later looks for a "prompt" entry in the reply's data
        // map.
        requestInfo(null, new ResultCallback<YodaResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String requestCode, YodaResult result) {
                if (PatchProxy.isSupport(new Object[]{requestCode, result}, this, changeQuickRedirect, false, "fe3faa26c1021b935876728216396474", 4611686018427387904L, new Class[]{String.class, YodaResult.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, result}, this, changeQuickRedirect, false, "fe3faa26c1021b935876728216396474", new Class[]{String.class, YodaResult.class}, void.class);
                    return;
                }
                hideProgress();
                // A parsed prompt takes priority even if the result also carries an error; the
                // error branches below run only when no prompt could be read.
                Prompt prompt = parseResult(result);
                if (prompt != null) {
                    Map<String, String> channels = prompt.channel;
                    VerifyLogger.log(TAG, "channels:" + channels);
                    updateChannels(prompt.channel);
                } else if (result.status == 0 && result.error != null) {
                    handleCommonError(requestCode, result.error);
                } else if (!handleNetworkError()) {
                    YodaUtils.showToast(getActivity(), R.string.yoda_error_net);
                }
            }

            @Override
            public void onError(String requestCode, Error error) {
                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "f15a0e48b39a3b3eab09b8fcb4098eff", 4611686018427387904L, new Class[]{String.class, Error.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "f15a0e48b39a3b3eab09b8fcb4098eff", new Class[]{String.class, Error.class}, void.class);
                    return;
                }
                hideProgress();
                // Transport errors go to the shared handler; its boolean return is ignored here,
                // unlike in the verify callback.
                handleCommonError(requestCode, error);
            }
        });
    }

    private void updateChannels(Map<String, String> channels) {
        if (PatchProxy.isSupport(new Object[]{channels}, this, changeQuickRedirect, false, "669d84181f73339e41b82c111d102daf", 4611686018427387904L, new Class[]{Map.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{channels}, this, changeQuickRedirect, false, "669d84181f73339e41b82c111d102daf", new Class[]{Map.class}, void.class);
            return;
        }
        // A null or empty map returns without touching channelMap or selectedChannel, so the
        // earlier values stay.
        if (channels != null && channels.size() > 0) {
            // Clearing first keeps keys that are absent from the new reply from lingering; for
            // example, old keys {a, b} followed by a new map {c} leave only {c}.
            channelMap.clear();
            channelMap.putAll(channels);

            // the first channel becomes the selected one
            for (Map.Entry<String, String> entry : channels.entrySet()) {
                // "First" follows the passed map's own iteration order; the loop stops after one
                // entry.
                selectedChannel = entry.getKey();
                break;
            }
        }
    }

    private void sendOrderIdRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae06bbbe43f5c71ce650b8f060dc9009", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae06bbbe43f5c71ce650b8f060dc9009", new Class[0], void.class);
            return;
        }
        // The button is disabled while the request runs, so repeated taps don't send it twice.
        // onFailure, onCancel and onNextVerify enable it again. After onSuccess
        // it stays disabled. After an Error that handleCommonError reports as handled, it stays disabled
        // too.
        showProgress();
        setVerifyButtonState(false, true);
        HashMap<String, String> params = new HashMap<>();
        // The order id is the field text exactly as typed, with no trimming, and the channel is
        // always sent as "0".
        params.put("orderId", editText.getText().toString());
        params.put("channel", "0");

        requestVerify(params, new VerifyCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(String requestCode, int resultCode, Bundle result) {
                if (PatchProxy.isSupport(new Object[]{requestCode, new Integer(resultCode), result}, this, changeQuickRedirect, false, "6ff44e40678e74e690d012eb2698b81d", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Bundle.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, new Integer(resultCode), result}, this, changeQuickRedirect, false, "6ff44e40678e74e690d012eb2698b81d", new Class[]{String.class, Integer.TYPE, Bundle.class}, void.class);
                    return;
                }
                hideProgress();
                // The outer callback may be unset; the button is enabled again either way.
                if (TradeNumberFragment.this.verifyCallback != null) {
                    TradeNumberFragment.this.verifyCallback.onFailure(requestCode, resultCode, result);
                }
                setVerifyButtonState(true, false);
            }

            @Override
            public void onError(String requestCode, Error error) {
                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "539ed1c9080adeb7215c91ed78e78acd", 4611686018427387904L, new Class[]{String.class, Error.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "539ed1c9080adeb7215c91ed78e78acd", new Class[]{String.class, Error.class}, void.class);
                    return;
                }
                hideProgress();
                // Only errors that handleCommonError does not take are handled here. The input is
                // cleared first, which makes the text watcher disable the button. The next line
                // then enables it again, leaving an empty field with an active button.
                if (!handleCommonError(requestCode, error)) {
                    editText.setText("");
                    setVerifyButtonState(true, false);
                }
            }

            @Override
            public void onSuccess(String requestCode, String error) {
                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "bf4454bb736d69fb12a2066918689868", 4611686018427387904L, new Class[]{String.class, String.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "bf4454bb736d69fb12a2066918689868", new Class[]{String.class, String.class}, void.class);
                    return;
                }
                hideProgress();
                // On success the result is only forwarded; progress is hidden, but nothing
                // re-enables the button.
                if (TradeNumberFragment.this.verifyCallback != null) {
                    TradeNumberFragment.this.verifyCallback.onSuccess(requestCode, error);
                }
            }

            @Override
            public void onCancel(String requestCode) {
                if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "ee11e46b11820535748bb9c4b342eed9", 4611686018427387904L, new Class[]{String.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "ee11e46b11820535748bb9c4b342eed9", new Class[]{String.class}, void.class);
                    return;
                }
                // Cancel is not forwarded to verifyCallback; only the progress indicator and the
                // button are restored.
                hideProgress();
                setVerifyButtonState(true, false);
            }

            @Override
            public void onNextVerify(String requestCode, int resultCode, Bundle result) {
                if (PatchProxy.isSupport(new Object[]{requestCode, new Integer(resultCode), result}, this, changeQuickRedirect, false, "019ae39fd0126ecdd4ed86eee77ff17f", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Bundle.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, new Integer(resultCode), result}, this, changeQuickRedirect, false, "019ae39fd0126ecdd4ed86eee77ff17f", new Class[]{String.class, Integer.TYPE, Bundle.class}, void.class);
                    return;
                }
                hideProgress();
                // Forwards before enabling the button, so the host receives the next step while
                // the button is still in its loading state.
                if (TradeNumberFragment.this.verifyCallback != null) {
                    TradeNumberFragment.this.verifyCallback.onNextVerify(requestCode, resultCode, result);
                }
                setVerifyButtonState(true, false);
            }
        });
    }

    private void setVerifyButtonState(boolean canClick, boolean isLoading) {
        if (PatchProxy.isSupport(new Object[]{new Byte(canClick ? (byte) 1 : (byte) 0), new Byte(isLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "75305fc4282109ef190281882e22c57c", 4611686018427387904L, new Class[]{boolean.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(canClick ? (byte) 1 : (byte) 0), new Byte(isLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "75305fc4282109ef190281882e22c57c", new Class[]{boolean.class, boolean.class}, void.class);
            return;
        }
        // Thin wrapper that binds verifyButton to the base class's setButtonState. Callers pass
        // (false, true) while a request runs and (flag, false) otherwise.
        setButtonState(verifyButton, canClick, isLoading);
    }

    private void setupTradeNumberLink() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f198df9309de8f07a4e35f1a5af0b47b", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f198df9309de8f07a4e35f1a5af0b47b", new Class[0], void.class);
            return;
        }
        // The tip is one fixed string; only tip2, its trailing part, becomes a link.
        String tip1 = "微信app-我-钱包-右上角-交易记录-\"示例商户/示例平台\"-商户单号(仅限最近12个月)，";
        // Span offsets are counted in UTF-16 chars. tip2 has 8 chars, so the link covers
        // [tip1.length(), tip1.length() + 8), the last 8 chars of tradeTip.
        int spanStart = tip1.length();
        String tip2 = "如何查看商户单号";
        int spanEnd = spanStart + tip2.length();

        String tradeTip = tip1 + tip2;

        SpannableString spannableString = new SpannableString(tradeTip);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View widget) {
                if (PatchProxy.isSupport(new Object[]{widget}, this, changeQuickRedirect, false, "e9a2f27088abf3fdfa9c21df4a34fe09", 4611686018427387904L, new Class[]{View.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{widget}, this, changeQuickRedirect, false, "e9a2f27088abf3fdfa9c21df4a34fe09", new Class[]{View.class}, void.class);
                    return;
                }
                // With no verifyCallback set, tapping the link does nothing.
                if (verifyCallback != null) {
                    // asks the host to open the help page about the merchant order number
                    Bundle bundle = new Bundle();
                    // The URL is the configured base URL followed by a fixed path and query
                    // string.
                    bundle.putString("wenview_url", AppConfig.getInstance().getBaseUrl() + "v2/app/orderIdExa?requestCode=xxx");
                    // Sent through onNextVerify with a fixed result code and the base class's
                    // mRequestCode, rather than as the outcome of a verify request.
                    verifyCallback.onNextVerify(mRequestCode, 2147483644, bundle);
                }
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the link and colour spans from growing over text inserted
        // at their edges.
        spannableString.setSpan(clickableSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours the same range as the link with the configured theme colour, so the link stands
        // out from the rest of the tip.
        spannableString.setSpan(new ForegroundColorSpan(AppConfig.getInstance().getThemeColor()), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipView.setText(spannableString);
        // LinkMovementMethod routes taps on the TextView to the ClickableSpan; without it the link
        // would be only coloured text.
        tipView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void focusEditText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1570e4368246b7963a1d0bb36eaf05ac", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1570e4368246b7963a1d0bb36eaf05ac", new Class[0], void.class);
            return;
        }
        // editText is null until initViews runs, so this must not be called before the fragment's
        // view exists.
        editText.requestFocus();
    }


    /**
     * Static entry point to the private focusEditText. The fragment must be non-null and must
     * already have its view created.
     */
    public static void requestEditFocus(TradeNumberFragment fragment) {
        fragment.focusEditText();
    }

    /** The "prompt" of the info reply, with the channels a trade number can come from. */
    private Prompt parseResult(YodaResult result) {
        // Returns null for a null result, for missing data or for no "prompt" entry;
        // requestChannelList then treats the reply as an error.
        if (result == null || result.data == null || result.data.get("prompt") == null) {
            return null;
        }
        try {
            // The prompt value is turned into text with toString and parsed again by Gson, so its
            // string form must be JSON that matches Prompt.
            return new Gson().fromJson(result.data.get("prompt").toString(), Prompt.class);
        } catch (Exception e) {
            // Any parse exception is reported together with the raw prompt text, and null is
            // returned instead of the exception being thrown.
            EventLogger.MonitorHolder.getInstance().report("交易单号info解析失败", this, String.valueOf(result.data.get("prompt")));
            return null;
        }
    }
}

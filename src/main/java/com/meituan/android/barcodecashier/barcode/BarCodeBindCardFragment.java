/*
 * Shows a card-binding guide built from a BarcodePageInfo carried in the fragment arguments, and
 * runs the binding request. newInstance stores the info, onCreate reads it back, and onCreateView
 * fills the texts and image and attaches two click handlers. The static onBindCardClick asks the
 * server for a bind URL with this fragment as the DataCallback. The callbacks show and hide
 * progress around that request, toast a failure, and open the returned URL for a result. A
 * RESULT_OK from that page makes a BarCodePreActivity host request the barcode info again.
 */
package com.meituan.android.barcodecashier.barcode;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.barcodecashier.R;
import com.meituan.android.barcodecashier.barcode.entity.BarcodePageInfo;
import com.meituan.android.barcodecashier.retrofit.BarcodeRequestService;
import com.meituan.android.pay.model.bean.GenUrlResponse;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.GifImageLoader;

/**
 * Shown by BarCodePreActivity when the user has no card the pay code can use ("cardbin"): the
 * server's guide texts, a button that starts card binding and a help link. A bound card brings
 * the user back to the pay code page.
 */
public class BarCodeBindCardFragment extends PayBaseFragment implements DataCallback {
    /**
     * Bundle key shared by newInstance and onCreate; the two must use the same key or pageInfo
     * stays null.
     */
    private static final String ARG_PAGE_INFO = "barcodeInfo";
    /**
     * Passed with the bind-URL request; the DataCallback methods receive it but do not branch on
     * it.
     */
    private static final int REQUEST_BIND_CARD_URL = 4;
    /**
     * Request code of the bind page opened in onRequestSuccess; onActivityResult acts only on
     * results carrying it.
     */
    private static final int REQUEST_BIND_CARD = 1003;
    /**
     * Null when the fragment was created without arguments; onCreateView then keeps the layout's
     * default texts and attaches no click handlers.
     */
    private BarcodePageInfo pageInfo;

    public static BarCodeBindCardFragment newInstance(BarcodePageInfo pageInfo) {
        BarCodeBindCardFragment fragment = new BarCodeBindCardFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PAGE_INFO, pageInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageInfo = (BarcodePageInfo) getArguments().getSerializable(ARG_PAGE_INFO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.barcode__fragment_bind_card, container, false);
        if (pageInfo != null) {
            ((TextView) view.findViewById(R.id.barcode__bind_card_first_text)).setText(pageInfo.getGuideFirstText());
            ((TextView) view.findViewById(R.id.barcode__bind_card_second_text)).setText(pageInfo.getGuideSecondText());
            TextView button = (TextView) view.findViewById(R.id.barcode__bind_card_button);
            // An empty button text from the server keeps the text set in the layout.
            if (!TextUtils.isEmpty(pageInfo.getButtonText())) {
                button.setText(pageInfo.getButtonText());
            }
            button.setOnClickListener(BarCodeBindCardClickListener.create(this));
            view.findViewById(R.id.barcode__bind_card_help).setOnClickListener(BarCodeBindCardInfoClickListener.create(this, pageInfo));
            // The guide image is loaded only when one is given; otherwise the image view keeps
            // what the layout shows.
            if (!TextUtils.isEmpty(pageInfo.getGuideImage())) {
                GifImageLoader.loadGif(pageInfo.getGuideImage(), (ImageView) view.findViewById(R.id.barcode__bind_card_image));
            }
        }
        return view;
    }

    /**
     * Sends the bind-URL request with this fragment as callback and REQUEST_BIND_CARD_URL as code,
     * so progress, errors and the returned URL come back through the on-Request methods below.
     */
    public static void onBindCardClick(BarCodeBindCardFragment fragment, View view) {
        RetrofitManager.getInstance().create(BarcodeRequestService.class, fragment, REQUEST_BIND_CARD_URL).bindCardStart("108");
    }

    public static void onBindCardInfoClick(BarCodeBindCardFragment fragment, BarcodePageInfo info, View view) {
        // With no info or no help URL the click does nothing, so the help link is inert.
        if (info != null && !TextUtils.isEmpty(info.getHelpUrl())) {
            UrlRouter.open(fragment.getActivity(), info.getHelpUrl());
        }
    }

    @Override
    public void onRequestStart(int requestCode) {
        // The progress shown here is hidden again in onRequestFinal.
        showProgress();
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        // A result that is not a GenUrlResponse, or that has an empty URL, is ignored and the user
        // stays on this page.
        if (result instanceof GenUrlResponse && !TextUtils.isEmpty(((GenUrlResponse) result).getUrl())) {
            // the bind page is a pay page: it opens inside the pay flow's launch link (PaymentNavigator's)
            UrlRouter.openForResult(this, Uri.parse("demowallet://launcher.example/launch").buildUpon()
                    .appendQueryParameter("url", ((GenUrlResponse) result).getUrl()).build().toString(), REQUEST_BIND_CARD);
        }
    }

    @Override
    public void onRequestException(int requestCode, Exception exception) {
        // Only a non-empty server message is shown; a message-less exception, or a fragment no
        // longer attached to an activity, gives the user no feedback.
        if (getActivity() != null && exception != null && !TextUtils.isEmpty(exception.getMessage())) {
            Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestFinal(int requestCode) {
        hideProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold: the bind request code, RESULT_OK and a
        // BarCodePreActivity host. A cancelled bind, or any other host, leaves the page as it is.
        if (requestCode == REQUEST_BIND_CARD && resultCode == Activity.RESULT_OK && getActivity() instanceof BarCodePreActivity) {
            // The card is bound: the pay code is asked for again (bindcard_success 1) and opens with it.
            ((BarCodePreActivity) getActivity()).requestBarcodeInfo("1");
        }
    }
}

/*
 * Runs the code-check page of password retrieval. handleClick sends the typed code and the ticket
 * from the previous page through PassportRequests.requestTicket. handleTicket opens the
 * new-password page with the returned ticket in place of the old one. The static handlers read
 * codeInput and tipsView, which onViewCreated sets, so they depend on the view having been created
 * first.
 */
package com.meituan.passport.mtui.retrievepassword;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.passport.exception.PassportException;
import com.meituan.passport.mtui.R;
import com.meituan.passport.pojo.Ticket;
import com.meituan.passport.util.PassportRequests;
import com.meituan.passport.view.PassportButton;
import com.meituan.passport.view.PassportEditText;

/**
 * Retrieve password, step 2: the code sent to the account's mobile. A right code gives the ticket
 * of step 3.
 */
public class CheckSecurityFragment extends Fragment {
    private PassportEditText codeInput;
    private TextView tipsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passport_fragment_retrieve_check, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tipsView = (TextView) view.findViewById(R.id.passport_retrieve_tips);
        // The page starts with the code-sent message, and handleError later replaces it with the
        // server's message.
        tipsView.setText(R.string.passport_message_send);
        codeInput = (PassportEditText) view.findViewById(R.id.passport_retrieve_code);
        PassportButton submit = (PassportButton) view.findViewById(R.id.passport_retrieve_submit);
        submit.bindInput(codeInput);
        submit.setClickAction(CheckSecurityClickListener.create(this));
    }

    public static void handleClick(CheckSecurityFragment fragment, View view) {
        // getArguments() must hold the "ticket" put there by InputAccountFragment, or this throws
        // a NullPointerException.
        PassportRequests.requestTicket(CheckSecurityTicketCallback.create(fragment), CheckSecurityFilter.create(fragment),
                fragment, fragment.getArguments().getString("ticket"), fragment.codeInput.getParam());
    }

    /** A refused code is shown on the page; false: nothing more to show. */
    public static boolean handleError(CheckSecurityFragment fragment, PassportException e, boolean checkDetail) {
        // When checkDetail is set, or the fragment is detached and tipsView can't be shown, true
        // is returned and nothing is changed on the page.
        if (checkDetail || !fragment.isAdded()) {
            return true;
        }
        fragment.tipsView.setText(e.getMessage());
        return false;
    }

    public static void handleTicket(CheckSecurityFragment fragment, Ticket ticket) {
        if (!fragment.isAdded() || ticket == null) {
            return;
        }
        // Copying the arguments keeps "account" and "requestCode" from the first page, and only
        // "ticket" is overwritten with the new one.
        Bundle arguments = new Bundle(fragment.getArguments());
        arguments.putString("ticket", ticket.ticket);
        InputNewPassportFragment next = new InputNewPassportFragment();
        next.setArguments(arguments);
        // Adding to the back stack lets Back return to this page, and commitAllowingStateLoss does
        // not throw if the answer arrives after state was saved.
        fragment.getFragmentManager().beginTransaction().replace(R.id.passport_container_container, next)
                .addToBackStack(null).commitAllowingStateLoss();
    }
}

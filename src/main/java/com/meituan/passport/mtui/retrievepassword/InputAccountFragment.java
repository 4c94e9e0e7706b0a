/*
 * Runs the account page of password retrieval. The page is prefilled from a "username" argument.
 * Clicking asks PassportRequests.loginWithTicket for a ticket for the typed account. onTicket then
 * opens the code-check page with the account, the ticket and its requestCode as arguments.
 */
package com.meituan.passport.mtui.retrievepassword;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.passport.input.AccountInfo;
import com.meituan.passport.mtui.R;
import com.meituan.passport.pojo.Ticket;
import com.meituan.passport.util.PassportRequests;
import com.meituan.passport.view.PassportButton;
import com.meituan.passport.view.PassportEditText;

/**
 * Retrieve password, step 1: the account whose password is reset. The server sends a code to the
 * account's mobile and answers a ticket for step 2.
 */
public class InputAccountFragment extends Fragment {
    private PassportEditText accountInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passport_fragment_retrieve_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accountInput = (PassportEditText) view.findViewById(R.id.passport_retrieve_account);
        // Arguments may be absent, and only a non-null "username" prefills the field.
        if (getArguments() != null && getArguments().getString("username") != null) {
            accountInput.setText(getArguments().getString("username"));
        }
        PassportButton nextButton = (PassportButton) view.findViewById(R.id.passport_retrieve_next);
        nextButton.bindInput(accountInput);
        // this::onTicket receives the server's ticket once the request succeeds.
        nextButton.setClickAction(v -> PassportRequests.loginWithTicket(this::onTicket, this,
                AccountInfo.of(accountInput.getParamAction())));
    }

    private void onTicket(Ticket ticket) {
        // A null ticket, or one that arrives after the fragment is detached (when
        // getFragmentManager would give null), is dropped.
        if (!isAdded() || ticket == null) {
            return;
        }
        // This is a fresh Bundle, so "username" is not passed on, and the account is read from the
        // input at answer time, not at click time.
        Bundle arguments = new Bundle();
        arguments.putString("account", accountInput.getParam());
        arguments.putString("ticket", ticket.ticket);
        arguments.putString("requestCode", ticket.requestCode);
        CheckSecurityFragment fragment = new CheckSecurityFragment();
        fragment.setArguments(arguments);
        // The page replaces this one in the shared container, and the back-stack entry lets Back
        // return here.
        getFragmentManager().beginTransaction().replace(R.id.passport_container_container, fragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }
}

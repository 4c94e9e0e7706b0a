package com.meituan.android.paybase.password.verifypassword;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.request.PayRequestException;
import com.meituan.android.paybase.widgets.password.SafePasswordView;

/**
 * Asks for the pay password with the page texts given. The six digits go to the hosting
 * PasswordVerifyListener; a failure without a level (a wrong password) is shown as the page's
 * tip and the entry starts over.
 */
public class PasswordConfirmPageFragment extends PayBaseFragment implements PasswordExceptionHandler {
    private static final String ARG_PAGE_TEXT = "page_text";
    private static final String ARG_SCENE = "scene";

    private SafePasswordView passwordView;

    public static PasswordConfirmPageFragment newInstance(PasswordPageText pageText, int scene) {
        PasswordConfirmPageFragment fragment = new PasswordConfirmPageFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_PAGE_TEXT, pageText);
        arguments.putInt(ARG_SCENE, scene);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static PasswordConfirmPageFragment create(PasswordPageText pageText, int scene) {
        return newInstance(pageText, scene);
    }

    public int getScene() {
        return getArguments() == null ? 0 : getArguments().getInt(ARG_SCENE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        passwordView = new SafePasswordView(getActivity());
        PasswordPageText text = getArguments() == null ? null : (PasswordPageText) getArguments().getSerializable(ARG_PAGE_TEXT);
        passwordView.setTitle(text != null && !TextUtils.isEmpty(text.getPageTitle()) ? text.getPageTitle()
                : getString(R.string.paybase__password_verify_title));
        passwordView.setTip(text == null ? null : text.getPageTip());
        passwordView.setOnCompleteListener(() -> {
            if (getActivity() instanceof PasswordVerifyListener) {
                ((PasswordVerifyListener) getActivity()).onPasswordVerify(passwordView.getPassword(), this);
            }
        });
        return passwordView;
    }

    @Override
    public boolean handleException(Exception exception) {
        if (!(exception instanceof PayRequestException) || ((PayRequestException) exception).getLevel() != 0 || !isAdded()) {
            return false;
        }
        passwordView.clear();
        passwordView.setTip(exception.getMessage());
        return true;
    }
}

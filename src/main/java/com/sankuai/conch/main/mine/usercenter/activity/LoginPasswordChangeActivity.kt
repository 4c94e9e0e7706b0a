/*
 * Runs a screen where the session user either sets a first login password or changes an existing
 * one. onCreate picks the mode from the user's hasPassword flag, hides the old-password row in set
 * mode, and fills editTexts with the fields that must be filled in. One shared text watcher keeps
 * the submit button's enabled state in step with those fields. A click on submit runs
 * validateInput, then submitPasswordChange sends the request through a service built with this
 * activity and requestCode. The DataCallback methods below drive the button's progress, show
 * errors, and on success update and save the session user before closing.
 */
package com.sankuai.conch.main.mine.usercenter.activity

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import com.meituan.android.paybase.widgets.ProgressButton
import com.sankuai.common.account.UserSession
import com.sankuai.common.util.DeviceUtils
import com.sankuai.common.view.EditTextWithClearButton
import com.sankuai.conch.R
import com.sankuai.conch.base.ConchBaseActivity
import com.sankuai.conch.main.mine.usercenter.model.ChangedInfoResponseUser
import com.sankuai.conch.retrofitmt.DiscountApiClient
import com.sankuai.conch.retrofitmt.service.OpenMeituanService

class LoginPasswordChangeActivity : ConchBaseActivity(), View.OnClickListener,
    com.meituan.android.paybase.request.DataCallback {

    companion object {
        /**
         * Tags the password-change request; onRequestSuccess acts only on replies carrying this
         * code.
         */
        private val requestCode = 100
    }

    /**
     * True in change mode, where the old password row is shown and watched. It is set in onCreate
     * before bindTextWatchers reads it, so that order must be kept.
     */
    private var isChangingPassword: Boolean = false
    /**
     * Fields that must all be non-empty for submit to be enabled: old password (change mode only),
     * new password and confirmation.
     */
    private var editTexts = ArrayList<EditText>()

    private fun hideKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * content may be null, for example an exception's message. The single button is given no
     * listener, so it only dismisses the dialog.
     */
    private fun showDialog(content: String?) {
        com.meituan.android.paybase.dialog.DialogFactory.DialogBuilder(this).setTitle(getString(R.string.conch_tips))
            .setMessage(content).setPositiveButton(getString(R.string.conch_know), null).create().show()
    }

    private fun submitPasswordChange() {
        // With no network, only a toast is shown and the method returns before any request is
        // built.
        if (DeviceUtils.isNetworkUnavailable(applicationContext)) {
            com.meituan.android.paybase.dialog.DialogToast.show(
                applicationContext, R.string.conch_loading_fail_try_afterwhile,
                true
            )
            return
        }

        // The service is created with this activity and requestCode, so this activity's
        // DataCallback methods are the ones given the reply.
        val service = DiscountApiClient.getDiscountInstance()
            .create(
                OpenMeituanService::class.java, this, requestCode
            )
        val passportToken = UserSession.getToken()

        val oldPasswordView = findViewById<EditTextWithClearButton>(R.id.editTextOldPassword)
        val oldPassword = oldPasswordView.text.toString()

        val newPasswordView = findViewById<EditTextWithClearButton>(R.id.editTextNewPassword)
        val newPassword = newPasswordView.text.toString()

        val passwordConfirmView =
            findViewById<EditTextWithClearButton>(R.id.editTextNewPasswordConfirm)
        val newPasswordConfirm = passwordConfirmView.text.toString()

        // The three fields are read again here rather than reused from validateInput. In set mode
        // the hidden old-password field is still read and sent.
        service.passwordChange(passportToken, oldPassword, newPassword, newPasswordConfirm)
    }

    /**
     * Checks run in order and stop at the first failure, focusing the offending field. The old
     * password is required only for a logged-in user whose hasPassword is 1. For example, "abc12"
     * typed twice passes the match check, but countChars gives 5, which is below 6, so the format
     * dialog appears. Lengths from 6 to 32 inclusive pass.
     */
    private fun validateInput(): Boolean {
        val oldPasswordView = findViewById<EditTextWithClearButton>(R.id.editTextOldPassword)
        val oldPassword = oldPasswordView.text.toString()

        val newPasswordView = findViewById<EditTextWithClearButton>(R.id.editTextNewPassword)
        val newPassword = newPasswordView.text.toString()

        val passwordConfirmView =
            findViewById<EditTextWithClearButton>(R.id.editTextNewPasswordConfirm)
        val newPasswordConfirm = passwordConfirmView.text.toString()

        if (UserSession.isLoggedIn()
            && UserSession.getUser().hasPassword == 1
            && TextUtils.isEmpty(oldPassword)
        ) {
            findViewById<EditTextWithClearButton>(R.id.editTextOldPassword).requestFocus()
            return false
        }

        if (TextUtils.isEmpty(newPassword)) {
            findViewById<EditTextWithClearButton>(R.id.editTextNewPassword).requestFocus()
            return false
        }

        if (TextUtils.isEmpty(newPasswordConfirm)) {
            findViewById<EditTextWithClearButton>(R.id.editTextNewPasswordConfirm).requestFocus()
            return false
        }

        // The match is checked before the length. So "abc" against "abd" reports a mismatch, not a
        // format error.
        if (!TextUtils.equals(newPassword, newPasswordConfirm)) {
            showDialog(getString(R.string.conch_user_new_password_not_equal))
            findViewById<EditTextWithClearButton>(R.id.editTextNewPassword).requestFocus()
            return false
        }

        if (DeviceUtils.countChars(newPassword) < 6 || DeviceUtils.countChars(
                newPassword
            ) > 32
        ) {
            showDialog(getString(R.string.conch_user_new_password_format_error))
            findViewById<EditTextWithClearButton>(R.id.editTextNewPassword).requestFocus()
            return false
        }

        return true
    }

    /**
     * One watcher instance serves every field. The old-password field is watched only in change
     * mode, matching what onCreate put in editTexts.
     */
    private fun bindTextWatchers() {
        val watcher = PasswordTextWatcher(this)
        if (isChangingPassword) {
            val oldPasswordView = findViewById<EditTextWithClearButton>(R.id.editTextOldPassword)
            oldPasswordView.addTextChangedListener(watcher)
        }

        findViewById<EditTextWithClearButton>(R.id.editTextNewPassword)
            .addTextChangedListener(watcher)

        findViewById<EditTextWithClearButton>(R.id.editTextNewPasswordConfirm)
            .addTextChangedListener(watcher)
        val pb = findViewById<ProgressButton>(R.id.submit)
        pb.setOnClickListener(this)
    }

    // The submit button is enabled only while every watched field has text
    private fun updateSubmitButton() {
        var ok = true

        // A single empty field makes ok false. For example, new "abcdef" with an empty
        // confirmation disables the button.
        for (et in editTexts) {
            ok = ok && !TextUtils.isEmpty(et.text)
        }

        findViewById<ProgressButton>(R.id.submit).isEnabled = ok
    }

    /**
     * obj is cast straight to ChangedInfoResponseUser. Setting hasPassword to 1 makes the next
     * visit open in change mode. The toast text follows the mode chosen in onCreate, and finish()
     * then closes the screen.
     */
    override fun onRequestSuccess(i: Int, obj: Any?) {
        if (i == requestCode) {
            val responseUser = obj as ChangedInfoResponseUser
            val user = UserSession.getUser()
            if (user != null) {
                user.token = responseUser.token
                user.hasPassword = 1
                user.passwordLevel = responseUser.passwordLevel
                user.safetyLevel = responseUser.safetyLevel
            }
            UserSession.getPassport().saveUser(user)

            if (isChangingPassword) {
                com.meituan.android.paybase.dialog.DialogToast.show(
                    applicationContext,
                    R.string.conch_psw_change_success, true
                )
            } else {
                com.meituan.android.paybase.dialog.DialogToast.show(
                    applicationContext,
                    R.string.conch_psw_set_success, true
                )
            }

            finish()
        }
    }

    /**
     * Stops the button's progress whatever the outcome, after success or exception.
     */
    override fun onRequestFinal(i: Int) {
        findViewById<ProgressButton>(R.id.submit).stopProgress()
    }

    override fun onRequestException(i: Int, e: Exception) {
        // Only a PayRequestException has its own message shown. Any other failure shows the generic
        // try-again text.
        if (e is com.meituan.android.paybase.request.PayRequestException) {
            showDialog(e.message)
        } else {
            showDialog(getString(R.string.conch_loading_fail_try_afterwhile))
        }
    }

    /**
     * Progress starts only on an enabled button, so a disabled button is left unchanged.
     */
    override fun onRequestStart(i: Int) {
        if (findViewById<ProgressButton>(R.id.submit).isEnabled()) {
            findViewById<ProgressButton>(R.id.submit).startProgress()
        }
    }

    override fun onClick(view: View) {
        // Only the submit view is handled here. Invalid input sends nothing, and the keyboard is
        // hidden only once a submit attempt passes validation.
        if (view.id == com.meituan.android.pay.R.id.submit) {
            if (validateInput()) {
                submitPasswordChange()
                hideKeyboard(view)
            }
        }
    }

    /**
     * Set mode is chosen only for a logged-in user whose hasPassword is 0. A logged-out session or
     * any other value gives change mode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.conch_user_center_password_change)
        val user = if (UserSession.isLoggedIn()) UserSession.getUser() else null

        if (user != null && user.hasPassword == 0) {
            isChangingPassword = false
            val oldPasswordContainer =
                findViewById<LinearLayout>(R.id.oldPasswordContainer)
            oldPasswordContainer.visibility = View.GONE
            val separator = findViewById<View>(R.id.separator1)
            separator.visibility = View.GONE
            supportActionBar?.title =
                getString(R.string.conch_label_login_password_set)
        } else {
            isChangingPassword = true
            supportActionBar?.title =
                getString(R.string.conch_label_login_password_change)
        }
        // Focus goes to the first visible field: old password in change mode, new password in set
        // mode.
        if (isChangingPassword) {
            editTexts.add(
                findViewById<EditTextWithClearButton>(R.id.editTextOldPassword)
            )
            findViewById<EditTextWithClearButton>(R.id.editTextOldPassword).requestFocus()
        } else {
            findViewById<EditTextWithClearButton>(R.id.editTextNewPassword).requestFocus()
        }
        editTexts.add(
            findViewById<EditTextWithClearButton>(R.id.editTextNewPassword)
        )
        editTexts.add(
            findViewById<EditTextWithClearButton>(R.id.editTextNewPasswordConfirm)
        )
        bindTextWatchers()
    }

    /**
     * Holds the activity so every edit can call its private updateSubmitButton. beforeTextChanged
     * and onTextChanged are left empty, and only afterTextChanged does any work.
     */
    private class PasswordTextWatcher : TextWatcher {
        private val activity: LoginPasswordChangeActivity

        constructor(activity: LoginPasswordChangeActivity) {
            this.activity = activity
        }

        override fun beforeTextChanged(
            charSequence: CharSequence, i: Int, i2: Int,
            i3: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence, i: Int, i2: Int,
            i3: Int
        ) {
        }

        override fun afterTextChanged(editable: Editable) {
            activity.updateSubmitButton()
        }
    }
}

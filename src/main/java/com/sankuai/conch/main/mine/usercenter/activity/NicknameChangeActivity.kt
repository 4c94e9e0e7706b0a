/*
 * Lets a signed-in user edit their nickname. The field is prefilled from the "nickname" intent
 * extra, the submit button is enabled only while the field is non-empty, and a click runs local
 * checks before sending the new name with the session token. The activity is its own DataCallback:
 * the network layer drives the button's progress spinner through onRequestStart and
 * onRequestFinal, then reports the outcome to onRequestSuccess or onRequestException. On success
 * the cached user is updated and saved, the typed name is handed back as the activity result, and
 * the screen closes. Each method, including the text watcher callbacks, begins with a PatchProxy
 * check; when that check reports support, the call is dispatched to PatchProxy and the rest of the
 * method is skipped.
 */
package com.sankuai.conch.main.mine.usercenter.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.meituan.android.paybase.dialog.DialogFactory
import com.meituan.android.paybase.dialog.DialogToast
import com.meituan.android.paybase.request.DataCallback
import com.meituan.android.paybase.request.PayRequestException
import com.meituan.android.paybase.widgets.ProgressButton
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.common.account.UserSession
import com.sankuai.common.util.DeviceUtils
import com.sankuai.common.util.TextValidUtils
import com.sankuai.common.view.EditTextWithClearButton
import com.sankuai.conch.R
import com.sankuai.conch.base.ConchBaseActivity
import com.sankuai.conch.main.mine.usercenter.model.ChangedInfoResponseUser
import com.sankuai.conch.retrofitmt.DiscountApiClient
import com.sankuai.conch.retrofitmt.service.OpenMeituanService

class NicknameChangeActivity : ConchBaseActivity(), View.OnClickListener, DataCallback {

    companion object {
        // Hot-patch redirect; stays null unless a patch is applied.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Passed to create() when the request is sent, and compared in onRequestSuccess to
         * recognise the nickname response. The callbacks' own requestCode parameter shadows this
         * field, so that comparison has to use Companion.requestCode.
         */
        private var requestCode: Int = 101
    }

    init {
        // The constructor has no work of its own beyond this patch check.
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "78f5ff63a67ddefa60056b6f9a79da5e", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "78f5ff63a67ddefa60056b6f9a79da5e", arrayOf<Class<*>>(), Void.TYPE)
        }
    }

    private fun hideKeyboard(view: View) {
        if (PatchProxy.isSupport(arrayOf<Any?>(view), this, changeQuickRedirect, false, "a3845ac9dce04e135d22af14d3bfdea3", 4611686018427387904L, arrayOf<Class<*>>(View::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(view), this, changeQuickRedirect, false, "a3845ac9dce04e135d22af14d3bfdea3", arrayOf<Class<*>>(View::class.java), Void.TYPE)
            return
        }
        // "input_method" is the system input method service name. The clicked button's window
        // token works here because it belongs to the same window as the text field. Flag 0
        // requests no special hide conditions.
        val inputMethodManager = getSystemService("input_method") as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun validateNickname(nickname: String): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(nickname), this, changeQuickRedirect, false, "07f14a098e4f1fcee8530dac5a5a777c", 4611686018427387904L, arrayOf<Class<*>>(String::class.java), Boolean::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(nickname), this, changeQuickRedirect, false, "07f14a098e4f1fcee8530dac5a5a777c", arrayOf<Class<*>>(String::class.java), Boolean::class.java) as Boolean
        }
        val length: Int = DeviceUtils.countChars(nickname)
        // An empty name gets a modal dialog and focus is moved back to the field; the length and
        // format failures below use a toast instead.
        if (TextUtils.isEmpty(nickname)) {
            showTipDialog(getString(R.string.conch_change_nickname_no_empty_toast))
            findViewById<EditTextWithClearButton>(R.id.editTextNickname).requestFocus()
            return false
        } else {
            // Allowed length is 4 to 16 counted characters.
            if (length < 4 || length > 16) {
                // For example, a counted length of 3 or 17 lands here, while 4 and 16 both pass.
                DialogToast.show(applicationContext, R.string.conch_change_nickname_no_range_toast, true)
                return false
            }
            // The string is known to be non-empty here, so index 0 exists. Only the first
            // character is checked. "Li123" passes because of 'L', while "9abc" and "_abc" fail.
            val ch = nickname[0]
            if (TextValidUtils.isChineseChar(ch) || 'A' <= ch && 'Z' >= ch || 'a' <= ch && 'z' >= ch) {
                return true
            }
            DialogToast.show(applicationContext, R.string.conch_change_nickname_no_format_toast, true)
            findViewById<EditTextWithClearButton>(R.id.editTextNickname).requestFocus()
            return false
        }
    }

    private fun showTipDialog(message: String?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(message), this, changeQuickRedirect, false, "eb5e42c354dba8edc3b78d8b8d30f960", 4611686018427387904L, arrayOf<Class<*>>(String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(message), this, changeQuickRedirect, false, "eb5e42c354dba8edc3b78d8b8d30f960", arrayOf<Class<*>>(String::class.java), Void.TYPE)
            return
        }
        // A dialog is not built for an activity that is already closing.
        if (isFinishing) {
            return
        }
        // The single acknowledge button is given no click handler.
        DialogFactory.DialogBuilder(this).setTitle(getString(R.string.conch_tips)).setMessage(message).setPositiveButton(getString(R.string.conch_know), null).create().show()
    }

    private fun bindListeners() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "63082e3fe31699e92aac5f675255fcc5", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "63082e3fe31699e92aac5f675255fcc5", arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        // Only afterTextChanged does work. The other two watcher methods contain nothing but the
        // patch check.
        findViewById<EditTextWithClearButton>(R.id.editTextNickname).addTextChangedListener(object : TextWatcher {
            // This field shadows the companion's field, so the watcher callbacks consult this one
            // and not the activity's.
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
                if (PatchProxy.isSupport(arrayOf<Any?>(charSequence, i, i2, i3), this, changeQuickRedirect, false, "a93d8a234ecf9a7e458a332cf3fd4b5f", 4611686018427387904L, arrayOf<Class<*>>(CharSequence::class.java, Int::class.java, Int::class.java, Int::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf<Any?>(charSequence, i, i2, i3), this, changeQuickRedirect, false, "a93d8a234ecf9a7e458a332cf3fd4b5f", arrayOf<Class<*>>(CharSequence::class.java, Int::class.java, Int::class.java, Int::class.java), Void.TYPE)
                    return
                }
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
                if (PatchProxy.isSupport(arrayOf<Any?>(charSequence, i, i2, i3), this, changeQuickRedirect, false, "a369ebde52510894f62b46f821764add", 4611686018427387904L, arrayOf<Class<*>>(CharSequence::class.java, Int::class.java, Int::class.java, Int::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf<Any?>(charSequence, i, i2, i3), this, changeQuickRedirect, false, "a369ebde52510894f62b46f821764add", arrayOf<Class<*>>(CharSequence::class.java, Int::class.java, Int::class.java, Int::class.java), Void.TYPE)
                    return
                }
            }

            override fun afterTextChanged(editable: Editable) {
                if (PatchProxy.isSupport(arrayOf<Any?>(editable), this, changeQuickRedirect, false, "9b9eca0c46748ac9fcd06dbe6e4ffd18", 4611686018427387904L, arrayOf<Class<*>>(Editable::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf<Any?>(editable), this, changeQuickRedirect, false, "9b9eca0c46748ac9fcd06dbe6e4ffd18", arrayOf<Class<*>>(Editable::class.java), Void.TYPE)
                    return
                }
                updateSubmitButtonState()
            }
        })
        // Clicks on the submit button are routed to this activity's onClick.
        findViewById<ProgressButton>(R.id.submitNickname).setOnClickListener(this)
    }

    private fun updateSubmitButtonState() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "bf53e9787dfeb625c6da170f41ec5b0a", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "bf53e9787dfeb625c6da170f41ec5b0a", arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        // Enabled means "non-empty", not "valid". For example, "ab" enables the button, but
        // validateNickname still rejects it on click.
        val isEnabled = !TextUtils.isEmpty(findViewById<EditTextWithClearButton>(R.id.editTextNickname).text)
        findViewById<ProgressButton>(R.id.submitNickname).isEnabled = isEnabled
    }

    private fun requestNicknameChange() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "e4d7d74189d6ca612444dcff54dab8cc", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "e4d7d74189d6ca612444dcff54dab8cc", arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        // When the network is unavailable, only a toast is shown and no request is made.
        // onRequestStart therefore never fires, and the button does not start spinning.
        if (DeviceUtils.isNetworkUnavailable(applicationContext)) {
            DialogToast.show(applicationContext, R.string.conch_loading_fail_try_afterwhile, true)
        } else if (UserSession.isLoggedIn()) {
            // create() registers this activity as the callback under requestCode, which is how the
            // onRequest* methods below receive this call's lifecycle. The name sent is the raw
            // field text, the same string onClick just validated.
            DiscountApiClient.getDiscountInstance().create(OpenMeituanService::class.java, this, requestCode).nicknameChange(UserSession.getToken(), findViewById<EditTextWithClearButton>(R.id.editTextNickname).text.toString())
        }
    }

    private fun returnResult() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "c719327d093d44cdbe9a487e8aaddc52", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "c719327d093d44cdbe9a487e8aaddc52", arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        val intent = Intent()
        // "return_data" carries the text from the field, not the username the server returned.
        intent.putExtra("return_data", findViewById<EditTextWithClearButton>(R.id.editTextNickname).text.toString())
        // -1 is Activity.RESULT_OK. This runs before finish() in onRequestSuccess, so the caller
        // receives the result when the screen closes.
        setResult(-1, intent)
    }

    override fun onRequestException(requestCode: Int, e: Exception) {
        if (PatchProxy.isSupport(arrayOf<Any?>(requestCode, e), this, changeQuickRedirect, false, "a23216ef7d359702f790a925ffd554cf", 4611686018427387904L, arrayOf<Class<*>>(Int::class.java, Exception::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(requestCode, e), this, changeQuickRedirect, false, "a23216ef7d359702f790a925ffd554cf", arrayOf<Class<*>>(Int::class.java, Exception::class.java), Void.TYPE)
            return
        }
        // A PayRequestException's own message is shown as-is. Any other exception, such as a
        // network failure, gets the generic "try again later" text.
        if (e is PayRequestException) {
            showTipDialog(e.message)
        } else {
            showTipDialog(getString(R.string.conch_loading_fail_try_afterwhile))
        }
    }

    override fun onRequestSuccess(requestCode: Int, result: Any?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(requestCode, result), this, changeQuickRedirect, false, "d62e706db1302865babbf6ddf9bcc4f6", 4611686018427387904L, arrayOf<Class<*>>(Int::class.java, Any::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(requestCode, result), this, changeQuickRedirect, false, "d62e706db1302865babbf6ddf9bcc4f6", arrayOf<Class<*>>(Int::class.java, Any::class.java), Void.TYPE)
            return
        }
        // Responses carrying any other request code are ignored.
        if (requestCode == Companion.requestCode) {
            // The cast assumes the nickname service answers with a ChangedInfoResponseUser.
            val changedInfoResponseUser = result as ChangedInfoResponseUser
            val user = UserSession.getUser()
            // The server's username is copied into the cached user and then saved through the
            // passport, so later reads of the session see the new name.
            user?.username = changedInfoResponseUser.username
            UserSession.getPassport().saveUser(user)
            DialogToast.show(applicationContext, R.string.conch_change_success, true)
            // The result must be set before finish() for the caller to receive it.
            returnResult()
            finish()
        }
    }

    override fun onRequestFinal(requestCode: Int) {
        if (PatchProxy.isSupport(arrayOf<Any?>(requestCode), this, changeQuickRedirect, false, "05e362aeafd50bb8b4788ed1c2901755", 4611686018427387904L, arrayOf<Class<*>>(Int::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(requestCode), this, changeQuickRedirect, false, "05e362aeafd50bb8b4788ed1c2901755", arrayOf<Class<*>>(Int::class.java), Void.TYPE)
            return
        }
        // The spinner is stopped only if it is running, so a final callback without a matching
        // start does nothing.
        if (findViewById<ProgressButton>(R.id.submitNickname).isProgressing()) {
            findViewById<ProgressButton>(R.id.submitNickname).stopProgress()
        }
    }

    override fun onRequestStart(requestCode: Int) {
        if (PatchProxy.isSupport(arrayOf<Any?>(requestCode), this, changeQuickRedirect, false, "8f0673a423b070412e69b8017eca51fd", 4611686018427387904L, arrayOf<Class<*>>(Int::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(requestCode), this, changeQuickRedirect, false, "8f0673a423b070412e69b8017eca51fd", arrayOf<Class<*>>(Int::class.java), Void.TYPE)
            return
        }
        // This is paired with the stop in onRequestFinal, which runs after either success or
        // exception.
        findViewById<ProgressButton>(R.id.submitNickname).startProgress()
    }

    override fun onClick(view: View) {
        if (PatchProxy.isSupport(arrayOf<Any?>(view), this, changeQuickRedirect, false, "51ca0892155acdffffa9bc5fe3a90986", 4611686018427387904L, arrayOf<Class<*>>(View::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(view), this, changeQuickRedirect, false, "51ca0892155acdffffa9bc5fe3a90986", arrayOf<Class<*>>(View::class.java), Void.TYPE)
            return
        }
        // Because && short-circuits, validation and its dialogs or toasts run only for the submit
        // button. The keyboard is hidden and the request sent only after validation passes.
        if (view.id == R.id.submitNickname && validateNickname(findViewById<EditTextWithClearButton>(R.id.editTextNickname).text.toString())) {
            hideKeyboard(view)
            requestNicknameChange()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "01b4ac993ffaacb12ca4a33549dbc03f", 4611686018427387904L, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "01b4ac993ffaacb12ca4a33549dbc03f", arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)
            return
        }
        super.onCreate(savedInstanceState)
        // The layout must be set before any of the findViewById lookups in this class can find the
        // field or the button.
        setContentView(R.layout.conch_user_center_userinfo_change)
        if (intent != null) {
            // The text watcher is attached later, in bindListeners, so this prefill does not run
            // updateSubmitButtonState. The button's initial enabled state is whatever the layout
            // declares.
            findViewById<EditTextWithClearButton>(R.id.editTextNickname).setText(intent.getStringExtra("nickname"))
            findViewById<EditTextWithClearButton>(R.id.editTextNickname).requestFocus()
        }
        bindListeners()
    }
}

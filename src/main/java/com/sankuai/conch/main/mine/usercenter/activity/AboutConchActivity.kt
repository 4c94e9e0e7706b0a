/*
 * Shows the About screen: it sets the version text, handles clicks on the rate, agreement, privacy
 * and update-check items, and requests link info on every resume. The result of that request is
 * stored through the DataCallback methods. Tapping the logo four times within one second saves a
 * debug flag in preferences, and after that a logo tap opens the host configuration screen.
 * findView caches looked-up views in a map. The agreement and privacy items open the links saved
 * from the last successful request.
 */
package com.sankuai.conch.main.mine.usercenter.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.meituan.android.paybase.request.DataCallback
import com.meituan.android.paycommon.lib.utils.PayErrorChecker
import com.sankuai.android.share.util.ToastUtils
import com.sankuai.common.env.DeviceInfo
import com.sankuai.common.account.UserSession
import com.sankuai.common.util.PreferenceUtils
import com.sankuai.common.util.UriUtils
import com.sankuai.common.util.DeviceUtils
import com.sankuai.common.view.UCUniversalItemView
import com.sankuai.conch.R
import com.sankuai.conch.base.ConchBaseActivity
import com.sankuai.conch.main.mine.usercenter.model.MoreInfo
import com.sankuai.conch.main.mine.usercenter.update.UpdateManager
import com.sankuai.conch.retrofitmt.RetryErrorHandler
import com.sankuai.conch.retrofitmt.service.MinePageService
import com.sankuai.configuration.HostConfigActivity

class AboutConchActivity : ConchBaseActivity(), View.OnClickListener, DataCallback {
    companion object {
        /**
         * 功能：网络请求 Tag
         */
        private val TAG_REQ_MORE_INFO: Int = 1
        /**
         * Preference key for the flag that, once true, makes logo taps open HostConfigActivity
         * instead of counting taps.
         */
        private val debugModeKey = "hasOpenDebugMode"
    }

    /**
     * These links stay null until onRequestSuccess receives a MoreInfo result.
     */
    private var commentLink: String? = null
    private var agreementLink: String? = null
    private var privacyLink: String? = null
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Rolling window of the last four logo tap times in uptime milliseconds, where index 0 holds
     * the oldest tap.
     */
    private val clickTimes = LongArray(4)

    /**
     * 功能: 检查应用更新
     */
    private fun setupUserInfo() {
        if (!DeviceUtils.checkNetworkAndToast(this.applicationContext)) {
            // When the session user id is empty, -1 is passed to UpdateManager instead.
            val userId = if (!TextUtils.isEmpty(UserSession.getUserId())) {
                UserSession.getUserId().toLong()
            } else {
                -1L
            }
            UpdateManager.getInstance(this, userId, DeviceInfo.userId).checkUpdate()
        }
    }

    /**
     * 功能：唤起 HostConfig 界面
     */
    private fun openHostConfig() {
        val intent = Intent(this, HostConfigActivity::class.java)
        // Setting the package limits the intent to components inside this app.
        intent.`package` = packageName
        startActivity(intent)
    }

    /**
     * 功能：判断调试模式是否已开启
     */
    private fun isDebugModeOpened(): Boolean {
        // Falls back to false when the key has never been written.
        return PreferenceUtils.getPref(this, debugModeKey, Boolean::class.java, false) as Boolean
    }

    override fun onRequestException(i: Int, e: Exception) {
        PayErrorChecker.handleException(this, e, AboutConchActivity::class.java)
    }

    override fun onRequestSuccess(requestCode: Int, result: Any?) {
        if (requestCode == TAG_REQ_MORE_INFO) {
            // Smart cast, so the following lines read the MoreInfo fields directly.
            result as MoreInfo
            agreementLink = result.agreementLink
            commentLink = result.commentLink
            privacyLink = result.privacyLink
        }
    }

    override fun onRequestStart(i: Int) {}

    override fun onRequestFinal(i: Int) {}

    /**
     * 功能：使用 viewCache 缓存 findViewById 的结果，避免过多无意义的 findViewById 调用
     */
    fun findView(resId: Int): View? {
        // The map is created lazily. A null lookup result is stored too, but it reads as a miss,
        // so the next call searches the view tree again.
        if (viewCache == null) viewCache = HashMap()
        var view: View? = viewCache!![resId]
        if (view == null) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }

    /**
     * 功能：请求获取应用系列信息
     */
    fun requestMoreInfo() {
        // The activity is registered as the callback with TAG_REQ_MORE_INFO, which is the code
        // onRequestSuccess checks before reading the result.
        val minePageService: MinePageService = RetryErrorHandler.getInstance().create(MinePageService::class.java, this, TAG_REQ_MORE_INFO)
        minePageService.moreInfo
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.aboutConchLogo -> {
                if (isDebugModeOpened()) {
                    openHostConfig()
                } else {
                    // 一秒内连续点击 logo 4 次开启调试模式
                    System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.size - 1)
                    // The copy above shifted the window left and dropped the oldest tap, and this
                    // line records now as the newest. Example: taps at 5000, 5200, 5400 and 5700
                    // ms leave clickTimes[0]=5000, which is greater than 5700-1000=4700, so the
                    // flag is saved.
                    clickTimes[clickTimes.size - 1] = SystemClock.uptimeMillis()
                    if (clickTimes[0] > SystemClock.uptimeMillis() - 1000) {
                        PreferenceUtils.putPref(this, debugModeKey, true)
                    }
                }
            }
            R.id.aboutConchComment -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("market://details?id=" + packageName)
                // resolveActivity returns null when no installed app handles the market scheme,
                // and the toast is shown instead of calling startActivity.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                } else {
                    ToastUtils.showToast(this, R.string.conch_comment_no_market_browser, false)
                }
            }
            R.id.aboutConchAgreement -> {
                UriUtils.openUrl(this, agreementLink)
            }
            R.id.privacyAgreement -> {
                UriUtils.openUrl(this, privacyLink)
            }
            R.id.checkUpdate -> {
                setupUserInfo()
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.conch_about_conch)
        (findView(R.id.aboutConchComment) as UCUniversalItemView).setOnClickListener(this)
        (findView(R.id.aboutConchAgreement) as UCUniversalItemView).setOnClickListener(this)
        (findView(R.id.privacyAgreement) as UCUniversalItemView).setOnClickListener(this)
        (findView(R.id.checkUpdate) as UCUniversalItemView).setOnClickListener(this)
        // The logo listener is attached only when the default host is not in use, so otherwise the
        // debug gesture never fires.
        if (!DeviceInfo.useDefaultHost) {
            (findView(R.id.aboutConchLogo) as ImageView).setOnClickListener(this)
        }
        (findView(R.id.aboutConchVersion) as TextView).text = getString(R.string.conch_about_conch_title, DeviceInfo.versionName)
    }

    override fun onResume() {
        // Runs on every resume, so the links are fetched again each time the screen returns to the
        // foreground.
        requestMoreInfo()
        super.onResume()
    }

}

/*
 * Shows and edits the signed-in user's profile screen: avatar, nickname, birthday, bound phone and
 * a list of extra rows built from server data. Network requests go through service proxies created
 * with this activity as DataCallback and a request code from the companion object;
 * onRequestSuccess, onRequestStart, onRequestFinal and onRequestException branch on that code.
 * Changing the avatar runs as a chain: permission check, camera or gallery, an EXIF-based rotate
 * and rewrite on an AsyncTask (camera only), a system crop activity, a Picasso load into
 * photoUploadTarget, then a multipart upload whose success updates the cached session user.
 * photoUri is shared along that chain and is replaced at each step that needs a new output file,
 * so later steps read the most recent value.
 */
package com.sankuai.conch.main.mine.usercenter.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import com.meituan.android.paybase.dialog.DialogFactory
import com.meituan.android.paybase.dialog.DialogToast
import com.meituan.android.paybase.request.DataCallback
import com.meituan.android.paybase.request.PayRequestException
import com.meituan.android.paybase.utils.CollectionUtils
import com.meituan.android.paybase.utils.DensityUtils
import com.meituan.android.paycommon.lib.utils.PayErrorChecker
import com.sankuai.common.account.UserSession
import com.sankuai.common.image.ImageUtils
import com.sankuai.common.permission.PermissionUtils
import com.sankuai.common.util.ImageFileUtils
import com.sankuai.common.util.UriUtils
import com.sankuai.common.util.DeviceUtils
import com.sankuai.common.view.UCUniversalItemView
import com.sankuai.conch.R
import com.sankuai.conch.base.ConchBaseActivity
import com.sankuai.conch.main.mine.usercenter.activity.bindphone.BindPhoneActivity
import com.sankuai.conch.main.mine.usercenter.activity.bindphone.BindPhoneWebActivity
import com.sankuai.conch.main.mine.usercenter.model.BirthdayResponse
import com.sankuai.conch.main.mine.usercenter.model.ChangedInfoResponseUser
import com.sankuai.conch.main.mine.usercenter.model.MinePageInfo
import com.sankuai.conch.main.mine.usercenter.model.User
import com.sankuai.conch.main.mine.usercenter.model.UserCenterDetail
import com.sankuai.conch.main.mine.usercenter.model.UserInnerItem
import com.sankuai.conch.retrofitmt.DiscountApiClient
import com.sankuai.conch.retrofitmt.RetryErrorHandler
import com.sankuai.conch.retrofitmt.service.MinePageService
import com.sankuai.conch.retrofitmt.service.OpenMeituanService
import com.sankuai.meituan.retrofit2.MultipartBody
import com.sankuai.meituan.retrofit2.RequestBodyBuilder
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Acts as the screen, the click handler for its four profile rows and the callback for every
 * request it starts, telling them apart only by request code.
 */
class UserInfoActivity : ConchBaseActivity(), View.OnClickListener, DataCallback {

    /**
     * Skips the certified-state reload on the first onResume, because onCreate has already built
     * the rows from the intent's "user" extra.
     */
    private var firstResume = true
    /**
     * Shown while uploadAvatarAsync processes a photo; set back to null once onPostExecute
     * dismisses it.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * Name from the latest profile response, falling back to the session username when empty;
     * passed to NicknameChangeActivity as its starting value.
     */
    private var nickname: String? = null
    /**
     * Birthday as a yyyy-MM-dd string: seeded from the birthday row when the picker opens, updated
     * on each picker change, sent on confirm, and shown in the row once the server accepts it.
     */
    private var birthday: String? = null
    /**
     * Image Uri for the avatar flow; openCamera, openAlbum and startCrop each overwrite it, so
     * after a crop it points at the crop output file rather than the original photo.
     */
    private var photoUri: Uri? = null

    /**
     * Whether shouldShowRationale was true for each permission just before the request; compared
     * with the value after a denial to decide whether to open the settings dialog.
     */
    private var cameraRationale = false
    private var storageRationale = false

    /**
     * Result of a camera-only request, made when storage was already granted; index 0 is the
     * single requested permission.
     */
    private fun onCameraPermissionResult(grantResults: IntArray) {
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera()
        } else {
            showCameraRationale()
        }
    }

    /**
     * Result of a storage-only request from the camera path, made when camera was already granted,
     * so a grant goes on to the camera.
     */
    private fun onStoragePermissionResult(grantResults: IntArray) {
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera()
        } else {
            showStorageRationale()
        }
    }

    /**
     * Scans every returned permission by name rather than assuming their order. Both denied shows
     * the combined settings dialog at once; a single denial runs only that permission's rationale
     * check, and the camera is not opened.
     */
    private fun onCameraStoragePermissionResult(permissions: Array<String>, grantResults: IntArray) {
        var cameraDenied = false
        var storageDenied = false
        for (i in permissions.indices) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                if (Manifest.permission.CAMERA == permissions[i]) {
                    cameraDenied = true
                }
                if (Manifest.permission.READ_EXTERNAL_STORAGE == permissions[i]) {
                    storageDenied = true
                }
            }
        }
        if (!cameraDenied && !storageDenied) {
            openCamera()
        } else if (cameraDenied && storageDenied) {
            PermissionUtils.showSettingsDialog(this, getString(R.string.conch_permission_camera_and_storage_message), cameraStoragePermissionRequest)
        } else {
            if (cameraDenied) {
                showCameraRationale()
            }
            if (storageDenied) {
                showStorageRationale()
            }
        }
    }

    private fun onAlbumPermissionResult(grantResults: IntArray) {
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openAlbum()
        } else {
            showStorageRationale()
        }
    }

    /**
     * The settings dialog appears only when shouldShowRationale was false before the request and
     * is still false after the denial; if either was true, the denial is left without a dialog.
     */
    private fun showCameraRationale() {
        val showRationale = PermissionUtils.shouldShowRationale(this, Manifest.permission.CAMERA)
        if (!cameraRationale && !showRationale) {
            PermissionUtils.showSettingsDialog(this, getString(R.string.conch_permission_camera_message), cameraPermissionRequest)
        }
    }

    private fun showStorageRationale() {
        val showRationale = PermissionUtils.shouldShowRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        if (!storageRationale && !showRationale) {
            PermissionUtils.showSettingsDialog(this, getString(R.string.conch_permission_storage_message), storagePermissionRequest)
        }
    }

    /**
     * Dispatches on the code given to PermissionUtils.requestPermissions; unknown codes are
     * ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == cameraStoragePermissionRequest) {
            onCameraStoragePermissionResult(permissions, grantResults)
        } else if (requestCode == cameraPermissionRequest) {
            onCameraPermissionResult(grantResults)
        } else if (requestCode == storagePermissionRequest) {
            onStoragePermissionResult(grantResults)
        } else if (requestCode == albumPermissionRequest) {
            onAlbumPermissionResult(grantResults)
        }
    }

    /**
     * Rationale flags are captured before requesting so the result handlers can compare them with
     * the state after a denial. When both permissions are missing, one combined request is made;
     * otherwise only the missing one is requested under its own code, which routes the result to
     * the matching single handler.
     */
    private fun requestCameraAndStoragePermission() {
        val cameraGranted = PermissionUtils.checkPermission(this, Manifest.permission.CAMERA)
        val storageGranted = PermissionUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        if (cameraGranted && storageGranted) {
            openCamera()
            return
        }
        cameraRationale = PermissionUtils.shouldShowRationale(this, Manifest.permission.CAMERA)
        storageRationale = PermissionUtils.shouldShowRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        if (!cameraGranted && !storageGranted) {
            PermissionUtils.requestPermissions(this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE), cameraStoragePermissionRequest)
        } else {
            if (!cameraGranted) {
                PermissionUtils.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), cameraPermissionRequest)
            }
            if (!storageGranted) {
                PermissionUtils.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), storagePermissionRequest)
            }
        }
    }

    /**
     * The gallery path needs only storage; a grant, either already held or arriving in
     * onAlbumPermissionResult, leads to openAlbum.
     */
    private fun requestStoragePermission() {
        val storageGranted = PermissionUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        if (storageGranted) {
            openAlbum()
            return
        }
        storageRationale = PermissionUtils.shouldShowRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        PermissionUtils.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), albumPermissionRequest)
    }

    /**
     * Nothing is launched when DeviceUtils.canOpenCamera is false or no output Uri could be made.
     * The camera writes the photo to EXTRA_OUTPUT, and onActivityResult reads photoUri back under
     * cameraRequest.
     */
    private fun openCamera() {
        if (DeviceUtils.canOpenCamera()) {
            // Above API 23 the Uri comes from ImageFileUtils.insertImageUri and is later read
            // through the ContentResolver; at 23 and below a file Uri from createImageFileUri is
            // read by path.
            photoUri = if (Build.VERSION.SDK_INT > 23) {
                ImageFileUtils.insertImageUri(this)
            } else {
                ImageFileUtils.createImageFileUri()
            }
            if (photoUri != null) {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                startActivityForResult(intent, cameraRequest)
            }
        }
    }

    /**
     * Below API 19 uses GET_CONTENT filtered to images; from 19 up it uses PICK on the external
     * image collection. The picked Uri comes back in the result intent under albumRequest.
     */
    private fun openAlbum() {
        photoUri = ImageFileUtils.createImageFileUri()
        val intent: Intent
        if (Build.VERSION.SDK_INT < 19) {
            intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
        } else {
            intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        }

        try {
            // A device with no gallery app throws ActivityNotFoundException; a toast is shown
            // instead of crashing.
            startActivityForResult(intent, albumRequest)
        } catch (e: ActivityNotFoundException) {
            DialogToast.showToast(this, R.string.conch_album_not_found, true)
        }

    }

    /**
     * Routes taps from the four rows registered in onCreate.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.userLogoItem -> {
                showAvatarPicker(this)
            }
            R.id.nicknameItem -> {
                val nicknameIntent = Intent(this@UserInfoActivity, NicknameChangeActivity::class.java)
                nicknameIntent.`package` = packageName
                nicknameIntent.putExtra("nickname", nickname)
                // The nickname screen returns the new name under "return_data", read in
                // onActivityResult.
                startActivityForResult(nicknameIntent, nicknameRequest)
            }
            R.id.birthdayItem -> {
                showBirthdayPicker(this)
            }
            R.id.bindPhoneItem -> {
                openBindPhone()
            }
        }
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.conch_user_center)

        val intent = intent
        val bundle : Bundle? = intent?.extras
        // A missing "user" extra or an empty floor list leaves the row container empty until the
        // certified-state request on a later resume.
        val user : User? = bundle?.getSerializable("user") as User?
        addInnerFloors(user)
        findViewById<LinearLayout>(R.id.userLogoItem).setOnClickListener(this)
        findViewById<UCUniversalItemView>(R.id.nicknameItem).setOnClickListener(this)
        findViewById<UCUniversalItemView>(R.id.birthdayItem).setOnClickListener(this)
        findViewById<UCUniversalItemView>(R.id.bindPhoneItem).setOnClickListener(this)
    }

    /**
     * Profile details reload on every resume so changes made on other screens show up; the extra
     * rows reload only from the second resume on.
     */
    override fun onResume() {
        super.onResume()
        loadUserInfo()
        if (!firstResume) {
            loadCertifiedState()
        }
        firstResume = false
    }

    private fun loadUserInfo() {
        // The proxy is bound to this callback and refreshViewRequest; the response is handled
        // under that code in onRequestSuccess and onRequestException.
        val minePageService: MinePageService = RetryErrorHandler.getInstance().create(MinePageService::class.java, this, refreshViewRequest)
        minePageService.userInfoDetail
    }

    private fun refreshInnerFloors(user: User?) {
        // Clearing first keeps rows from piling up across repeated refreshes.
        findViewById<LinearLayout>(R.id.userInnerFloorContainer).removeAllViews()
        addInnerFloors(user)
    }

    /**
     * Each UserInnerItem becomes one UCUniversalItemView with its name, description and optional
     * hot-tag dot, and a tap opens its link through UriUtils.openUrl. Every row but the last gets
     * divider mode 2: with three items, the first two change mode and the third keeps the layout
     * default.
     */
    private fun addInnerFloors(user: User?) {
        if (user == null || CollectionUtils.isEmpty(user.innerFloors)) {
            return
        }
        val innerFloors = user.innerFloors
        if (innerFloors != null) {
            val layoutInflater = LayoutInflater.from(this)
            val floorsSize = innerFloors.size
            for (i in 0 until floorsSize) {
                // Inflated against the container without attaching, so layoutParams is filled for
                // a LinearLayout child and can be reused in addView.
                val floorView = layoutInflater.inflate(R.layout.conch_user_inner_floor, findViewById<LinearLayout>(R.id.userInnerFloorContainer), false) as UCUniversalItemView
                val innerItem: UserInnerItem = innerFloors[i]
                floorView.setTitleText(innerItem.name)
                floorView.setTipsText(innerItem.desc)
                if (innerItem.hasHotTag()) {
                    floorView.setRetDotShow(innerItem.hasHotTag())
                }
                if (i != innerFloors.size - 1) {
                    floorView.setDividerMode(2)
                }
                findViewById<LinearLayout>(R.id.userInnerFloorContainer).addView(floorView, floorView.layoutParams)
                floorView.setOnClickListener { v ->
                    UriUtils.openUrl(this, innerItem.link)
                }
            }

        }
    }

    private fun loadCertifiedState() {
        // The MinePageInfo response comes back under certifiedStateRequest and only rebuilds the
        // extra rows.
        val minePageService: MinePageService = RetryErrorHandler.getInstance().create(MinePageService::class.java, this, certifiedStateRequest)
        minePageService.minePageInfo
    }

    /**
     * Handles every activity launched here, matched by request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == cameraRequest) {
            if (photoUri != null) {
                // A taken photo is rotated and rewritten before cropping. On cancel above API 23,
                // the inserted Uri is deleted so no empty entry is left, and any failure to delete
                // is ignored.
                if (resultCode == Activity.RESULT_OK) {
                    uploadAvatarAsync(photoUri)
                } else if (Build.VERSION.SDK_INT > 23) {
                    try {
                        contentResolver.delete(photoUri!!, null, null)
                    } catch (e: Exception) {
                    }

                }
            }
        } else if (requestCode == cropRequest) {
            // The crop app may hand back its output as the data Uri, as a string in action, or
            // only in the EXTRA_OUTPUT file. These are tried in that order, the last only if a
            // file exists at photoUri's scheme-specific part.
            if (data != null) {
                if (data.data != null && !TextUtils.isEmpty(data.data.toString())) {
                    ImageUtils.loadIntoTarget(this, data.data.toString(), photoUploadTarget)
                } else if (!TextUtils.isEmpty(data.action)) {
                    ImageUtils.loadIntoTarget(this, data.action, photoUploadTarget)
                } else if (photoUri != null && fileExists(photoUri?.schemeSpecificPart)) {
                    ImageUtils.loadIntoTarget(this, photoUri.toString(), photoUploadTarget)
                }
            }
        } else if (requestCode == albumRequest) {
            // The gallery Uri goes straight to cropping without the rotate step; a cancelled pick
            // yields null, and nothing happens.
            cropPhotoIfNotNull(if (data != null) data.data else null)
        } else if (requestCode == nicknameRequest) {
            if (data != null) {
                // The row shows the returned name whenever result data is present, whatever the
                // result code.
                val name = data.getStringExtra("return_data")
                (findViewById<View>(R.id.nicknameItem) as UCUniversalItemView).setTipsText(name)
            }
        } else if (requestCode == bindPhoneRequest && resultCode == Activity.RESULT_OK && data != null) {
            // Only the native bind screen is started for a result; the returned phone is shown as
            // received, without masking.
            val phone = data.getStringExtra("phone")
            (findViewById<View>(R.id.bindPhoneItem) as UCUniversalItemView).setTipsText(phone)
        }
    }

    /**
     * A logged-in user with no mobile gets the native bind screen with "from" set to 0; everyone
     * else goes to the web screen, which returns no result.
     */
    private fun openBindPhone() {
        if (UserSession.isLoggedIn() && TextUtils.isEmpty(UserSession.getUser().mobile)) { // 条件跳转
            val bindPhoneIntent = Intent(this@UserInfoActivity, BindPhoneActivity::class.java)
            bindPhoneIntent.`package` = packageName
            bindPhoneIntent.putExtra("from", 0)
            startActivityForResult(bindPhoneIntent, bindPhoneRequest)
        } else {
            val bindPhoneWebIntent = Intent(this@UserInfoActivity, BindPhoneWebActivity::class.java)
            bindPhoneWebIntent.`package` = packageName
            startActivity(bindPhoneWebIntent)
        }
    }



    /**
     * Each block handles one request code and casts data to the response type that code carries.
     */
    override fun onRequestSuccess(requestCode: Int, data: Any?) {
        if (requestCode == refreshViewRequest) {
            val userCenterDetail = data as UserCenterDetail
            // The avatar is loaded through a held Target so the round-corner step can run on the
            // bitmap before display.
            ImageUtils.loadIntoTarget(this, userCenterDetail.getUserLogo(), avatarLoadTarget)
            nickname = userCenterDetail.getUserName()
            if (TextUtils.isEmpty(nickname)) {
                nickname = UserSession.getUsername()
            }
            (findViewById<View>(R.id.nicknameItem) as UCUniversalItemView).setTipsText(nickname)
            // The birthday arrives in seconds since the epoch, with 0 meaning unset; times 1000
            // gives the milliseconds SimpleDateFormat expects, so 86400 becomes 86400000 and
            // formats as the day after the epoch in the device time zone.
            if (userCenterDetail.getUserBirthday() != 0L) {
                val format = SimpleDateFormat("yyyy-MM-dd")
                val birthdayDateStr = format.format(userCenterDetail.getUserBirthday() * 1000L)
                (findViewById<View>(R.id.birthdayItem) as UCUniversalItemView).setTipsText(birthdayDateStr)
            } else {
                (findViewById<View>(R.id.birthdayItem) as UCUniversalItemView).setTipsText(getString(R.string.conch_user_center_not_set))
            }
            (findViewById<View>(R.id.bindPhoneItem) as UCUniversalItemView).setTipsText(maskPhoneNumber(userCenterDetail.getUserMobile()))
        }

        if (requestCode == avatarUploadRequest) {
            // The server's new avatar type and URL are written into the session user and saved, so
            // other screens read them, then the avatar is reloaded from that URL.
            val avatarData = data as ChangedInfoResponseUser
            val user = UserSession.getUser()
            user?.avatartype = avatarData.getAvatartype()
            user?.avatarurl = avatarData.getAvatarurl()
            UserSession.getPassport().saveUser(user)
            DialogToast.showToast(applicationContext, R.string.conch_change_success, true)
            ImageUtils.loadIntoTarget(this, user?.avatarurl, avatarLoadTarget)
        }
        // Shows the picker's own birthday string, not the server value, once the response carries
        // a non-empty birthday.
        if (requestCode == birthdayRequest && !TextUtils.isEmpty((data as BirthdayResponse).getBirthday())) {
            (findViewById<View>(R.id.birthdayItem) as UCUniversalItemView).setTipsText(birthday)
            DialogToast.showToast(applicationContext, R.string.conch_change_success, true)
        }
        if (requestCode == certifiedStateRequest) {
            // The user inside MinePageInfo supplies the fresh floor list.
            val userInfoData = (data as MinePageInfo).getUser()
            refreshInnerFloors(userInfoData)
        }
    }

    /**
     * Only user-initiated edits block the screen with a loading dialog; profile and row refreshes
     * run silently.
     */
    override fun onRequestStart(requestCode: Int) {
        if (requestCode == avatarUploadRequest || requestCode == birthdayRequest) {
            showChryDialog()
        }

    }

    override fun onRequestFinal(requestCode: Int) {
        if (requestCode == avatarUploadRequest || requestCode == birthdayRequest) {
            dismissDialog()
        }

    }

    /**
     * A PayRequestException carries a server message shown as is; other failures get a generic
     * retry text. Refresh failures go to PayErrorChecker with this class; certified-state failures
     * get no handling.
     */
    override fun onRequestException(requestCode: Int, error: Exception) {
        if (requestCode == avatarUploadRequest || requestCode == birthdayRequest) {
            if (error is PayRequestException) {
                showTips(error.message)
            } else {
                showTips(getString(R.string.conch_loading_fail_try_afterwhile))
            }
        }
        if (requestCode == refreshViewRequest) {
            PayErrorChecker.checkError(this, error, UserInfoActivity::class.java)
        }
    }

    /**
     * Keeps the first three characters and everything from index 7: 12345678901 becomes
     * 123****8901, and a 7-character input becomes 123****. Lengths outside 7 to 11 give an empty
     * string.
     */
    private fun maskPhoneNumber(phone: String): String {
        if (phone.length >= 7 && phone.length <= 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7)
        }
        return ""
    }

    private fun showTips(text: String?) {
        // Showing a dialog on a finishing activity can fail with a bad window token, so tips are
        // dropped then.
        if (!isFinishing) {
            DialogFactory.DialogBuilder(this)
                    .setTitle(getString(R.string.conch_tips))
                    .setMessage(text)
                    .setButton(getString(R.string.conch_ok), null)
                    .create().show()
        }

    }

    /**
     * A bottom-anchored, full-width dialog with three choices. Each choice dismisses the dialog
     * after starting its permission flow, which continues in the permission and activity result
     * callbacks.
     */
    private fun showAvatarPicker(context: Activity) {
        val picDialogView = LayoutInflater.from(context).inflate(R.layout.conch_choose_pic_layout, null)
        val picDialog = Dialog(this, R.style.popWindowDialogTheme)
        picDialog.window!!.setGravity(Gravity.BOTTOM)
        picDialog.window!!.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = picDialog.window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        picDialog.window!!.attributes = layoutParams
        picDialog.setContentView(picDialogView)
        picDialog.show()
        picDialogView.findViewById<View>(R.id.changePicCancel).setOnClickListener { picDialog.dismiss() }

        picDialogView.findViewById<View>(R.id.changePicTakePhoto).setOnClickListener {
            requestCameraAndStoragePermission()
            picDialog.dismiss()
        }

        picDialogView.findViewById<View>(R.id.changePicFromAlbum).setOnClickListener {
            requestStoragePermission()
            picDialog.dismiss()
        }
    }

    /**
     * A bottom sheet with a DatePicker capped at today. Confirming checks the chosen yyyy-MM-dd
     * string and sends it with the session token under birthdayRequest; the dialog stays open when
     * the check fails.
     */
    private fun showBirthdayPicker(context: Activity) {
        val birthdayDialogView = LayoutInflater.from(context).inflate(R.layout.conch_choose_birthday_layout, null)
        val birthdayDialog = Dialog(this, R.style.popWindowDialogTheme)
        birthdayDialog.window!!.setGravity(Gravity.BOTTOM)
        birthdayDialog.window!!.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = birthdayDialog.window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        birthdayDialog.window!!.attributes = layoutParams
        birthdayDialog.setContentView(birthdayDialogView)
        birthdayDialog.show()
        birthdayDialogView.findViewById<View>(R.id.datepickerCancel).setOnClickListener { birthdayDialog.dismiss() }

        val datePicker = birthdayDialogView.findViewById<DatePicker>(R.id.datePickerView)
        datePicker.maxDate = Calendar.getInstance().timeInMillis
        // Keeps focus out of the picker's inner fields so no keyboard opens for typed input;
        // values change only by scrolling.
        datePicker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        // Start the picker at the currently shown birthday, or today
        val selectedDate = birthdayDate
        // java.util.Date stores the year minus 1900 and a 0-based month, the same month base
        // DatePicker and Calendar use, so only the year needs adjusting.
        val year = selectedDate.year + 1900
        val month = selectedDate.month
        val day = selectedDate.date
        val format = SimpleDateFormat("yyyy-MM-dd")
        val initCalendar = Calendar.getInstance()
        initCalendar.set(year, month, day)
        // Seeding birthday here means confirming without touching the picker sends the date shown
        // when it opened.
        birthday = format.format(initCalendar.time)
        // The day is set to 1 before year and month change so the Date cannot roll over: with day
        // 31 held, setting a 30-day month first would push it into the following month before the
        // new day is applied.
        datePicker.init(year, month, day) { _, newYear, newMonth, newDay ->
            selectedDate.date = 1
            selectedDate.year = newYear - 1900
            selectedDate.month = newMonth
            selectedDate.date = newDay
            birthday = format.format(selectedDate)
        }

        birthdayDialogView.findViewById<View>(R.id.datePickerConfirm).setOnClickListener {
            if (birthday != null) {
                // isDateNotInFuture returns true for acceptable dates; a later date only shows a
                // toast that includes the rejected value.
                if (!isDateNotInFuture(birthday)) {
                    DialogToast.showToast(applicationContext, "请输入" + birthday + "之前的日期！", true)
                } else {
                    val openMeituanService: OpenMeituanService = DiscountApiClient.getDiscountInstance().create(OpenMeituanService::class.java, this, birthdayRequest)
                    openMeituanService.birthdayChange(UserSession.getToken(), birthday)
                    birthdayDialog.dismiss()
                }
            }
        }
    }

    /**
     * The rotate and rewrite run on an AsyncTask under a cancelable progress dialog. Cancelling
     * the dialog cancels the task, and onCancelled does nothing, so cropping starts only when the
     * task completes while the activity is still alive.
     */
    private fun uploadAvatarAsync(uri: Uri?) {
        if (uri == null || isFinishing) {
            return
        }
        val task = object : AsyncTask<Void, Void, Void>() {
            override fun doInBackground(vararg voids: Void): Void? {
                rotateAndCompress(uri)
                return null
            }

            override fun onCancelled(result: Void?) {}

            override fun onPostExecute(result: Void?) {
                super.onPostExecute(result)
                if (!isFinishing) {
                    cropPhotoIfNotNull(uri)
                    if (progressDialog != null) {
                        progressDialog?.dismiss()
                        progressDialog = null
                    }

                }

            }
        }
        // Arguments are title, no message, indeterminate, cancelable, and a cancel listener that
        // stops the task.
        progressDialog = ProgressDialog.show(this, "处理中，请稍后...", null, true, true) { task.cancel(true) }
        progressDialog?.setCanceledOnTouchOutside(false)
        task.execute()
    }


    /**
     * Kept in fields because Picasso holds Target objects only weakly, so a target created inline
     * could be collected before the image arrives.
     */
    private val avatarLoadTarget = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            // A loaded avatar is shown only while logged in, rounded with the bitmap width passed
            // to ImageUtils.roundCorners; a failed load shows the default head icon.
            if (UserSession.isLoggedIn() && bitmap != null) {
                val userLogoView = findViewById<ImageView>(R.id.userLogo)
                if (userLogoView != null) {
                    userLogoView.setImageBitmap(ImageUtils.roundCorners(bitmap, bitmap.width, 0))
                }
            }
        }

        override fun onBitmapFailed(errorDrawable: Drawable?) {
            findViewById<ImageView>(R.id.userLogo).setImageResource(R.drawable.conch_user_center_head_icon)
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    }

    /**
     * Receives the cropped image, uploads it as the "pic" part named image.jpg together with a
     * fixed ASCII value as the "avatartype" part, and gets the reply under avatarUploadRequest.
     * Load failures are ignored, so the avatar stays unchanged.
     */
    private val photoUploadTarget = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            // Scales to a 120dp square without filtering and without keeping aspect ratio, so a
            // non-square input is stretched; it is then JPEG-encoded at quality 75.
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, DensityUtils.dip2px(this@UserInfoActivity, 120f), DensityUtils.dip2px(this@UserInfoActivity, 120f), false)
            val outputStream = ByteArrayOutputStream()
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream)
            val bytes: ByteArray
            bytes = try {
                val tmp = "255".toByteArray(Charset.forName("US-ASCII"))
                tmp
            } catch (exception: UnsupportedEncodingException) {
                ByteArray(0)
            }

            val diamondBody = RequestBodyBuilder.build(bytes, "US-ASCII")
            val multipartBody = MultipartBody.Part.createFormData("pic", "image.jpg", RequestBodyBuilder.build(outputStream.toByteArray(), "image/jpg"))
            val diamondPart = MultipartBody.Part.createFormData("avatartype", null, diamondBody)
            val openMeituanService: OpenMeituanService = DiscountApiClient.getDiscountInstance().create(OpenMeituanService::class.java, this@UserInfoActivity, avatarUploadRequest)
            openMeituanService.uploadImage(UserSession.getToken(), diamondPart, multipartBody)
        }

        override fun onBitmapFailed(p0: Drawable?) {
        }

        override fun onPrepareLoad(p0: Drawable?) {
        }

    }

    /**
     * Rotates with filtering; createBitmap sizes the result to fit the rotated image. Returns null
     * on OutOfMemoryError, which makes rotateAndCompress skip the rewrite.
     */
    private fun rotateBitmap(bitmap: Bitmap, angle: Float): Bitmap? {
        var bitmap: Bitmap? = bitmap
        val matrix = Matrix()
        matrix.postRotate(angle)
        try {
            bitmap = Bitmap.createBitmap(bitmap!!, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } catch (oom: OutOfMemoryError) {
            bitmap = null
        }

        return bitmap
    }

    /**
     * Any exception counts as missing: a null path makes the File constructor throw, which is
     * caught and returns false.
     */
    private fun fileExists(filePath: String?): Boolean {
        var flag = false
        try {
            val f = File(filePath)
            flag = f.exists()
        } catch (securityException: SecurityException) {
            securityException.printStackTrace()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        return flag
    }

    // Downsamples the photo, rotates it upright by its EXIF orientation and writes it back to the same file.
    private fun rotateAndCompress(uri: Uri?) {
        if (uri == null) {
            return
        }

        // Stays null unless the photo needs rotating, so upright photos are left on disk as they
        // are.
        var bitmap: Bitmap? = null
        try {
            // The same API split as openCamera: content Uris above 23 go through the
            // ContentResolver, file Uris at 23 and below by path. Decoding and writing follow the
            // same split.
            val exif = if (Build.VERSION.SDK_INT > 23) contentResolver.openInputStream(uri)!!.use { ExifInterface(it) } else ExifInterface(uri.path)
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            val width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0)
            val height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0)
            val bitmapOptions = BitmapFactory.Options()
            // For a 4000x3000 photo with normal orientation, 4000/600 is 6 and 3000/600 is 5, so
            // inSampleSize is 5, which BitmapFactory rounds down to 4, giving about 1000x750. For
            // 90 and 270, width and height swap in the division because the stored image is
            // sideways.
            when (orientation) {
                ExifInterface.ORIENTATION_NORMAL, ExifInterface.ORIENTATION_ROTATE_180 -> {
                    bitmapOptions.inSampleSize = Math.min(width / (outputWidth * 5), height / (outputHeight * 5))
                }
                ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_ROTATE_270 -> {
                    bitmapOptions.inSampleSize = Math.min(height / (outputWidth * 5), width / (outputHeight * 5))
                }
                else -> {
                    bitmapOptions.inSampleSize = Math.min(width / (outputWidth * 5), height / (outputHeight * 5))
                }
            }

            // A photo under 600px on a side, or one without EXIF size tags (read as 0), gives 0
            // here; raising it to 1 decodes at full size.
            bitmapOptions.inSampleSize = Math.max(bitmapOptions.inSampleSize, 1)
            val decodedBitmap = if (Build.VERSION.SDK_INT > 23) contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it, null, bitmapOptions)!! } else BitmapFactory.decodeFile(uri.path, bitmapOptions)
            // Only the three pure rotations are handled; mirrored or other orientation values
            // leave bitmap null.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_180 -> bitmap = rotateBitmap(decodedBitmap, 180f)
                ExifInterface.ORIENTATION_ROTATE_90 -> bitmap = rotateBitmap(decodedBitmap, 90f)
                ExifInterface.ORIENTATION_ROTATE_270 -> bitmap = rotateBitmap(decodedBitmap, 270f)
            }

            // The decoded bitmap is freed after the rotated copy is made; any throwable on the way
            // is printed and leaves bitmap null.
            decodedBitmap.recycle()
        } catch (exception: Throwable) {
            exception.printStackTrace()
        }

        if (bitmap != null) {
            var outputStream: OutputStream? = null
            try {
                // The rotated image is written back over the same Uri as PNG; PNG is lossless, so
                // the quality value of 90 has no effect.
                outputStream = if (Build.VERSION.SDK_INT > 23) contentResolver.openOutputStream(uri)!! else FileOutputStream(uri.path)
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)
                bitmap.recycle()
            } catch (exception: Exception) {
                exception.printStackTrace()
            } finally {
                // Closing runs even if compress failed, and a close error is only printed.
                try {
                    outputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

        }
    }

    /**
     * Returns true for a yyyy-MM-dd text that is today or earlier, and false for a later date,
     * text without two dashes, or a non-numeric part. Calendar fields 1, 2 and 5 are YEAR, MONTH
     * and DAY_OF_MONTH; MONTH is 0-based, hence the +1. In the current year and month, a day after
     * today gives false, and today's day gives true.
     */
    private fun isDateNotInFuture(text: String?): Boolean {
        try {
            val firstDashIndex = text?.indexOf("-") ?: -1
            val secondDashIndex = text?.indexOf("-", firstDashIndex + 1) ?: -1
            var isFuture = true
            if (firstDashIndex != -1 && secondDashIndex != -1) {
                val year = Integer.parseInt(text?.substring(0, firstDashIndex))
                val month = Integer.parseInt(text?.substring(firstDashIndex + 1, secondDashIndex))
                val day = Integer.parseInt(text?.substring(secondDashIndex + 1))

                val currentCalendar = Calendar.getInstance()
                val currentYear = currentCalendar.get(1)
                val currentMonth = currentCalendar.get(2) + 1
                val currentDay = currentCalendar.get(5)
                if (year >= currentYear && month > currentMonth || year >= currentYear && month >= currentMonth && day > currentDay) {
                    isFuture = false
                }

                return isFuture
            } else {
                return false
            }
        } catch (numberFormatException: NumberFormatException) {
            return false
        }

    }

    /**
     * Reads the birthday row's current text into birthday as a side effect, then parses it as
     * yyyy-MM-dd. An empty row, the not-set text or unparsable text all give the current time.
     */
    private val birthdayDate: Date
        get()
        {
            var componentDate: Date?
            birthday = (findViewById<View>(R.id.birthdayItem) as UCUniversalItemView).tipsTextView.text.toString()
            if (!TextUtils.isEmpty(birthday) && !TextUtils.equals(birthday, getString(R.string.conch_user_center_not_set))) {
                val format = SimpleDateFormat("yyyy-MM-dd")
                componentDate = try {
                    format.parse(birthday)
                } catch (exception: ParseException) {
                    null
                }

                if (componentDate == null) {
                    val calendar = Calendar.getInstance()
                    componentDate = calendar.time
                }

                return componentDate
            } else {
                componentDate = Calendar.getInstance().time
                return componentDate
            }
        }

    /**
     * Asks a system crop activity for a 1:1 crop output at 360x360 (outputWidth and outputHeight
     * times 3), written as JPEG to a new file in photoUri. return-data is false, so no bitmap
     * comes back in the intent; the result arrives under cropRequest.
     */
    private fun startCrop(uri: Uri?) {
        val intent: Intent
        intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", true)
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", outputWidth * 3)
        intent.putExtra("outputY", outputHeight * 3)
        intent.putExtra("scale", true)
        intent.putExtra("scaleUpIfNeeded", true)
        intent.putExtra("return-data", false)
        photoUri = ImageFileUtils.createImageFileUri()
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())

        startActivityForResult(intent, cropRequest)
    }

    private fun cropPhotoIfNotNull(uri: Uri?) {
        if (uri != null) {
            startCrop(uri)
        }
    }

    /**
     * Request codes read by three dispatchers: activity results, permission results and
     * DataCallback responses. outputWidth and outputHeight set both the crop size and the
     * downsampling threshold in rotateAndCompress.
     */
    companion object {
        private var nicknameRequest = 21
        private var avatarUploadRequest = 22
        private var birthdayRequest = 23
        private var refreshViewRequest = 31
        private var certifiedStateRequest = 24
        private var bindPhoneRequest = 41
        private var cameraRequest = 5
        private var cropRequest = 6
        private var albumRequest = 7
        private var cameraPermissionRequest = 11
        private var storagePermissionRequest = 12
        private var cameraStoragePermissionRequest = 13
        private var albumPermissionRequest = 21
        private var outputWidth = 120
        private var outputHeight = 120
    }
}

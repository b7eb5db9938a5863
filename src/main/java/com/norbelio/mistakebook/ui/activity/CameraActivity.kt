/*
 * Hosts the capture screen for mistake photos: images come either from the embedded
 * PhotoCaptureFragment or from the gallery picker, and each batch goes through the presenter. For
 * each batch, deductCutQuestionAvailCnt is called first, and only inside its callback is clearPic
 * called once per image. The presenter answers through the CameraView methods, and results are
 * posted on the default EventBus. initViews parses the optional "paramJson" extra before onResume
 * adds the fragment, and fragSetCallback can bind the listener only after the fragment exists.
 * mCaptureType, set by fragment callbacks, is read later when the gallery result arrives.
 */
package com.norbelio.mistakebook.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import capture.LoadPageEvent as ApplyVipEvent
import app.capture.CaptureListener
import app.capture.MistakePicCutData
import app.capture.MistakePicData
import app.capture.OrientationListener
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.norbelio.common.base_mvp.BaseMvpActivity
import com.norbelio.lib_capture_pic.CaptureType
import com.norbelio.lib_capture_pic.PhotoCaptureFragment
import com.norbelio.lib_permission.permission.PermissionConstants
import com.norbelio.lib_permission.permission.PermissionHelper
import com.norbelio.lib_permission.permission.setupActivity
import com.norbelio.lib_picture.PicturePicker
import com.norbelio.lib_picture.PictureSelectionModel
import com.norbelio.mistakebook.R
import com.norbelio.mistakebook.bean.ParamFromH5Bean
import com.norbelio.mistakebook.ui.present.CameraPresent
import com.lxj.xpopup.impl.LoadingPopupView
import contract.CameraView
import app.binding2.ActivityCameraBinding
import fragment.FragmentUtil
import org.greenrobot.eventbus.EventBus
import app.permission2.RuntimeMarker
import media.MediaType as MediaTypes
import app.ui.ToastUtil
import com.lxj.xpopup.XPopup

/**
 * Implements CameraView so the presenter can call back for errors, loading state, closing, the VIP
 * event and image results.
 */
@RuntimeMarker
class CameraActivity : BaseMvpActivity<CameraView, CameraPresent>(), CameraView {

    companion object {
        /**
         * Passed to forResult when the gallery opens and checked in onActivityResult, so both must
         * agree for the result to be handled.
         */
        const val REQUEST_CODE_FILE_CHOOSER = 1001
        /**
         * onResume adds the fragment under this tag and fragSetCallback looks it up by it; a
         * mismatch would leave no listener bound.
         */
        const val TAG_PhotoCaptureFragment = "TAG_PhotoCaptureFragment"
    }

    /**
     * A new instance is created and enabled on every onResume and disabled in onPause.
     */
    private var mOrientationListener: OrientationListener? = null
    /**
     * Stays null until fragSetCallback finds the fragment, so earlier orientation or loading calls
     * do nothing through the safe calls.
     */
    private var mPhotoCaptureFragment: PhotoCaptureFragment? = null

    /**
     * Set by the album click and by returned shots; onActivityResult falls back to
     * CaptureType.SINGLE when it is still null.
     */
    private var mCaptureType: CaptureType? = null
    private lateinit var binding: ActivityCameraBinding
    /**
     * Null unless the "paramJson" extra was present; then clearPic gets size 0 and the fragment
     * gets action "2".
     */
    private var mParamForMistakePhotoPicker: ParamFromH5Bean? = null
    /**
     * Built on first use in switchLoadingPopupView and reused afterwards.
     */
    private var mLoadingPopupView: LoadingPopupView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_camera
    }

    override fun isImmersionBarEnabled(): Boolean {
        return true
    }

    override fun initImmersionBar() {
        super.immerseAndAllScreen(false)
    }

    override fun initPresenter(): CameraPresent {
        return CameraPresent()
    }

    override fun initData() {
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding = ActivityCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupActivity(this)
        // The back arrow closes through finishPost, the same path the presenter uses via
        // finishSelf.
        binding.arrowBack.setOnClickListener { finishPost() }
        val paramJson = intent.getStringExtra("paramJson")
        if (paramJson != null) {
            mParamForMistakePhotoPicker =
                Gson().fromJson(paramJson, ParamFromH5Bean::class.java)
        }
    }

    /**
     * If the lookup returns nothing or another fragment type, no listener is bound and
     * mPhotoCaptureFragment keeps its previous value.
     */
    private fun fragSetCallback() {
        val myFrag = FragmentUtil.findFragment(
            supportFragmentManager,
            R.id.fragContainer,
            TAG_PhotoCaptureFragment
        )
        if (myFrag is PhotoCaptureFragment) {
            mPhotoCaptureFragment = myFrag
            myFrag.setListener(object : CaptureListener {
                override fun onAlbumClick(type: CaptureType?) {
                    mCaptureType = type
                    // After the album permission is granted, the gallery allows up to
                    // type.getCount() images, or 1 when type is null. The chosen images come back
                    // in onActivityResult.
                    PermissionHelper.withPermissions(
                        this@CameraActivity,
                        PermissionConstants.saveAlbum,
                        failAction = { ToastUtils.showShort("权限打开失败") },
                        successAction = {
                            PicturePicker
                                .create(this@CameraActivity)
                                .openGallery(MediaTypes.ofImage())
                                .theme(R.style.picture_white_style)
                                .imageSpanCount(3)
                                .selectionMode(PictureSelectionModel.MULTIPLE)
                                .previewImage(false)
                                .compress(false)
                                .cropSize(180, 180)
                                .aspectRatio(1, 1)
                                .maxSelectNum(type?.getCount() ?: 1)
                                .overrideSize(160, 160)
                                .forResult(REQUEST_CODE_FILE_CHOOSER)
                        },
                    )
                }

                // A null list does nothing. Otherwise the first path is shown as the loading image
                // and the whole count is deducted in one call before any image is processed.
                override fun onPhotoPathReturn(captureType: CaptureType, list: List<String>?) {
                    mCaptureType = captureType
                    list?.let {
                        myFrag.showLoadingImage(list[0])
                        presenter.deductCutQuestionAvailCnt(
                            this@CameraActivity,
                            cutSize = list.size
                        ){
                            // For 3 paths, clearPic runs with indexes 0, 1 and 2 and a total of 3,
                            // so the presenter can tell each image's position in the batch.
                            list.forEachIndexed { index, imagePath ->
                                presenter.clearPic(
                                    this@CameraActivity,
                                    imagePath,
                                    index,
                                    list.size,
                                    captureType,
                                    mParamForMistakePhotoPicker?.size?.toInt() ?: 0
                                )
                            }

                        }
                    }
                }
            })
        }
    }

    override fun finishSelf() {
        finishPost()
    }

    /**
     * Only a successful result for REQUEST_CODE_FILE_CHOOSER is handled. Null data shows a toast,
     * and an empty selection is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK &&
            requestCode == REQUEST_CODE_FILE_CHOOSER
        ) {
            if (data != null) {
                val obtainMultipleResult =
                    PicturePicker.obtainSelectResult(data)
                if (ObjectUtils.isNotEmpty(obtainMultipleResult)) {
                    // Same order as for camera shots: the deduction for the whole selection comes
                    // first, and the callback then shows the first image and processes each one.
                    presenter.deductCutQuestionAvailCnt(this@CameraActivity,cutSize = obtainMultipleResult.size){
                        if(obtainMultipleResult.isNotEmpty()){
                            mPhotoCaptureFragment?.showLoadingImage(obtainMultipleResult[0].getPath())
                        }
                        for (i in obtainMultipleResult.indices) {
                            val localMedia = obtainMultipleResult[i]
                            val srcPath = localMedia.getPath()
                                presenter.clearPic(
                                    this@CameraActivity,
                                    srcPath,
                                    i,
                                    obtainMultipleResult.size,
                                    mCaptureType ?: CaptureType.SINGLE,
                                    mParamForMistakePhotoPicker?.size?.toInt() ?: 0
                                )
                        }

                    }

                }
            } else {
                ToastUtils.showShort("更改图片失败")
            }
        }
    }

    /**
     * The listener stops reporting while the screen is paused; onResume replaces it with a new
     * one.
     */
    override fun onPause() {
        super.onPause()
        mOrientationListener?.disable()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. Once the permissions are granted, the capture fragment is added the
        // first time, and later resumes keep it (with its shots); the callback is bound to it each time.
        PermissionHelper.withPermissions(
            this@CameraActivity,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13 (API 33) and up request a different permission set.
                PermissionConstants.cameraAndStorageAndroid13Up
            } else {
                PermissionConstants.cameraAndStorage
            },
            failAction = { ToastUtils.showShort("权限打开失败") },
            successAction = {
                if (FragmentUtil.findFragment(supportFragmentManager, R.id.fragContainer, TAG_PhotoCaptureFragment) == null) {
                // Passes true and the parsed action, or "2" when there is no parameter, as the
                // fragment arguments.
                FragmentUtil.replaceFragment(
                    supportFragmentManager,
                    R.id.fragContainer,
                    PhotoCaptureFragment::class.java,
                    PhotoCaptureFragment.createArguments(
                        true,
                        mParamForMistakePhotoPicker?.action ?: "2"
                    ),
                    TAG_PhotoCaptureFragment
                )
                // Runs the add at once so that fragSetCallback's lookup finds the new fragment on
                // the first resume; otherwise no listener would be bound.
                supportFragmentManager.executePendingTransactions()
                }
                fragSetCallback()
            }
        )
        // Orientation changes are forwarded to the capture fragment as portrait or landscape
        // through setPortrait.
        mOrientationListener = OrientationListener(this)
        mOrientationListener?.enable()
        mOrientationListener?.setCallback(object : OrientationListener.OrientationCallback {
            override fun onPortraitMode() {
                mPhotoCaptureFragment?.setPortrait(true)
            }

            override fun onLandscapeMode() {
                mPhotoCaptureFragment?.setPortrait(false)
            }
        })
    }

    /**
     * Posted to the UI thread; the loading views are hidden before the message is shown.
     */
    override fun showError(message: String) {
        runOnUiThread {
            switchLoadingPopupView(false)
            ToastUtil.showShortToast(message)
        }
    }

    override fun switchLoadingPopupView(show: Boolean) {
        runOnUiThread {
            // Hiding also takes away the capture screen's loading cover.
            if (!show) mPhotoCaptureFragment?.hideLoadingImage()
            // The popup is built with an empty loading text only once and then shown or dismissed
            // on each call.
            if (mLoadingPopupView == null) {
                mLoadingPopupView = XPopup
                    .Builder(activity)
                    .asLoading("")
            }
            if (show) {
                mLoadingPopupView?.show()
            } else {
                mLoadingPopupView?.dismiss()
            }
        }
    }

    /**
     * Posts ApplyVipEvent on the default EventBus, then closes the screen.
     */
    override fun toApplyVIP() {
        EventBus.getDefault().post(ApplyVipEvent(""))
        finishPost()
    }

    /**
     * Wraps a processed image as MistakePicData, turning a null base64 into an empty string and
     * the capture type into its getImgType value, and posts it on the default EventBus.
     */
    override fun transformBase64(
        base64: String?,
        type: String,
        pos: String,
        size: String,
        captureType: CaptureType
    ) {
        EventBus.getDefault().post(
            MistakePicData(
                base64 ?: "",
                type,
                captureType.getImgType(),
                pos,
                size
            )
        )
    }

    /**
     * Posts the cut result as MistakePicCutData with the image index and the batch count as
     * strings, so subscribers can place each piece within its batch.
     */
    override fun transformCutData(
        data: String,
        imgIndex: String,
        captureType: CaptureType,
        imgCount: String
    ) {
        EventBus.getDefault().post(
            MistakePicCutData(
                data,
                imgIndex,
                captureType.getImgType(),
                imgCount
            )
        )
    }
}

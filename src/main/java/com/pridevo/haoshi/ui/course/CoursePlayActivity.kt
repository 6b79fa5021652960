/*
 * Plays course videos in the Aliyun VOD player view, either from a downloaded local file or from
 * an online video whose play auth comes through the view model. initData reads the launch extras
 * and wires the player listeners. For an online course it adds a VideoListFragment; for a local
 * file it starts playback at once. initView observes the view model, so a play-address event looks
 * up the chosen VideoListEntity in that fragment's adapter and calls setPlaySource. setPlaySource,
 * the auth-expiry handler and the more-options dialog all share playback state through the static
 * PlayParameter fields. Lifecycle callbacks are forwarded to the player, and updatePlayerViewMode
 * sizes it for the current orientation.
 */
package com.pridevo.haoshi.ui.course

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.lifecycle.Observer
import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.aliyun.player.source.VidSts
import com.aliyun.vodplayerview.constants.PlayParameter
import com.aliyun.vodplayerview.listener.OnChangeQualityListener
import com.aliyun.vodplayerview.utils.Common
import com.aliyun.vodplayerview.utils.FixedToastUtils
import com.aliyun.vodplayerview.utils.ScreenUtils
import com.aliyun.vodplayerview.utils.database.DatabaseManager
import com.aliyun.vodplayerview.view.choice.AlivcShowMoreDialog
import com.aliyun.vodplayerview.view.gesturedialog.BrightnessDialog
import com.aliyun.vodplayerview.view.more.AliyunShowMoreValue
import com.aliyun.vodplayerview.view.more.ShowMoreView
import com.aliyun.vodplayerview.view.more.SpeedValue
import com.aliyun.vodplayerview.widget.AliyunScreenMode
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView
import com.bumptech.glide.Glide
import com.pridevo.commonlib.data.PlayAddressEntity
import com.pridevo.commonlib.data.UserEntity
import com.pridevo.commonlib.data.VideoListEntity
import com.pridevo.haoshi.MyApp
import com.pridevo.haoshi.R
import app.ui.course.LoginAwareActivity
import app.course.playlist.CoursePlayViewModel
import app.course.playlist.ServiceInitCallback
import app.course.playlist.VideoListFragment
import app.net.RequestCallbacks
import app.course.download.PlayAuthCallback
import unnamed.EventObserver
import com.pridevo.haoshi.ui.download.CourseDownloadActivity
import com.pridevo.haoshi.utils.getPlayAuth
import com.pridevo.haoshi.utils.logd
import com.pridevo.haoshi.utils.toast
import com.tencent.mmkv.MMKV

class CoursePlayActivity : LoginAwareActivity(){

    private var courseId: String? = null
    private var courseTitle: String? = null

    private var courseImage: String? = null
    private var courseNum: String? = null

    private var isChapter = false
    private var courseDetailFragment: VideoListFragment? = null
    private var isLocal = false
    private var localPath: String? = null

    private val viewModel by viewModels<CoursePlayViewModel>()
    lateinit var videoView: AliyunVodPlayerView
    private var isDownloading = false
    /**
     * Only ever assigned false. setPlaySource applies vid auth only while this is false.
     */
    private var authRepairAvailable = false
    /**
     * Debounce timestamp used only by the download button inside the more-options dialog.
     */
    private var lastClickTime: Long = 0
    /**
     * Shared by the player-view click listener and the show-more listener, so an accepted tap on
     * either one blocks both for 1000 ms.
     */
    private var lastOnClickTime: Long = 0
    private var currentScreenMode: AliyunScreenMode? = null
    private var mAlivcDialog: AlivcShowMoreDialog? = null

    private var copyUtil: Common? = null

    /**
     * Updated only when the orientation listener sees Small mode while a dialog reference exists.
     */
    private var lastScreenMode: AliyunScreenMode = AliyunScreenMode.Small
    override fun getLayoutId(): Int = R.layout.activity_course_play

    private val viewMap by lazy { hashMapOf<Int, View>() }

    /**
     * Caches each findViewById result by id, so later calls with the same id return the stored
     * view. The cast is unchecked, so the caller's T must match the real view class.
     */
    private fun <T : View> bind(id: Int): T {
        if (viewMap.containsKey(id)) {
            return viewMap[id] as T
        }
        return findViewById<T>(id).also {
            viewMap[id] = it
        }
    }

    override fun initBeforeLayout() {
        DatabaseManager.getInstance().createDataBase(this)
    }


    override fun initData() {
        courseTitle = intent.getStringExtra("course_title")
        isChapter = intent.getBooleanExtra("chapter", false)
        courseId = intent.getStringExtra("course_id")
        courseImage = intent.getStringExtra("course_images")
        courseNum = intent.getStringExtra("course_num")

        isLocal = intent.getBooleanExtra("isLocal", false)
        localPath = intent.getStringExtra("path")

        bind<TextView>(R.id.tv_course_name).apply {
            text = courseTitle
        }

        videoView = findViewById(R.id.video_view)
        videoView.keepScreenOn = true
        videoView.setPlayingCache(
            false, "${externalCacheDir?.absolutePath}/save_cache", 3600, 300
        )

        videoView.setTheme(AliyunVodPlayerView.Theme.Orange)
        videoView.setAutoPlay(true)

        // On prepare, reads the UserEntity stored in MMKV under "userInfo" and overlays its phone
        // number as danmaku. Nothing is added when the entity or its phone is missing or empty.
        videoView.setOnPreparedListener {
            // 显示用户手机号弹幕
            val mmkv = MMKV.defaultMMKV()
            val phone = mmkv.decodeParcelable("userInfo", UserEntity::class.java)?.phone
            if (!phone.isNullOrEmpty()) {
                videoView.addDanmaku(phone)
            }
        }
        videoView.setNetConnectedListener(object : AliyunVodPlayerView.NetConnectedListener {
            override fun onReNetConnected(isReconnect: Boolean) {}

            override fun onNetUnConnected() {}
        })
        videoView.setOnCompletionListener {
            if (PlayParameter.PLAY_PARAM_TYPE == "vidsts") {
            }
        }
        videoView.setOnFirstFrameStartListener {
        }
        videoView.setOnChangeQualityListener(object : OnChangeQualityListener {
            override fun onChangeQualitySuccess(finalQuality: String) {
                FixedToastUtils.show(
                    applicationContext,
                    getString(R.string.log_change_quality_success)
                )
            }

            override fun onChangeQualityFail(code: Int, msg: String) {
                FixedToastUtils.show(
                    applicationContext,
                    getString(R.string.log_change_quality_fail)
                )
            }
        })
        videoView.setOnStoppedListener {
            logd("onStopped")
        }
        videoView.setmOnPlayerViewClickListener { _, viewType ->
            val now = System.currentTimeMillis()
            // A click within 1000 ms of the last accepted one is dropped. For example, clicks at
            // t=0 and t=900 keep only the first, while a click at t=1001 is accepted.
            if (now - lastOnClickTime <= 1000) {
                return@setmOnPlayerViewClickListener
            }
            lastOnClickTime = now
            // Only the Download view type opens the dialog, and it opens in Small mode.
            if (viewType == AliyunVodPlayerView.PlayViewType.Download) {
                showMoreDialog(this, AliyunScreenMode.Small)
            }
        }
        // Closes the more-options dialog when the player returns to Small mode. mAlivcDialog is
        // not cleared after dismiss, so later switches to Small dismiss the same dialog again.
        videoView.setOrientationChangeListener { _, currentMode ->
            val dialog = mAlivcDialog
            if (dialog != null && currentMode == AliyunScreenMode.Small) {
                dialog.dismiss()
                lastScreenMode = currentMode
            }
        }
        // When play auth expires, fetches fresh auth for the current vid and course. On success,
        // stores the new vid and auth in PlayParameter and hands a new VidAuth to the player.
        // onFail leaves the player as it is.
        videoView.setOnTimeExpiredErrorListener {
            // 播放鉴权过期
            getPlayAuth(PlayParameter.PLAY_PARAM_VID, courseId, object : PlayAuthCallback {
                override fun onPlayAuth(vid: String, auth: String) {
                    PlayParameter.PLAY_PARAM_VID = vid
                    PlayParameter.PLAY_PARAM_AUTH = auth
                    authRepairAvailable = false
                    val vidAuth = VidAuth()
                    vidAuth.vid = PlayParameter.PLAY_PARAM_VID
                    vidAuth.playAuth = PlayParameter.PLAY_PARAM_AUTH
                    videoView.setAuthInfo(vidAuth)
                }

                override fun onFail() {}
            })
        }
        // The full-screen more button shares the same one-second debounce timestamp as the
        // player-view click listener.
        videoView.setOnShowMoreClickListener {
            val now = System.currentTimeMillis()
            if (now - lastOnClickTime <= 1000) {
                return@setOnShowMoreClickListener
            }
            lastOnClickTime = now
            showMoreDialog(this, AliyunScreenMode.Full)
        }

        videoView.setOnPlayStateBtnClickListener {
        }
        videoView.setOnSeekCompleteListener {
        }

        videoView.setOnSeekStartListener {
        }

        /**
         * 设置亮度
         */
        videoView.setOnScreenBrightness { brightness ->
            setWindowBrightness(brightness)
            // Gesture brightness is applied to both the window and the player view, so the dialog
            // slider later starts from the same value.
            videoView.setScreenBrightness(brightness)
        }

        videoView.setOnErrorListener {
            if (it.code.value == ErrorCode.ERROR_SERVER_POP_UNKNOWN.value) {
            }
        }

        // Seeds the player with the activity's current brightness so the first gesture adjusts
        // from the real level.
        videoView.setScreenBrightness(BrightnessDialog.getActivityBrightness(this))
        videoView.setSeiDataListener { _, _ ->
        }
        videoView.disableNativeLog()

        if (!isLocal) {
            Glide.with(this).load(courseImage).into(bind<ImageView>(R.id.iv_course))

            // The list fragment is added only when course_id is present. The id and the chapter
            // flag reach the fragment through its arguments.
            courseId?.let {
                val bundle = Bundle()
                bundle.putString("course_id", it)
                bundle.putBoolean("chapter", isChapter)
                courseDetailFragment = VideoListFragment()
                courseDetailFragment!!.setArguments(bundle)
                supportFragmentManager.beginTransaction()
                    .add(R.id.fl_course_detail, courseDetailFragment!!)
                    .commit()
            }
        } else {
            // For a local file, hides the cover background, shows the player and forces landscape.
            // It sets the source type to localSource before setPlaySource so that call takes the
            // local branch.
            bind<FrameLayout>(R.id.fl_bg).isGone = true
            videoView.isGone = false
            PlayParameter.PLAY_PARAM_TYPE = "localSource"
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            setPlaySource()
        }

        // FLAG_SECURE stops screenshots and screen recording of this window and blanks its
        // recent-apps thumbnail.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun initView() {
        val videoObserver = EventObserver<Any?>(1, RequestCallbacks<Any>())
        viewModel.videoLiveData.observe(this, Observer { videoObserver.onChanged(it) })

        val playAddressObserver = RequestCallbacks<PlayAddressEntity>().apply {
            onComplete = {
                showLoadingDialog()
            }
            onError = {
                toast(it.message)
            }
            onStart = {
                hideLoadingDialog()
            }
            // param is the position of the chosen list item. For example, param 2 takes the code
            // of the third adapter entry as the vid. An empty or null auth only shows a toast and
            // leaves the cover in place. Otherwise the type is set to vidsts before setPlaySource,
            // so the auth branch runs.
            onEvent = { data, param ->
                val auth = data.auth
                if (auth.isNullOrEmpty()) {
                    toast("该视频无法播放,请重新选择")
                } else {
                    PlayParameter.PLAY_PARAM_TYPE = "vidsts"
                    bind<FrameLayout>(R.id.fl_bg).isGone = true
                    videoView.isGone = false
                    PlayParameter.PLAY_PARAM_AUTH = auth
                    PlayParameter.PLAY_PARAM_VID =
                        (courseDetailFragment!!.mAdapter.data[param as Int] as VideoListEntity).code
                    setPlaySource()
                }
            }
        }
        viewModel.playAddressLiveData.observe(this, EventObserver(1, playAddressObserver))
        bind<TextView>(R.id.tv_course_name).setOnClickListener {
            // Opens the download page only for an online course that has both an id and a title.
            if (!(courseId.isNullOrEmpty() || courseTitle.isNullOrEmpty()) && !isLocal) {
                if (MyApp.serviceReady) {
                    startDownload()
                } else {
                    // 先把加密文件从 assets 拷贝到存储，完成后再进入下载
                    copyUtil =
                        Common.getInstance(applicationContext).copyAssetsToSD("encrypt", "aliyun")
                    copyUtil?.setFileOperateCallback(ServiceInitCallback(this))
                }
            }
        }
    }

    fun startDownload() {
        // Forwards the id, title and count extras to CourseDownloadActivity. Any of them may be
        // null.
        val intent = Intent(this, CourseDownloadActivity::class.java)
        intent.putExtra("course_id", courseId)
        intent.putExtra("course_title", courseTitle)
        intent.putExtra("course_num", courseNum)
        startActivity(intent)
    }

    private fun setWindowBrightness(brightness: Int) {
        val window = window
        val lp = window.attributes
        // Maps the 0–255 brightness onto the 0–1 window scale. For example, 128 gives about 0.502
        // and 255 gives 1.0.
        lp.screenBrightness = brightness / 255.0f
        window.attributes = lp
    }

    fun showMoreDialog(
        activity: CoursePlayActivity,
        mScreenMode: AliyunScreenMode?
    ) {
        // Each call builds a new dialog and replaces the stored reference. Speed and volume are
        // seeded from the player's current state.
        mAlivcDialog = AlivcShowMoreDialog(activity, mScreenMode)
        val aliVcMediaInfo = AliyunShowMoreValue()
        aliVcMediaInfo.setSpeed(videoView.currentSpeed)
        aliVcMediaInfo.setVolume(videoView.currentVolume.toInt())
        //更多界面

        val showMoreView = ShowMoreView(activity, aliVcMediaInfo)
        mAlivcDialog?.setContentView(showMoreView)
        mAlivcDialog?.show()


        showMoreView.setOnDownloadButtonClickListener(object : ShowMoreView.OnDownloadButtonClickListener {
            override fun onDownloadClick() {
                val l = System.currentTimeMillis()
                // The download button has its own one-second debounce, separate from the player
                // clicks.
                if (l - lastClickTime <= 1000) {
                    return
                }
                lastClickTime = l
                mAlivcDialog?.dismiss()
                // URL and local sources cannot be downloaded, so only a toast is shown for them.
                if (PlayParameter.PLAY_PARAM_TYPE == "url" || PlayParameter.PLAY_PARAM_TYPE == "localSource") {
                    FixedToastUtils.show(
                        activity,
                        resources.getString(R.string.alivc_video_not_support_download)
                    )
                } else {
                    // For any other source, marks full-screen mode and a download in progress. A
                    // VidSts is filled from PlayParameter's STS fields only when the playing
                    // media's videoId matches PLAY_PARAM_VID.
                    currentScreenMode = AliyunScreenMode.Full
                    isDownloading = true
                    val mediaInfo = videoView.currentMediaInfo
                    if (mediaInfo != null) {
                        if (mediaInfo.videoId == PlayParameter.PLAY_PARAM_VID) {
                            val vidSts = VidSts()
                            vidSts.vid = PlayParameter.PLAY_PARAM_VID
                            vidSts.region = PlayParameter.PLAY_PARAM_REGION
                            vidSts.accessKeyId = PlayParameter.PLAY_PARAM_AK_ID
                            vidSts.accessKeySecret = PlayParameter.PLAY_PARAM_AK_SECRE
                            vidSts.securityToken = PlayParameter.PLAY_PARAM_SCU_TOKEN
                        }
                    }

                }
            }
        })
        showMoreView.setOnScreenCastButtonClickListener {
            Toast.makeText(
                activity,
                "功能正在开发中......",
                Toast.LENGTH_SHORT
            ).show()
        }
        showMoreView.setOnBarrageButtonClickListener {
            Toast.makeText(
                activity,
                "功能正在开发中......",
                Toast.LENGTH_SHORT
            ).show()
        }
        //倍速播放
        showMoreView.setOnSpeedCheckedChangedListener(
            object : ShowMoreView.OnSpeedCheckedChangedListener {
                override fun onSpeedChanged(
                    group: RadioGroup?,
                    checkedId: Int
                ) {
                    var currentSpeed = SpeedValue.One
                    // Maps the checked radio button to a SpeedValue. An unrecognised id returns
                    // without touching the player's speed.
                    when (checkedId) {
                        R.id.rb_speed_normal -> currentSpeed = SpeedValue.One
                        R.id.rb_speed_onehalf -> currentSpeed = SpeedValue.OneHalf
                        R.id.rb_speed_onequartern -> currentSpeed = SpeedValue.OneQuartern
                        R.id.rb_speed_twice -> currentSpeed = SpeedValue.Twice
                        else -> {
                            return
                        }
                    }
                    videoView.changeSpeed(currentSpeed)

                }
            })

        // The slider starts from the player's stored brightness, which the gesture and slider
        // handlers keep in step with the window.
        showMoreView.setBrightness(videoView.screenBrightness)
        // 亮度调节
        showMoreView.setOnLightSeekChangeListener(object : ShowMoreView.OnLightSeekChangeListener {
            override fun onStart(seekBar: SeekBar) {}
            override fun onProgress(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Slider progress goes to the window, divided by 255, and to the player unchanged,
                // matching the gesture path.
                setWindowBrightness(progress)
                videoView.screenBrightness = progress
            }

            override fun onStop(seekBar: SeekBar) {}
        })
        //声音调节
        showMoreView.setVoiceVolume(videoView.currentVolume)
        showMoreView.setOnVoiceSeekChangeListener(object : ShowMoreView.OnVoiceSeekChangeListener {
            override fun onStart(seekBar: SeekBar) {}
            override fun onProgress(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Progress is scaled by 100. For example, a slider at 50 sets the player volume to
                // 0.5f.
                videoView.currentVolume = progress / 100.0f
            }

            override fun onStop(seekBar: SeekBar) {}
        })

    }

    /**
     * Releases the player first, then drops the asset-copy helper so its callback cannot outlive
     * the activity, and only then calls super.
     */
    override fun onDestroy() {
        //记得销毁
        videoView.onDestroy()
        copyUtil?.onDestroy()
        copyUtil = null
        super.onDestroy()

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // For local playback, back is ignored while full screen is locked (returns false).
        // Otherwise it restores portrait and closes the activity.
        if (isLocal && keyCode == KeyEvent.KEYCODE_BACK) {
            if (videoView.isFullScreenLocked) {
                return false
            }
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            finish()
            return true
        }
        // For other playback the player sees the key first. If it returns false the key is
        // reported unhandled; only when it returns true does the default handling run.
        return if (!videoView.onKeyDown(keyCode, event)) {
            false
        } else super.onKeyDown(keyCode, event)
    }

    public override fun onResume() {
        super.onResume()
        // Re-applies the layout for the current orientation, then turns autoplay back on before
        // resuming the player.
        updatePlayerViewMode()
        videoView.setAutoPlay(true)
        videoView.onResume()
    }


    override fun onStop() {
        super.onStop()
        // Autoplay is switched off while stopped, so playback does not restart until onResume
        // enables it again.
        videoView.setAutoPlay(false)
        videoView.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus changes can restore system bars, so the layout and immersive flags are applied
        // again.
        updatePlayerViewMode()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotation and other configuration changes resize the player for the new orientation.
        updatePlayerViewMode()
    }

    /**
     * 设置播放源
     */
    fun setPlaySource() {
        // The local branch records the path in PLAY_PARAM_URL, wraps it in a UrlSource titled with
        // the course title and switches to full screen.
        if (PlayParameter.PLAY_PARAM_TYPE == "localSource") {
            PlayParameter.PLAY_PARAM_URL = localPath
            val source = UrlSource()
            source.setUri(localPath)
            source.title = courseTitle
            videoView.setLocalSource(source)
            videoView.changeScreenMode(AliyunScreenMode.Full, false)

        } else if (PlayParameter.PLAY_PARAM_TYPE == "vidsts" && !authRepairAvailable) {
            // The vid branch hands the stored vid and auth to the player. Any other source type
            // does nothing here.
            val vidAuth = VidAuth()
            vidAuth.playAuth = PlayParameter.PLAY_PARAM_AUTH
            vidAuth.vid = PlayParameter.PLAY_PARAM_VID
            videoView.setAuthInfo(vidAuth)
        }
    }

    /**
     * 根据屏幕方向调整播放器大小和全屏状态
     */
    fun updatePlayerViewMode() {
        //获取屏幕的方向
        val mOrientation = resources.configuration.orientation
        // Portrait clears fullscreen and gives the player a 16:9 box. Landscape hides the system
        // bars and lets the player fill the screen. Other orientation values change nothing.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            //取消全屏
            this@CoursePlayActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            //显示状态栏
            videoView.systemUiVisibility = View.VISIBLE
            //设置播放器的大小
            val lp = videoView.layoutParams as LinearLayout.LayoutParams
            // Height is screen width times 9/16. For example, a width of 1080 gives 607.5, which
            // is truncated to 607. The cast above requires the player's parent to be a
            // LinearLayout.
            lp.height = (ScreenUtils.getWidth(this@CoursePlayActivity) * 9.0f / 16).toInt()
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            this@CoursePlayActivity.window
                .setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            //隐藏状态栏
            val flags = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
            // IMMERSIVE_STICKY lets swiped-in system bars hide again by themselves while keeping
            // the fullscreen layout stable.
            videoView.systemUiVisibility = flags
            // 设置播放器全屏
            val lp = videoView.layoutParams as LinearLayout.LayoutParams
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
}

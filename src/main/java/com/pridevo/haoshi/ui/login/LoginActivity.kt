/*
 * Runs a two-step login: one button asks for a code for the phone number, the other sends the
 * phone and code. Each request is launched into a LiveData of UserViewModel, and initData observes
 * both through EventObserver with a RequestCallbacks object, so results reach toast and dialog
 * handlers. A successful login stores the token and user in MMKV, opens MainActivity and finishes
 * this screen.
 */
package com.pridevo.haoshi.ui.login

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import app.net.ApiServiceFactory
import app.net.RequestCallbacks
import app.net.launchVmRequest
import app.ui.course.LoginAwareActivity
import app.user.viewmodel.UserViewModel
import com.pridevo.commonlib.data.UserEntity
import com.pridevo.haoshi.R
import com.pridevo.haoshi.ui.main.MainActivity
import com.pridevo.haoshi.utils.toast
import com.tencent.mmkv.MMKV
import unnamed.EventObserver

/**
 * Log in with a phone number and the code sent to it. The token goes to the "token" store and the
 * user to the default store, where TokenInterceptor, SplashActivity and MainActivity read them.
 */
class LoginActivity : LoginAwareActivity() {

    /**
     * Scoped to this activity, so the LiveData and any running request outlive a configuration
     * change.
     */
    private val viewModel by viewModels<UserViewModel>()
    /**
     * Built on first use, then shared by both buttons.
     */
    private val api by lazy { ApiServiceFactory.create() }

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun initData() {
        // The code request's result only produces toasts; nothing from it is stored.
        val codeCallbacks = RequestCallbacks<String>()
        codeCallbacks.onSuccess = { toast("验证码已发送") }
        codeCallbacks.onMessage = { toast("验证码已发送") }
        codeCallbacks.onError = { toast(it.errorMessage) }
        codeCallbacks.onComplete = { showLoadingDialog() }
        codeCallbacks.onStart = { hideLoadingDialog() }
        viewModel.tokenData.observe(this, EventObserver(1, codeCallbacks))

        val loginCallbacks = RequestCallbacks<UserEntity>()
        loginCallbacks.onSuccess = { onLoggedIn(it) }
        loginCallbacks.onError = { toast(it.errorMessage) }
        loginCallbacks.onComplete = { showLoadingDialog() }
        loginCallbacks.onStart = { hideLoadingDialog() }
        viewModel.userInfo.observe(this, EventObserver(1, loginCallbacks))
    }

    override fun initView() {
        val phoneView = findViewById<EditText>(R.id.et_phone)
        val codeView = findViewById<EditText>(R.id.et_code)
        findViewById<TextView>(R.id.tv_get_code).setOnClickListener {
            val phone = phoneView.text.toString().trim()
            // Only a blank trimmed field stops the request; the number's format is not checked.
            if (phone.isEmpty()) {
                toast("请输入手机号")
                return@setOnClickListener
            }
            viewModel.launchVmRequest({ api.getVerificationCode(phone) }, viewModel.tokenData)
        }
        findViewById<TextView>(R.id.tv_login).setOnClickListener {
            val phone = phoneView.text.toString().trim()
            val code = codeView.text.toString().trim()
            if (phone.isEmpty()) {
                toast("请输入手机号")
                return@setOnClickListener
            }
            // Checked after the phone, so with both fields empty only the phone prompt appears.
            if (code.isEmpty()) {
                toast("请输入验证码")
                return@setOnClickListener
            }
            viewModel.launchVmRequest({ api.appLogin(phone, code) }, viewModel.userInfo)
        }
    }

    private fun onLoggedIn(user: UserEntity) {
        // The "token" store and key are the same ones getAuthToken reads.
        MMKV.mmkvWithID("token").encode("token", user.token)
        MMKV.defaultMMKV().encode("userInfo", user)
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes this screen, so back from MainActivity does not return to it.
        finish()
    }
}

/*
 * Drives an email verification screen: it shows where the code was sent, counts down before a
 * resend is allowed, and submits the typed code. Three LiveData streams from the view model drive
 * the flow. emailResult handles resends, codeResult handles verification, and batchResult handles
 * the follow-up batch request with stored device ids. A successful batch opens the submit-success
 * screen. Each stream toggles the shared loading indicator, so the loading state follows whichever
 * request is in flight.
 */
package com.welvibex.smart.activity

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import androidx.activity.viewModels
import com.tuya.smart.login.R
import com.tuya.smart.login.base.utils.VerificationCodeView
import kotlinx.coroutines.Job
import unnamed.ActivityVerifyCodeBinding
import unnamed.AppActivityRegistry
import unnamed.CoroutineUtils
import unnamed.Delays
import unnamed.DispatcherHolder
import unnamed.EmailVerifyViewModel
import unnamed.LifecycleScopes
import unnamed.LoadingActivity
import unnamed.LoginUtils
import unnamed.Resource2
import unnamed.StringResources2

/**
 * Email verification code page.
 */
class VerifyCodeActivity : LoadingActivity() {

    private val viewModel: EmailVerifyViewModel by viewModels()
    private lateinit var binding: ActivityVerifyCodeBinding
    private lateinit var emailAccount: String
    private var countdownJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerifyCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra becomes an empty string, so resend and verify requests then carry an
        // empty account instead of crashing.
        emailAccount = intent.getStringExtra("email") ?: ""

        initViews()
        observeViewModel()
        // The countdown starts at once because a code is assumed to have just been sent before
        // this screen opened.
        startCountdown()
    }

    private fun initViews() {
        initToolbar()
        setDisplayHomeAsUpEnabled(R.drawable.login_sewiser_back, null)
        setTitle(StringResources2.ty_input_validate_code)

        binding.codeView.apply {
            setPwdMode(false)
            setInputCompleteListener(object : VerificationCodeView.InputCompleteListener {
                override fun a1() {
                    clearInput()
                }

                override fun c1() {
                    val inputCode = binding.codeView.inputContent
                    clearInput()
                    // Verification is requested only for a full-length code; with etNumber 6, a
                    // 6-character entry is sent and a shorter one is ignored.
                    if (inputCode.length == binding.codeView.etNumber) {
                        viewModel.verifyEmailCode(emailAccount, inputCode)
                    }
                }
            })
        }

        val prefix = getString(StringResources2.code_has_send_to_email)
        val suffix = getString(StringResources2.sewiser_find_code_junk_tip)
        // The email is placed between the two localized strings, with the junk-folder tip on its
        // own line.
        binding.tvSendTip.text = "$prefix$emailAccount\n$suffix"
    }

    private fun observeViewModel() {
        viewModel.emailResult.observe(this) { resource ->
            when (resource) {
                is Resource2.Loading -> {
                    showLoading()
                }
                is Resource2.Error -> {
                    hideLoading()
                    resource.message?.let { showError(it) }
                }
                is Resource2.Success -> {
                    hideLoading()
                    // Resending succeeded, restart countdown
                    startCountdown()
                }
            }
        }

        // Code verified: submit the stored device ids together with the email
        viewModel.codeResult.observe(this) { resource ->
            when (resource) {
                is Resource2.Loading -> {
                    showLoading()
                }
                is Resource2.Error -> {
                    hideLoading()
                    resource.message?.let { showError(it) }
                }
                is Resource2.Success -> {
                    // Loading is only hidden here when there are no stored ids, because otherwise
                    // the batch request that follows drives the loading state. With no stored ids,
                    // no batch call is made.
                    val ids = AppActivityRegistry.deviceIds
                    if (!ids.isNullOrEmpty()) {
                        viewModel.sendBatchEmailCode(ids, emailAccount)
                    } else {
                        hideLoading()
                    }
                }
            }
        }

        // Batch request complete
        viewModel.batchResult.observe(this) { resource ->
            when (resource) {
                is Resource2.Loading -> {
                    showLoading()
                }
                is Resource2.Error -> {
                    hideLoading()
                    // Batch failures use a toast rather than showError, so the code view is not
                    // highlighted for them.
                    resource.message?.let { showToast(it) }
                }
                is Resource2.Success -> {
                    hideLoading()
                    // Reached only when stored ids existed, since otherwise no batch request is
                    // made.
                    SubmitSuccessActivity.start(this, emailAccount)
                }
            }
        }
    }

    private fun startCountdown() {
        // max is local to each call and shared by the coroutine, the posted view updates and the
        // click listener below. A restart therefore gets a fresh 60-second counter.
        var max = 60
        // Cancelling the previous job keeps two loops from decrementing and writing the label at
        // once after a resend restarts the countdown.
        countdownJob?.cancel()
        countdownJob = CoroutineUtils.launch(LifecycleScopes.of(this), DispatcherHolder.workDispatcher()) {
            // Each pass decrements before posting, so the label reads 59s first. It switches to
            // the underlined resend text once max reaches 0, after about 60 seconds.
            while (max > 0) {
                max -= 1
                // View updates are posted to the other dispatcher
                CoroutineUtils.launch(LifecycleScopes.of(this@VerifyCodeActivity), DispatcherHolder.defaultScope) {
                    if (max > 0) {
                        binding.tvResend.text = "${max}s"
                        binding.tvResend.paint.flags = 0
                    } else {
                        binding.tvResend.setText(StringResources2.login_getcode_resend)
                        binding.tvResend.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                        binding.tvResend.paint.isAntiAlias = true
                    }
                }
                Delays.delay(1000L)
            }
        }

        // The listener is set again on each restart so that it reads the new call's max.
        // setOnClickListener replaces the earlier listener.
        binding.tvResend.setOnClickListener {
            // Taps are ignored while the countdown is still running.
            if (max > 0) return@setOnClickListener
            clearInput()
            viewModel.sendEmailCode(emailAccount)
        }
    }

    private fun clearInput() {
        binding.tvError.text = ""
    }

    private fun showError(msg: String) {
        binding.tvError.text = msg
        LoginUtils.highlightError(binding.codeView)

        // With the interval equal to the total, onTick runs once at the start and onFinish runs
        // after about one second.
        object : CountDownTimer(1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.codeView.f()
            }

            override fun onFinish() {
                binding.codeView.d()
            }
        }.start()
    }

    companion object {
        fun start2(context: Context, email: String) {
            val intent = Intent(context, VerifyCodeActivity::class.java)
            // The key must match the one read in onCreate.
            intent.putExtra("email", email)
            context.startActivity(intent)
        }
    }
}

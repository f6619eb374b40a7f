/*
 * Lets the user enter an email address, enables the Next button only while the view model reports
 * the text as valid, and submits the address through the view model. onCreate inflates the layout,
 * wires the input field and button in initViews, then starts observing the view model's result.
 * Loading, Error and Success results drive the loading indicator, a toast, or navigation to
 * VerifyCodeActivity. Because the email property reads the field live, the address used for
 * navigation is whatever the field holds when Success arrives.
 */
package com.welvibex.smart.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.tuya.smart.home.sdk.TuyaHomeSdk
import unnamed.ActivityEmailInputBinding
import unnamed.EmailViewModel
import unnamed.LoadingActivity
import unnamed.Resource2

class EmailInputActivity : LoadingActivity() {

    private lateinit var binding: ActivityEmailInputBinding
    private val viewModel: EmailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEmailInputBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        observeState()
    }

    /**
     * Reads the field's current text on every access rather than caching it, so the submit call
     * and the navigation can each see a different value if the text changes in between.
     */
    private val email: String
        get() = binding.emailInput.text.toString()

    private fun initViews() {
        initToolbar()
        setDisplayHomeAsUpEnabled()
        // The button starts disabled. The prefill setText below fires afterTextChanged, so a valid
        // prefilled address re-enables it straight away.
        setNextEnabled(false)
        binding.emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // This is re-checked on every edit, including clearing the field, so the button
                // tracks the current text.
                val isValid = viewModel.isValidEmail(email)
                setNextEnabled(isValid)
            }
        })
        binding.nextButton.setOnClickListener(::onNextClick)
        // Prefill with the signed-in user's email, if any
        TuyaHomeSdk.getUserInstance().user?.email?.let { binding.emailInput.setText(it) }
    }

    private fun onNextClick(view: View) {
        viewModel.submitEmail(email)
    }


    private fun observeState() {
        viewModel.result.observe(this) {
            when (it) {
                is Resource2.Loading -> showLoading()
                is Resource2.Error -> {
                    hideLoading()
                    it.message?.let { msg -> showToast(msg) }
                }

                is Resource2.Success -> {
                    hideLoading()
                    VerifyCodeActivity.start2(this, email)
                }
            }
        }
    }

    private fun setNextEnabled(isEnable: Boolean) {
        // Dims the button to 30% opacity as the visual cue that goes with isEnabled.
        binding.nextButton.alpha = if (isEnable) 1F else 0.3F
        binding.nextButton.isEnabled = isEnable
    }
}

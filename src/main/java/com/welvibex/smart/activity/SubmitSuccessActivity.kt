/*
 * Shows a confirmation screen with the email address passed in by start. The Done button closes
 * every activity in AppActivityRegistry instead of only this screen.
 */
package com.welvibex.smart.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import unnamed.ActivitySubmitSuccessBinding
import unnamed.AppActivityRegistry
import unnamed.LoadingActivity

class SubmitSuccessActivity : LoadingActivity() {

    private lateinit var binding: ActivitySubmitSuccessBinding

    override fun getPageName(): String? {
        return "CommitSuccessActivity"
    }


    companion object {
        /**
         * Stores the address under the "email" key, which initViews reads back.
         */
        fun start(context: Context, email: String) {
            val intent = Intent(context, SubmitSuccessActivity::class.java)
            intent.putExtra("email", email)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubmitSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    private fun initViews() {
        initToolbar()
        setDisplayHomeAsUpEnabled()
        // A missing extra shows an empty address instead of failing.
        val email = intent.getStringExtra("email") ?: ""
        binding.emailText.setText(email)
        binding.doneButton.setOnClickListener(::onBackClick)
    }

    private fun onBackClick(view: View) {
        AppActivityRegistry.finishAllActivities()
    }
}

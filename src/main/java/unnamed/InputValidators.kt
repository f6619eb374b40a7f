package unnamed

import com.tuya.smart.android.common.utils.ValidatorUtil

/** Format checks of what a user types into contact forms. */
object InputValidators {
    val formatValidator get() = FormatValidator

    object FormatValidator {
        fun isValidEmail(email: String?): Boolean = ValidatorUtil.isEmail(email)

        /** Digits only. */
        fun isValidPhone(phone: String?): Boolean = phone != null && phone.all { it.isDigit() }
    }
}

package unnamed

import android.text.method.ReplacementTransformationMethod

/** Shows the letters of a dealer code in capitals; the text itself stays as typed. */
class CodeTransformationMethod : ReplacementTransformationMethod() {
    override fun getOriginal(): CharArray = ('a'..'z').toList().toCharArray()

    override fun getReplacement(): CharArray = ('A'..'Z').toList().toCharArray()
}

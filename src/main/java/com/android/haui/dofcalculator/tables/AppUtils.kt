package com.android.haui.dofcalculator.tables

import java.text.Normalizer

class AppUtils private constructor() {
    /**
     * Compiled once; the single shared instance reuses it for every conversion.
     */
    private val combiningMarks = "\\p{InCombiningDiacriticalMarks}+".toRegex()

    /**
     * Removes accents (NFD, combining marks dropped, đ and Đ to d and D) and lower-cases the text,
     * so that typed text and camera names meet whatever their accents or case.
     */
    fun convertUnicodeToAscii(text: String): String {
        val decomposed = Normalizer.normalize(text, Normalizer.Form.NFD)

        // đ and Đ do not decompose under NFD, so they are mapped by hand; Đ then becomes d through
        // lowercase.
        return combiningMarks.replace(decomposed, "")
            .replace('đ', 'd')
            .replace('Đ', 'D')
            .lowercase()
    }

    companion object {

        private val INSTANCE = AppUtils()

        fun instance(): AppUtils {
            return INSTANCE
        }
    }
}

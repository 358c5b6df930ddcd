/*
 * Masks password text with a large filled circle instead of the platform bullet. getTransformation
 * wraps the source in PasswordSequence, which reports the source's length, so cursor and selection
 * offsets still match the real text.
 */
package com.syrabex.create.utils

import android.text.method.PasswordTransformationMethod
import android.view.View

/**
 * To make the password bullet bigger, use this class instead of PasswordTransformationMethod
 */
open class CustomPasswordTransformationMethod : PasswordTransformationMethod() {
    override fun getTransformation(source: CharSequence, view: View?): CharSequence {
        return PasswordSequence(source)
    }

    class PasswordSequence(var source: CharSequence) :
        CharSequence {

        override fun get(index: Int): Char {
            return BIGGER_DOT
        }

        override val length: Int
            get() = source.length

        /**
         * Slices are wrapped again so that sliced text stays masked.
         */
        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
            return PasswordSequence(source.subSequence(startIndex, endIndex))
        }
    }

    companion object {
        private const val BIGGER_DOT = '\u25CF'
        private const val DOT = '\u2022'
    }
}

package app.gl

import android.opengl.Matrix

/**
 * 4x4 matrix operations on a whole 16-value array, handed on to android.opengl.Matrix at offset 0.
 */
object GlMatrix {
    fun setIdentity(m: FloatArray) = Matrix.setIdentityM(m, 0)

    fun rotate(m: FloatArray, angle: Float, x: Float, y: Float, z: Float) = Matrix.rotateM(m, 0, angle, x, y, z)

    fun scale(m: FloatArray, x: Float, y: Float, z: Float) = Matrix.scaleM(m, 0, x, y, z)

    fun translate(m: FloatArray, x: Float, y: Float, z: Float) = Matrix.translateM(m, 0, x, y, z)
}

/*
 * Extension functions that treat a 16-element FloatArray as a 4x4 matrix and hand it to GlMatrix.
 * Each checks the size first and returns the same array, so calls chain, e.g.
 * FloatArray(16).identity().translateZ(-3f).rotateY(45f).
 */
package app.matrix

import app.gl.GlMatrix

/**
 * Any size but 16 throws, so a 9-element array fails before reaching GlMatrix.
 */
private fun FloatArray.checkMatrixSize() {
  if (size != 16) {
    throw RuntimeException("Need a 16 values matrix.")
  }
}

fun FloatArray.reset(): FloatArray {
  return identity()
}

fun FloatArray.identity(): FloatArray {
  checkMatrixSize()
  GlMatrix.setIdentity(this)
  return this
}

fun FloatArray.rotate(angle: Float, x: Float, y: Float, z: Float): FloatArray {
  checkMatrixSize()
  GlMatrix.rotate(this, angle, x, y, z)
  return this
}

/**
 * Fixes the axis to the X unit vector; rotateY and rotateZ use Y and Z.
 */
fun FloatArray.rotateX(angle: Float): FloatArray {
  return rotate(angle, 1f, 0f, 0f)
}

fun FloatArray.rotateY(angle: Float): FloatArray {
  return rotate(angle, 0f, 1f, 0f)
}

fun FloatArray.rotateZ(angle: Float): FloatArray {
  return rotate(angle, 0f, 0f, 1f)
}

/**
 * Defaults of 1 leave an axis unchanged, so scaleX, scaleY and scaleZ affect one axis only.
 */
fun FloatArray.scale(x: Float = 1f, y: Float = 1f, z: Float = 1f): FloatArray {
  checkMatrixSize()
  GlMatrix.scale(this, x, y, z)
  return this
}

fun FloatArray.scaleX(scale: Float): FloatArray {
  return this.scale(x = scale)
}

fun FloatArray.scaleY(scale: Float): FloatArray {
  return this.scale(y = scale)
}

fun FloatArray.scaleZ(scale: Float): FloatArray {
  return this.scale(z = scale)
}

/**
 * Defaults of 0 mean no shift, so each single-axis translate moves along one axis.
 */
fun FloatArray.translate(x: Float = 0f, y: Float = 0f, z: Float = 0f): FloatArray {
  checkMatrixSize()
  GlMatrix.translate(this, x, y, z)
  return this
}

fun FloatArray.translateX(translation: Float): FloatArray {
  return translate(x = translation)
}

fun FloatArray.translateY(translation: Float): FloatArray {
  return translate(y = translation)
}

fun FloatArray.translateZ(translation: Float): FloatArray {
  return translate(z = translation)
}

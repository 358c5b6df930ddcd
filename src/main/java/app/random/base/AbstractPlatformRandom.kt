package app.random.base

import kotlin.random.Random

/**
 * A Kotlin Random drawing from a java.util.Random that subclasses supply.
 */
abstract class AbstractPlatformRandom : Random() {

    abstract fun platformRandom(): java.util.Random

    override fun nextBits(bitCount: Int): Int = platformRandom().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(): Int = platformRandom().nextInt()

    override fun nextInt(until: Int): Int = platformRandom().nextInt(until)

    override fun nextLong(): Long = platformRandom().nextLong()

    override fun nextBoolean(): Boolean = platformRandom().nextBoolean()

    override fun nextDouble(): Double = platformRandom().nextDouble()

    override fun nextFloat(): Float = platformRandom().nextFloat()

    override fun nextBytes(array: ByteArray): ByteArray = array.also { platformRandom().nextBytes(it) }
}

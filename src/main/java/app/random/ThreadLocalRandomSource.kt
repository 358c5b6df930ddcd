/*
 * Random source backed by ThreadLocalRandom, fetching the calling thread's generator on every
 * call.
 */
package app.random

import app.random.base.AbstractPlatformRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : AbstractPlatformRandom() {
    override fun platformRandom(): Random = ThreadLocalRandom.current()
    /**
     * Bounds follow ThreadLocalRandom: the upper bound is exclusive and must exceed the lower,
     * else IllegalArgumentException.
     */
    override fun nextInt(from: Int, until: Int) = ThreadLocalRandom.current().nextInt(from, until)

    override fun nextLong(until: Long) = ThreadLocalRandom.current().nextLong(until)

    override fun nextLong(from: Long, until: Long) = ThreadLocalRandom.current().nextLong(from, until)

    override fun nextDouble(until: Double) = ThreadLocalRandom.current().nextDouble(until)
}

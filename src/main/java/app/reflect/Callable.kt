/*
 * Describes something called through reflection by its Member, parameter types and return type,
 * with a shared check on argument count before calling.
 */
package app.reflect

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Member
import java.lang.reflect.Type

interface Callable<M : Member> {

  /**
   * Can be null, so code must not assume a backing member exists.
   */
  val member: M?
  val parameterTypes: List<Type>
  val returnType: Type

  @kotlin.Throws(
    IllegalAccessException::class,
    InstantiationException::class,
    InvocationTargetException::class
  )
  fun call(args: Array<Any?>): Any?

  object CallableChecks {
    // Throws IllegalArgumentException when argumentCount() differs from args.size, e.g. 2 expected
    // but 3 given.
    @JvmStatic
    fun <M : Member> checkArgCount(
      callable: Callable<out M?>,
      args: Array<Any?>
    ) {
      if (callable.argumentCount() != args.size) {
        throw IllegalArgumentException(
            "Callable expects " + callable.argumentCount()
                .toString() + " arguments, but " + args.size + " were provided."
        )
      }
    }
  }
}

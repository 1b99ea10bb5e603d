/*
 * Models a value's state as idle, loading, success or error, each carrying a persistent flag. The
 * with and to methods build a new state from the current one, copying its data and flag unless
 * given others.
 */
package app.core

sealed class Resource<T>(val persistent: Boolean) {

  class Idle<T> : Resource<T>(false)

  class Success<T>(
    @JvmField val value: T,
    persistentFlag: Boolean = false,
  ) : Resource<T>(persistentFlag) {
    /** A success always holds its value. */
    override val data: T get() = value
  }

  class Loading<T>(
    val value: T? = null,
    persistentFlag: Boolean = false,
  ) : Resource<T>(persistentFlag)

  class Error<T>(
    val message: String,
    val flag: Boolean,
    val value: T? = null,
    persistentFlag: Boolean = false,
  ) : Resource<T>(persistentFlag)

  open val data: T? get() = when (this) {
    is Success -> value
    is Loading -> value
    is Error -> value
    is Idle -> null
  }

  /**
   * Keeps the state and the error's message and flag but swaps the value. Success given null fails
   * at value!!, and Idle drops the value.
   */
  inline fun <R> withValue(value: R?): Resource<R> = when (this) {
    is Success -> Success(value!!, persistent)
    is Loading -> Loading(value, persistent)
    is Idle -> Idle()
    is Error -> Error(message, flag, value, persistent)
  }

  /** As withValue: the same state and persistent flag carrying another value. */
  fun <R> withData(value: R?): Resource<R> = withValue(value)

  /**
   * The defaults copy the current data and persistence, so toError("x", true) keeps an already
   * loaded value.
   */
  @JvmOverloads fun toError(
    message: String,
    flag: Boolean,
    data: T? = this.data,
    persistent: Boolean = this.persistent,
  ): Error<T> = Error(message, flag, data, persistent)

  @JvmOverloads fun toSuccess(
    value: T,
    persistent: Boolean = this.persistent,
  ): Success<T> = Success(value, persistent)

  @JvmOverloads fun toLoading(
    value: T? = data,
    persistent: Boolean = this.persistent,
  ): Loading<T> = Loading(value, persistent)
}

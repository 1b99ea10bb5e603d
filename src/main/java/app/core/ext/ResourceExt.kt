package app.core.ext

import app.core.Resource

/** The same data as Loading; a missing resource becomes Loading without data. */
fun <T> Resource<T>?.asLoading(): Resource<T> = this?.toLoading() ?: Resource.Loading()

fun Resource<*>.isError(): Boolean = this is Resource.Error

fun Resource<*>.isSuccess(): Boolean = this is Resource.Success

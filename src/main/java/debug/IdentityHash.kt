package debug

/**
 * The identity hash code of this object in hexadecimal, as toString() of classes that override it
 * still names the instance.
 */
fun Any.identityHashCodeHex(): String = Integer.toHexString(System.identityHashCode(this))

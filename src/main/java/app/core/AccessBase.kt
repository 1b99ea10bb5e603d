/*
 * Declares an empty abstract class with no members.
 */
package app.core

abstract class AccessBase {
}

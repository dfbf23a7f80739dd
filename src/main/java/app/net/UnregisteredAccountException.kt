/*
 * No message or cause is stored; only the class tells it apart.
 */
package app.net

class UnregisteredAccountException : Exception()

/*
 * A separate bare exception type; it carries no message or cause either.
 */
package app.net

class InvalidParamException2 : Exception()

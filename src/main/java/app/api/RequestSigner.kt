/*
 * Lets callers write RequestSigner instead of ApiClient.RequestSigner.
 */
package app.api

typealias RequestSigner = ApiClient.RequestSigner

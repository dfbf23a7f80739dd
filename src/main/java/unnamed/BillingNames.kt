/*
 * The name that the recovered classes give to Play Billing's product details.
 */
package unnamed

/** com.android.billingclient.api.ProductDetails. */
typealias ProductInfo = com.android.billingclient.api.ProductDetails

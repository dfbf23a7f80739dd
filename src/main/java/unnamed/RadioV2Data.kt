/*
 * The RadioV2 tab's data layer under the names its view models use: each is the program's own radio
 * repository (app.radio2.RadioRepositoryImpl), its catalog (app.radio3.RadioCatalog) and its radio
 * provider (provider.RadioDataProvider), with the members the callers read.
 */
package unnamed

import android.content.Context
import app.util.ErrorMessages

/** The radio repository the view models are given: the program's radio data source. */
typealias RadioRepository = MetadataStore

/** The radio repository's implementation: the program's. */
typealias RadioRepositoryImpl = app.radio2.RadioRepositoryImpl

/** One page of a product list: the list's content URL, the page (from 1) and its size. */
class ProductPageRequest(val contentUrl: String, val page: Int, val pageSize: Int, val offset: Int)

/** The message a user sees for a failed request. */
fun describeError(context: Context, error: Throwable): String = ErrorMessages.getErrorMessage(context, error)

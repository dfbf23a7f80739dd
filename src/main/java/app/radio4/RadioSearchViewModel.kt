/*
 * Pages the child radio products of one parent. It reads parentId, contentUrl and title from the
 * navigation arguments, URI-decoded, and seeds the list from the local cache. loadNextPage then
 * fetches later pages on an IO thread through RxJava, merges them by id and stores each product.
 * The flags isLoading, endReached and currentPage stop requests from overlapping or repeating.
 * Subscriptions go into the base class queue, and its setVisible and showMessage report loading
 * and errors.
 */
package app.radio4

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import app.blog.rec.Product
import app.chat.base.SnackbarQueueViewModel
import app.radio2.RadioDataSource
import app.util.ErrorMessages
import io.reactivex.rxjava3.schedulers.Schedulers

class RadioSearchViewModel(
    private val appContext: Context,
    private val radioDataSource: RadioDataSource,
    savedStateHandle: SavedStateHandle

) : SnackbarQueueViewModel() {
    /**
     * A missing argument becomes an empty string, so Uri.decode never receives null.
     */
    private val parentId: String = Uri.decode(savedStateHandle.get<String>("parentId") ?: "")
    val contentUrl: String = Uri.decode(savedStateHandle.get<String>("contentUrl") ?: "")
    val title: String = Uri.decode(savedStateHandle.get<String>("title") ?: "")

    // Pagination
    private val pageSize = 50
    /**
     * Counts the pages already loaded, so 0 means the first request asks for page 1.
     */
    private var currentPage = 0
    private var isLoading = false
    private var endReached = false

    private val productsState = mutableStateOf<List<Product>>(emptyList())
    val products: List<Product> get() = productsState.value

    init {
        // Carrega o que houver em cache local
        val cached = radioDataSource.getChildren(parentId)
        if (cached.isNotEmpty()) {
            productsState.value = cached
            // A non-empty cache counts as page 1, so the first fetch asks for page 2.
            currentPage = 1
        }
    }

    fun loadNextPage() {
        // Returns at once while a request is running, after an empty page, or when there is no
        // URL, so repeated calls do nothing until the current one ends.
        if (isLoading || endReached || contentUrl.isBlank()) return
        val nextPage = currentPage + 1
        isLoading = true
        setVisible(true)
        getQueue().add(
            radioDataSource.getChildRadios(parentId, contentUrl, nextPage, pageSize)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { list ->
                        // 1) Remover duplicatas por id (merge cache+API e/ou entre páginas)
                        val merged: List<Product> =
                            (productsState.value + list).distinctBy { it.id }
                        productsState.value = merged
                        // 2) Salvar cada produto recebido
                        for (product in list) {
                            radioDataSource.saveProduct(product)
                        }
                        // 3) Atualizar flags de paginação
                        if (list.isEmpty()) {
                            // An empty page marks the end, so later calls return at once.
                            endReached = true
                        } else {
                            currentPage = nextPage
                        }
                        isLoading = false
                        setVisible(false)
                        touchLastUpdate()
                    },
                    { throwable ->
                        isLoading = false
                        setVisible(false)
                        showMessage(
                            ErrorMessages.getErrorMessage(appContext, throwable)
                        )
                    }
                )
        )
    }

    fun onProductClick(product: Product) {
        radioDataSource.saveProduct(product)
    }
}

/*
 * Asks the view model to refresh its mode whenever the selected page value is not among the known
 * pages.
 */
package app.friends

class MeSelectionCheckAction(
    private val pages: List<Int>,
    private val viewModel: HomeViewModel,
    private val selectedPage: androidx.compose.runtime.State<Int>
) {
    suspend operator fun invoke() {
        if (selectedPage.value !in pages) {
            viewModel.refreshMode()
        }
    }
}

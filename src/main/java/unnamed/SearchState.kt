/*
 * Holds observable screen state: loading, visibility and error flags plus query and text fields,
 * each created by androidx.compose.runtime.mutableStateOf with an initial value, and a fixed spacing.
 */
package unnamed

internal class SearchState(val navigator: UserSessionManager) : MessagesViewModel() {
  val isLoading: SettableState<Boolean> = androidx.compose.runtime.mutableStateOf(false)
  /**
   * Visibility starts true while the other flags start false and the strings start empty.
   */
  val isVisible: SettableState<Boolean> = androidx.compose.runtime.mutableStateOf(true)
  val hasError: SettableState<Boolean> = androidx.compose.runtime.mutableStateOf(false)
  val query: SettableState<String> = androidx.compose.runtime.mutableStateOf("")
  val title: SettableState<String> = androidx.compose.runtime.mutableStateOf("")
  val subtitle: SettableState<String> = androidx.compose.runtime.mutableStateOf("")
  val description: SettableState<String> = androidx.compose.runtime.mutableStateOf("")
  val spacing: Int = 6
}

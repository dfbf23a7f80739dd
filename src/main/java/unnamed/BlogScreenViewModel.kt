/*
 * Builds one RetryableRequestItem at construction, reading a required userId (a missing value
 * throws) and an optional blogId from the saved-state handle.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle

class BlogScreenViewModel(
  userSessionManager: UserSessionManager,
  chatDataSource: ChatDataSource,
  chatRepository: ChatRepository,
  appConfig: AppConfig,
  savedStateHandle: SavedStateHandle
) : BaseEditor() {
  val blogLoader: RetryableRequestItem = RetryableRequestItem(
    userSessionManager,
    true,
    savedStateHandle.a<String>("userId")!!,
    savedStateHandle.a<String>("blogId"),
    chatDataSource,
    chatRepository,
    appConfig
  )
}

/*
 * Handles the login submit: it checks the trimmed email and the password, hides the keyboard, then
 * starts one of two network logins. When the masked placeholder is visible, a saved value exists
 * and the entered email passes the check against originalText, loginWithToken is used; otherwise
 * login sends the typed password. Each chain is subscribed with success and failure handlers, and
 * its disposable joins the view model's disposables.
 */
package unnamed

import android.content.Context
import java.util.Locale

public class SearchSubmitAction(
    public val callback: KeyboardController?,
    public val savedValue: String?,
    public val originalText: String,
    public val viewModel: ErrorReporter2,
    public val context: Context,
    public val inputState: SettableState<Any?>,
    public val emptyInputFlag: SettableState<Any?>,
    public val passwordState: SettableState<Any?>,
    public val errorFlag: SettableState<Any?>,
    public val passwordVisibleFlag: SettableState<Any?>
) : Function0<Unit> {
    override fun invoke() {
        val loginRepo = viewModel.loginRepository
        val searchEmail = (inputState.value as TextInputValue).content.text.trim().toString()
        if (searchEmail.isEmpty()) {
            emptyInputFlag.setValue(true)
            return
        }
        // The password is not trimmed, so only a zero-length password sets errorFlag and a
        // password of spaces passes.
        val password = (passwordState.value as TextInputValue).content.text
        if (password.isEmpty()) {
            errorFlag.setValue(true)
            return
        }
        // The keyboard is hidden only after both fields pass validation.
        if (callback != null) {
            val keyboard = callback as SoftKeyboard
            keyboard.hide()
        }
        // A masked password stands for the saved credential of the same account
        if ((passwordVisibleFlag.value as Boolean) && (passwordState.value as TextInputValue).content.text == "********" && savedValue != null && originalText.equals(searchEmail, ignoreCase = true)) {
            // savedValue is sent as the second argument of loginWithToken in place of a password.
            val deviceId = savedValue
            val userSessionManager6 = viewModel.disposables()
            val registeredApiService0 = loginRepo.apiProvider.service()
            val userAgent0 = Locale.US
            // Lowercasing with Locale.US keeps the result independent of the device language, for
            // example the Turkish dotless i.
            val lowerEmail = searchEmail.lowercase(userAgent0)
            val observable5 = registeredApiService0.loginWithToken(lowerEmail, deviceId).map(
                ManagerHolder(loginRepo, 7)
            )
            val authService7 = TokenLoginStep(viewModel, 1)
            val networkClient7 = RequestHandle(observable5, authService7, 1)
            val userAgentManager8 =
                LoginCompletion(
                    viewModel,
                    5
                )
            val observable = RequestChain(networkClient7, userAgentManager8, 0)
            val deviceId3 = TokenLoginResult(viewModel, 1)
            val errorHandler = LoginFailure(viewModel, context, 1)
            val disposable = observable.subscribe(deviceId3, errorHandler)
            // Adding the disposable to the view model's collection lets it be cleared together
            // with the view model's other subscriptions.
            userSessionManager6.add(disposable)
            // Returning here keeps the password login below from also running.
            return
        }
        // The password is read again from passwordState and sent exactly as typed.
        val password2 = (passwordState.value as TextInputValue).content.text
        val compositeDisposable3 = viewModel.disposables()
        val registeredApiService = loginRepo.apiProvider.service()
        val userAgent = Locale.US
        val lowerEmail = searchEmail.lowercase(userAgent)
        val observable3 = registeredApiService.login(lowerEmail, password2).map(
            ConnectionHolder(loginRepo, 16)
        )

        val crudService4 = ValueHolder2(viewModel, 2)
        val networkClient4 = RequestHandle(observable3, crudService4, 1)
        val userAgentManager5 =
            LoginCompletion(viewModel, 6)
        val observable2 = RequestChain(networkClient4, userAgentManager5, 0)
        val userDao2 = ConnectionHolder(viewModel, 3)
        val loginRepository8 = SessionAdapter(26, viewModel, context)
        val disposable2 = observable2.subscribe(userDao2, loginRepository8)
        compositeDisposable3.add(disposable2)
    }
}

/*
 * Shows a confirmation screen for linking to an account that was found. It displays that account's
 * user row with an explanatory message, then a row with Cancel and Confirm buttons. Every way out
 * goes through the view model: the close icon and the Cancel button both call cancelLinkAccount,
 * and Confirm calls linkAccount with the current Android context.
 */
package login.subviews

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.profile.UserMetaData
import app.ui.components.StandardClosableTopBar
import find.UserRow
import androidx.navigation.NavController
import login.LoginViewModel2

@Composable
fun LinkAccountView(
    navController: NavController,
    paddingValues: PaddingValues,
    userMetaData: UserMetaData,
    viewModel: LoginViewModel2,
) {
    // The context is read during composition because LocalContext can only be read inside a
    // composable, while the Confirm click lambda runs later, outside composition.
    val context = LocalContext.current
    Column {
        StandardClosableTopBar(title = stringResource(R.string.UH_OH), onClickClose = {
            viewModel.cancelLinkAccount()
        })
        Spacer(modifier = Modifier.height(32.dp))
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The second argument is an empty lambda, so whatever UserRow invokes through it has
            // no effect on this screen.
            UserRow(user = userMetaData, {
            })
            Text(
                text = stringResource(R.string.we_we_found_an_account),
                modifier = Modifier.padding(top = 12.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.bodyLarge
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        Row {
            // Cancel Button
            TextButton(
                onClick = { viewModel.cancelLinkAccount() },
                modifier = Modifier
            ) {
                // Uses the platform's built-in cancel string rather than an app resource.
                Text(text = stringResource(android.R.string.cancel))
            }

            // This weighted spacer takes all the width left over in the row, pushing Cancel to the
            // start and Confirm to the end.
            Spacer(modifier = Modifier.weight(1f))

            TextButton(
                onClick = { viewModel.linkAccount(context) },
                modifier = Modifier
            ) {
                Text(text = stringResource(R.string.confirm))
            }
        }
    }
}

@file:JvmName("ComposeJava")

package privacysettings

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/*
 * Material3 Text and Icon for the Java slot lambdas of this package: their own JVM names carry a
 * hash suffix (they take inline-class parameters), which Java source can't call.
 */

@Composable
fun text(text: String) {
    Text(text)
}

@Composable
fun icon(imageVector: ImageVector, contentDescription: String?) {
    Icon(imageVector = imageVector, contentDescription = contentDescription)
}

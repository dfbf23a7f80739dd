/*
 * Tells the platform AutofillManager that virtual child viewId of the owner view was entered,
 * passing the given left, top, right and bottom bounds as a Rect.
 */
package unnamed

import android.graphics.Rect
import android.view.autofill.AutofillManager

class AutofillViewEnteredLambda(
    val view: AutofillOwner,
    val viewId: Int,
) : Function4<Int, Int, Int, Int, Unit> {
    override fun invoke(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        val platformAutofill = view.platformAutofill
        val ownerView = view.ownerView
        val rect = Rect(left, top, right, bottom)
        (platformAutofill.autofillManager as AutofillManager).notifyViewEntered(ownerView, viewId, rect)
    }
}

/*
 * Function object that, when invoked, shows a long toast with a decrypted message using the
 * session context.
 */
package app.ads.gson

import android.widget.Toast
import ads.selector.AppSession
import app.ads.text.StringDecryptor

object ToastShowAction : () -> Unit {

    override fun invoke() {
        Toast.makeText(
            AppSession.AdConfig.context(),
            StringDecryptor.decrypt(""),
            Toast.LENGTH_LONG
        ).show()
    }
}

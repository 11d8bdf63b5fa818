/*
 * Shows toasts through the application CONTEXT, so no activity is needed; JvmStatic lets Java call
 * ꮎ as a static method.
 */
package uaaac.uaaac.ua934.ua934

import android.widget.Toast
import com.dalnotec.changing.weather.app.BKMyApplication.Companion.CONTEXT

@Suppress("ClassName")
object uab8e {
    /** Tells the user the message in a short toast. */
    @JvmStatic
    fun ꮎ(message: String) {
        Toast.makeText(CONTEXT, message, Toast.LENGTH_SHORT).show()
    }
}

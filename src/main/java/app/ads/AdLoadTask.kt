/*
 * Fetches the advertising ID through a blocking lookup, which may return null.
 */
package app.ads

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class AdLoadTask(private val context: Context) {
    fun load(): String? = AdvertisingIdClient.getAdvertisingIdInfo(context).id
}

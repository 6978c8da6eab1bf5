/*
 * Queries the system LocationManager about the GPS provider and opens location settings. Both
 * checks give false when the service is missing.
 */
package com.wl.earbuds.utils

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings

object RxLocationTool {

    /**
     * Whether the device has a GPS provider at all.
     */
    fun isGpsAvailable(context: Context): Boolean =
        locationManager(context)?.allProviders?.contains(LocationManager.GPS_PROVIDER) == true

    /**
     * A device without a GPS provider also gives false here.
     */
    fun isGpsEnabled(context: Context): Boolean =
        locationManager(context)?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true

    fun openGpsSettings(context: Context) {
        // NEW_TASK lets this start from any Context, not only an activity.
        context.startActivity(
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    private fun locationManager(context: Context) =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
}

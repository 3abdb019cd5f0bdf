package zenrira.com.livekara.common.gps

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import zenrira.com.livekara.R
import zenrira.com.livekara.app.MainApplication
import java.util.Locale

/**
 * The device's position from the network or GPS provider. [onLocationChanged] runs on the main
 * thread each time a new position comes in. Callers hold the location permission before
 * [getLocation].
 */
class GPSTracker(private val onLocationChanged: () -> Unit) : LocationListener {

    private val locationManager =
        MainApplication.getInstance().getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** 0.0 until a position is known. */
    var latitude = 0.0
        private set
    var longitude = 0.0
        private set

    private var onFirstLocation: (() -> Unit)? = null

    /** True when a provider is on; the position is then tracked (the last known one at once) unless it already is. */
    fun canGetLocation(): Boolean =
        enabledProviders().isNotEmpty().also { if (it && latitude == 0.0 && longitude == 0.0) getLocation {} }

    private fun enabledProviders(): List<String> =
        listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
            .filter { locationManager.allProviders.contains(it) && locationManager.isProviderEnabled(it) }

    /**
     * Takes the last known position at once and listens for new ones; [callback] runs once, when
     * the first position is known.
     */
    @SuppressLint("MissingPermission")
    fun getLocation(callback: () -> Unit) {
        onFirstLocation = callback
        try {
            for (provider in enabledProviders()) {
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper())
                locationManager.getLastKnownLocation(provider)?.let { onLocationChanged(it) }
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    fun stopUsingGPS() {
        locationManager.removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {
        latitude = location.latitude
        longitude = location.longitude
        onFirstLocation?.let {
            onFirstLocation = null
            it()
        }
        onLocationChanged()
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {}

    fun getCountryName(latitude: Double, longitude: Double): String? =
        address(latitude, longitude)?.countryName

    fun getCountryCode(latitude: Double, longitude: Double): String? =
        address(latitude, longitude)?.countryCode

    private fun address(latitude: Double, longitude: Double) = try {
        Geocoder(MainApplication.getInstance(), Locale.getDefault()).getFromLocation(latitude, longitude, 1)?.firstOrNull()
    } catch (e: Exception) {
        null
    }

    /**
     * Offers to open the system's location settings when no provider is on.
     */
    fun showSettingsAlert(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.gps_setting_dialog_title)
            .setMessage(R.string.gps_setting_dialog_body)
            .setPositiveButton(R.string.gps_setting_dialog_setting) { _, _ ->
                activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton(R.string.gps_setting_dialog_cancel) { dialog, _ -> dialog.cancel() }
            .show()
    }

    companion object {
        private const val MIN_TIME_MS = 60_000L
        private const val MIN_DISTANCE_M = 10f
    }
}

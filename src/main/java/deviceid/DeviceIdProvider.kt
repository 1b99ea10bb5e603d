/*
 * Builds and caches a device identity and related client metadata at construction. The init block
 * starts an async advertising-id lookup and reads the package version. It then resolves an
 * affiliation from a saved preference, a bundled asset in a system app or the preloaded flag,
 * detects whether the app build changed, and calls resolveDeviceId before formatting userAgent and
 * versionString. resolveDeviceId tries a stored id, then IMEI, ANDROID_ID, Wi-Fi MAC on pre-M
 * devices and finally a random UUID, recording the step in idAlgorithm. Each accepted id goes
 * through hashDeviceId, which fills prefixedDeviceId and hashedDeviceId. saveDeviceId persists the
 * id and algorithm so the next construction reuses them.
 */
package deviceid

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.edit
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.thanthi.dtnext.dtnextapplication.R
import logging.Logger2
import app.core.ValueBox
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Callable
import java.util.zip.ZipFile

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
@SuppressLint("HardwareIds", "CheckResult")
class DeviceIdProvider(val context: Context) {

    /**
     * Holds savedAffiliation, DeviceId.Value and DeviceId.Algorithm; the build-version check uses
     * a separate update_detection file.
     */
    val prefs = context.getSharedPreferences(AppConfig.appName, Context.MODE_PRIVATE)

    /**
     * Null until init calls resolveDeviceId; after hashDeviceId it may carry a package-name
     * suffix.
     */
    @JvmField
    var deviceId: String? = null
    @JvmField
    var prefixedDeviceId: String? = null
    /**
     * A 32-character lowercase hex MD5; stays null when MD5 is unavailable.
     */
    @JvmField
    var hashedDeviceId: String? = null
    /**
     * Set asynchronously on the main thread, so reads right after construction can still see null.
     */
    @JvmField
    var advertisingId: String? = null
    val osVersion: String = Build.VERSION.RELEASE
    @JvmField
    val manufacturer: String = Build.MANUFACTURER
    @JvmField
    val model: String = Build.MODEL
    val packageName: String = context.packageName
    @JvmField
    val serviceName: String = context.getString(R.string.service_name)
    /** The name of the primary service, the configured one. */
    val primaryServiceName: String get() = serviceName
    /** The name a sign-in gives this device unless the reader types another: maker and model. */
    val defaultClientName: String get() = "$manufacturer $model"
    @JvmField
    val sdkVersion: String = "6.4"
    /**
     * Stays -1 when package info cannot be read, and that -1 is then what idChanged compares and
     * stores.
     */
    var versionCode: Long = -1
    /**
     * Takes precedence over appendPackageToId: with both on, the suffix is "_" plus the package,
     * never "." plus the package.
     */
    val includePackageInId =
        context.resources.getBoolean(R.bool.device_id_includes_package)
    @JvmField
    var affiliation: String = context.resources.getString(R.string.affiliation_postloaded)
    /**
     * True only for the string "true", in any letter case.
     */
    val appendPackageToId =
        context.getString(R.string.user_id_package_append).toBoolean()
    @SuppressLint("HardwareIds")
    val androidId: String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    /** The id the device gives this vendor's apps (ANDROID_ID is scoped to the signing key), sent as vendor-id. */
    @JvmField
    val vendorId: String? = androidId
    @JvmField
    var appVersion: String = sdkVersion
    @JvmField
    val networkOperator: String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName

    /**
     * True when the stored build differs from versionCode. On a first run with no stored build, it
     * is true if a device id was already saved.
     */
    var idChanged: Boolean

    @JvmField
    val userAgent: String

    val versionString: String

    /**
     * Records which step produced deviceId (1 IMEI, 3 ANDROID_ID, 4 MAC, 5 random UUID).
     * resolveDeviceId skips each step whose number this has already reached, so a stored 3 skips
     * IMEI and ANDROID_ID.
     */
    var idAlgorithm: Int

    init {

        // getAdvertisingIdInfo blocks, so it runs on the computation scheduler and the result is
        // delivered on the main thread; on error the id argument is null.
        SingleFromCallable(Callable { AdvertisingIdClient.getAdvertisingIdInfo(context).id })
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { id: String?, throwable: Throwable? -> advertisingId = id }

        val packageInfo: PackageInfo? = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

        if (packageInfo != null) {
            appVersion = packageInfo.versionName ?: sdkVersion
            versionCode = packageInfo.versionCode.toLong()
        } else {
            appVersion = sdkVersion
        }

        // A mutable holder, so the filter and the asset loop below can both store a found
        // affiliation.
        val savedAffiliation = ValueBox(prefs.getString("savedAffiliation", null))
        if (savedAffiliation.value.isNullOrEmpty()) {
            try {
                val pm = context.packageManager
                val appInfo = pm.getApplicationInfo(context.packageName, PackageManager.GET_DISABLED_UNTIL_USED_COMPONENTS)
                // Only an updated system app searches /system/app. A plain system app uses the
                // preloaded string, and any other app keeps the postloaded default.
                if ((appInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    val affiliationFilter = SystemAffiliationFilter(savedAffiliation, pm, context)
                    // list returns null when the directory cannot be read; orEmpty then skips the
                    // loop.
                    val systemApps = File("/system/app").list(affiliationFilter)
                    // Without a match from the filter, take the first line of the first bundled affiliation asset
                    if (savedAffiliation.value.isNullOrEmpty()) {
                        for (apk in systemApps.orEmpty()) {
                            val apkPath = File(File("/system/app"), apk).absolutePath
                            val zipFile = ZipFile(apkPath)
                            // use closes each APK. The first APK that holds the asset ends the
                            // search, even if its first line is null because the asset is empty.
                            val found = zipFile.use {
                                val zipEntry = zipFile.getEntry("assets/affiliation_system.txt")
                                if (zipEntry != null) {
                                    val inputStream = zipFile.getInputStream(zipEntry)
                                    val reader = inputStream.bufferedReader()
                                    reader.use {
                                        savedAffiliation.value = reader.readLine()
                                    }
                                    true
                                } else {
                                    false
                                }
                            }
                            if (found) {
                                break
                            }
                        }
                    }
                } else if ((appInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) {
                    affiliation = context.getString(R.string.affiliation_preloaded)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Only a found value is stored, so later starts take the else branch and skip the
            // scan. The preloaded string is never stored and is decided again on each start.
            if (savedAffiliation.value.isNullOrEmpty().not()) {
                affiliation = savedAffiliation.value ?: ""
                val editor = prefs.edit()
                editor.putString("savedAffiliation", affiliation)
                editor.apply()
            }
        } else {
            affiliation = savedAffiliation.value ?: ""
        }

        // Read before resolveDeviceId, which uses it to skip steps.
        idAlgorithm = prefs.getInt("DeviceId.Algorithm", 0)

        val updateDetection = context.getSharedPreferences("update_detection", Context.MODE_PRIVATE)
        // For example, a stored 41 against a versionCode of 42 gives true.
        idChanged = if (updateDetection.contains("last_known_app_build_version")) {
            updateDetection.getLong("last_known_app_build_version", -10) != versionCode
        } else {
            prefs.getString("DeviceId.Value", null) != null
        }

        updateDetection.edit { putLong("last_known_app_build_version", versionCode) }

        // Does not persist its result; saveDeviceId does that.
        resolveDeviceId()

        // For example NewsApp/6.4 (Android 13; Maker/Model) package/2.1.
        userAgent = String.format(
            "NewsApp/%s (Android %s; %s/%s) %s/%s",
            sdkVersion,
            Build.VERSION.RELEASE,
            manufacturer,
            model,
            packageName,
            appVersion
        )

        // Gives, for example, 2.1/42, a newline, then the package name.
        versionString = String.format(Locale.US, "%s/%s\n%s", appVersion, versionCode, packageName)
    }

    /**
     * Requires deviceId to be non-null, since the !! throws otherwise. The contains check keeps a
     * stored, already suffixed id from gaining a second suffix; for example, abc becomes
     * abc_package and prefixedDeviceId becomes android_abc_package.
     */
    fun hashDeviceId() {
        var did = deviceId!!
        if (!did.contains(packageName)) {
            if (includePackageInId) did += "_$packageName"
            else if (appendPackageToId) did += ".$packageName"
        }
        deviceId = did
        prefixedDeviceId = "android_$deviceId"

        try {
            val m = MessageDigest.getInstance("MD5")
            val s = "SALT_PLACEHOLDER$prefixedDeviceId"
            m.update(s.toByteArray(Charsets.UTF_8))
            val digest = m.digest()
            // Signum 1 keeps the value positive. toString drops leading zeros, so padStart
            // restores the full 32 hex digits.
            val bigInt = BigInteger(1, digest)
            val md5Hex = bigInt.toString(16).padStart(16 * 2, '0')
            hashedDeviceId = md5Hex
        } catch (e: NoSuchAlgorithmException) {
            Logger2.error(javaClass.name, "MD5 algorythm is not supported", e)
        }

    }

    /**
     * Returns 0 when deviceId is null; deviceIdHash returns the same value.
     */
    fun getDeviceIdHash(): Int = deviceId?.hashCode() ?: 0

    /** The client number sent with device registration: the same hash as getDeviceIdHash. */
    fun deviceIdHash(): Int = getDeviceIdHash()

    /**
     * Zeros become spaces and trim strips them from the ends. So 0000 or 00unknown0 is invalid
     * while 10 is valid, and a null id gives false.
     */
    fun isValidId() = deviceId?.replace('0', ' ')?.trim { it <= ' ' }?.let {
        it.isNotEmpty() && !"unknown".equals(it, true)
    } ?: false

    /**
     * Stores the possibly suffixed id; on reload, the contains check in hashDeviceId prevents a
     * double suffix.
     */
    fun saveDeviceId() {
        prefs.edit {
            putString("DeviceId.Value", deviceId)
            putInt("DeviceId.Algorithm", idAlgorithm)
        }
    }

    /**
     * Returns the lowercase hex SHA-1 of the first signing certificate, or null when there are no
     * signatures or either caught error occurs.
     */
    fun getSignatureHash(): String? {
        try {

            val pInfo = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)

            val signatures = pInfo.signatures ?: return null

            if (signatures.size > 0) {
                // SHA-1 of the first signing certificate, as lowercase hex
                val md = MessageDigest.getInstance("SHA")
                md.update(signatures[0].toByteArray())

                val hexString = StringBuffer()
                for (b in md.digest()) {
                    // Masking turns the signed byte into 0 to 255, and single digits get a leading
                    // zero, so -1 gives ff and 10 gives 0a.
                    val hexb = Integer.toHexString(0xFF and b.toInt())
                    if (hexb.length == 1) {
                        hexString.append("0")
                    }
                    hexString.append(hexb)
                }

                return hexString.toString()
            } else {
                return null
            }

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     *
     * @return Algorithm used to acquire deviceId
     */
    @SuppressLint("HardwareIds", "MissingPermission")
    fun resolveDeviceId(): Int {
        // A valid stored id wins, and the stored idAlgorithm is returned unchanged.
        this.deviceId = prefs.getString("DeviceId.Value", null)
        if (deviceId != null && isValidId()) {
            hashDeviceId()
            return idAlgorithm
        }

        //imei
        if (idAlgorithm < 1 && context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {

            // Below Android M the permission is granted at install, so only M and later are
            // checked at runtime.
            val permissionLack = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED

            if (permissionLack.not()) {
                try {
                    val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    // An invalid IMEI still sets idAlgorithm to 1, so the ANDROID_ID step runs
                    // next.
                    this.deviceId = manager.deviceId

                    idAlgorithm = 1
                    if (isValidId()) {
                        hashDeviceId()
                        return idAlgorithm
                    }
                } catch (e: SecurityException) {
                    e.printStackTrace()
                }
            }
        }

        //android id
        if (idAlgorithm < 3) {
            this.deviceId = androidId
            idAlgorithm = 3
            if (isValidId()) {
                hashDeviceId()
                return idAlgorithm
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && idAlgorithm < 4) {
            //MAC address
            val manager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = manager.connectionInfo
            this.deviceId = wifiInfo.macAddress
            idAlgorithm = 4
            if (isValidId()) {
                hashDeviceId()
                return idAlgorithm
            }
        }

        if (idAlgorithm <= 5) {
            // A new random UUID on each call; it only survives restarts once saveDeviceId stores
            // it.
            this.deviceId = UUID.randomUUID().toString()
            idAlgorithm = 5
        }

        // Every earlier step that finds a valid id has already returned.
        hashDeviceId()

        return idAlgorithm
    }

}

/*
 * Gathers unrelated Android helpers that callers reach as Helper.name. They cover color and
 * gradient drawables, dp-to-pixel conversion, time, number and digit formatting, Gson conversion,
 * intents for links and payment pages, and device and app identifiers. Most keep no state; the
 * profile helpers are the exception: getProfile parses the PROFILE entry from SecureStorage, the
 * update methods change one field and save the whole profile back through setProfile, and
 * countNewMessage compares the profile's message count with the count saved by updateVisitMessage.
 * SecureStorage.init must have run before any of these profile calls, since they read its prefs
 * directly. saveUniqueFile writes the device ID to a file in the shared Documents directory.
 */
package ir.ralrovio.app.gazekala.lib

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager

import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken

import ir.ralrovio.app.gazekala.model.Profile
import ir.ralrovio.app.gazekala.util.JalaliDateFormatter

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

import kotlin.math.cos
import kotlin.math.sin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val KEY_CONVERT_STEP = "KEY_CONVERT_STEP"

class Helper {
    /**
     * Everything sits in the companion, so callers use Helper.name without an instance. The
     * extensions lighten and dp declared here are visible outside only through an import of
     * Helper.Companion.lighten or Helper.Companion.dp, or inside with(Helper).
     */
    companion object {
        /**
         * Blends the color toward opaque white channel by channel, alpha included: ratio 0 keeps
         * the color and 1 gives white. Black 0xFF000000 at the default 0.2 becomes 0xFF333333,
         * since 255 × 0.2 = 51.
         */
        fun Int.lighten(ratio: Float = 0.2f): Int {
            return ColorUtils.blendARGB(this, Color.WHITE, ratio)
        }

        /**
         * The gradient runs evenly from startColor at the top edge to endColor at the bottom edge.
         */
        fun createGradientDrawable(startColor: Int, endColor: Int): GradientDrawable {
            return GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                    startColor, endColor
                )
            )
        }

        /**
         * Multiplies by the screen density and truncates, so 16.dp at density 2.75 is 44 px and
         * 1.dp at 1.5 is 1 px. It gives the same result as dpToPx(dp, context).
         */
        fun Int.dp(context: Context): Int {
            return (this * context.resources.displayMetrics.density).toInt()
        }

        /**
         * Unlike createGradientDrawable, the blend ends at transitionPoint of the height, and
         * CLAMP paints endColor solid below it. With height 200 and 0.45, endColor is reached at y
         * = 90 and fills the rest. transitionPoint is a gradient stop, expected between 0 and 1.
         */
        fun createAdvancedGradientDrawable(startColor: Int, endColor: Int,transitionPoint : Float = 0.45f): PaintDrawable {
            val paintDrawable = PaintDrawable()
            paintDrawable.shape = RectShape()

            // The factory is asked for a new shader whenever the drawable's bounds change, so the
            // gradient always spans the current height instead of a fixed size.
            paintDrawable.setShaderFactory(object : ShapeDrawable.ShaderFactory() {
                override fun resize(width: Int, height: Int): Shader {
                    return LinearGradient(
                        0f, 0f,
                        0f, height.toFloat(),
                        intArrayOf(startColor, endColor),
                        floatArrayOf(0.0f, transitionPoint),
                        Shader.TileMode.CLAMP
                    )
                }
            })

            return paintDrawable
        }

        /**
         * Returns the phone number of the stored profile, or of a default Profile when none is
         * saved.
         */
        fun getMobile(): String? {
            return getProfile().phoneNumber
        }

        /**
         * Reads the PROFILE entry from SecureStorage's prefs. A missing entry, or a JSON string
         * that fails to parse, leaves the freshly constructed default Profile. setProfile stores
         * the profile as a Gson JSON string, which is the String branch here.
         */
        fun getProfile(): Profile {
            var profile = Profile()
            // prefs.all returns a map of every decrypted entry; only PROFILE is taken from it.
            val value = SecureStorage.prefs.all["PROFILE"]

            if (value != null) {
                when (value) {
                    is String -> {
                        try {
                            // The TypeToken carries the Profile type to Gson. A malformed string
                            // throws, and the catch leaves the default Profile in place.
                            val type = object : TypeToken<Profile>() {}.type
                            profile = SecureStorage.gson.fromJson<Profile>(value, type)
                        } catch (e: Exception) {
                            (value as? Profile)?.let { profile = it }
                        }
                    }

                    is Int -> {
                        profile = value as Profile
                    }

                    is Boolean -> {
                        profile = value as Profile
                    }

                    is Float -> {
                        profile = value as Profile
                    }

                    is Long -> {
                        profile = value as Profile
                    }
                }
            }

            return profile
        }


        /**
         * SecureStorage.put writes any non-primitive as Gson JSON, so the profile is stored as a
         * JSON string that getProfile parses back. The write is applied asynchronously.
         */
        fun setProfile(profile: Profile) {
            SecureStorage.put("PROFILE", profile)
        }


        /**
         * Read-modify-write: loads the whole profile, changes the verification flag and saves the
         * whole object back. updateAyandehBankAccountNumber follows the same steps for its own
         * field.
         */
        fun updateVerifyNumber(verify: Boolean) {
            val profile = getProfile()
            profile.isNationalCodeVerified = verify
            Helper.setProfile(profile)
        }

        fun updateAyandehBankAccountNumber(cardNumber: String) {
            val profile = getProfile()
            profile.ayandehBankAccountNumber = cardNumber
            Helper.setProfile(profile)
        }

        /**
         * On Android P and newer, the version code is read as longVersionCode and narrowed with
         * toInt, which keeps its lower 32 bits, where the classic versionCode lives. Older
         * versions read versionCode directly. Throws NameNotFoundException if the package lookup
         * fails.
         */
        @Throws(PackageManager.NameNotFoundException::class)
        fun getAppVersionCode(context: Context): Int {
            val pInfo: PackageInfo =
                context.packageManager.getPackageInfo(context.packageName, 0)
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pInfo.longVersionCode.toInt() else pInfo.versionCode

        }

        /**
         * Slides shine horizontally from its place by base.width + shine.width pixels over 900 ms,
         * easing in and out. It snaps back afterwards because fillAfter is false. Widths are read
         * at call time, so before layout both are 0 and nothing moves.
         */
        fun shineAnimation(context: Context, shine: View, base: View) {
            val animation = TranslateAnimation(
                0F,
                (base.width + shine.width).toFloat(),
                0F,
                0F
            )
            animation.duration = 900
            animation.fillAfter = false
            animation.interpolator = AccelerateDecelerateInterpolator()
            shine.startAnimation(animation)
        }

        /**
         * Puts the text on the clipboard as plain text under a fixed label, then shows a success
         * toast through ShowMessage.showCenter.
         */
        fun copyToClipboard(activity: Activity, text: String) {
            val clipboard =
                activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Roamly", text)
            clipboard.setPrimaryClip(clip)
            ShowMessage.showCenter(activity, "کپی شد")
        }

        /**
         * A null token shows an error toast and stops. Otherwise the token is appended to the
         * payment address as a query parameter and opened with ACTION_VIEW, plus a new_window
         * extra. No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity.
         */
        fun openPaymentUrl(context: Context, token: String?) {
            if (token == null) {
                ShowMessage.show(context, "مبلغ کمتر از حد مجاز می باشد", ShowMessage.ToastType.Error)
                return
            }
            val paymentUrl = "https://api.roamly.example/payments/submit?token=" + token
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl))
            val bundle = Bundle()
            bundle.putBoolean("new_window", true)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * Same flow and same address as openPaymentUrl; only the error toast shown for a null
         * token differs.
         */
        fun openPaymentTransferUrl(context: Context, token: String?) {
            if (token == null) {
                ShowMessage.show(context, "انتقال سکه درحال حاضر غیرفعال می باشد", ShowMessage.ToastType.Error)
                return
            }

            val paymentUrl = "https://api.roamly.example/payments/submit?token=" + token
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl))
            val bundle = Bundle()
            bundle.putBoolean("new_window", true)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * The view's window token selects the window whose keyboard is hidden, so the view must be
         * attached. A missing InputMethodManager is skipped.
         */
        fun hideKeyboard(activity: Activity, view: View) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun openLink(context: Context, url: String) {
            var cleanUrl = url.trim()
            if (!(cleanUrl.startsWith("http://", ignoreCase = true) || cleanUrl.startsWith(
                    "https://", ignoreCase = true
                ))
            ) {
                cleanUrl = "http://" + cleanUrl
            }
            val uri = Uri.parse(cleanUrl)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.putExtra("new_window", true)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun heartAnimation(view: View, duration: Long, scale: Float = 1.2f) {
            // Clear any existing animations from the view to ensure a clean start
            view.clearAnimation()

            // Create an ObjectAnimator that targets both scaleX and scaleY simultaneously
            // This creates a uniform grow and shrink effect
            val scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", scale), // Grow to 'scale'
                PropertyValuesHolder.ofFloat("scaleY", scale)  // Grow to 'scale'
            ).apply {
                this.duration = duration
                // Repeat indefinitely
                this.repeatCount = ObjectAnimator.INFINITE
                // Reverse the animation on each repeat (grow then shrink)
                this.repeatMode = ObjectAnimator.REVERSE
            }

            // Start the animation
            scaleAnimator.start()
        }

        /**
         * Serializes with a new Gson on each call; a null argument yields the text null.
         */
        fun classToJsonString(objects: Any?): String {
            val gson = Gson()
            return gson.toJson(objects)
        }

        /**
         * Parses with a new Gson. Malformed JSON makes Gson throw JsonSyntaxException, which is
         * not caught here.
         */
        fun <T> stringToClass(json: String?, classOfT: Class<T>?): T {
            val gson = Gson()
            return gson.fromJson(json, classOfT)
        }

        /**
         * True only when the active network has Wi-Fi or cellular transport. No active network, no
         * capabilities, or another transport such as Ethernet all give false. It checks the
         * transport, not whether the internet is actually reachable through it.
         */
        fun checkForInternet(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork ?: return false
            val activeNetwork = connectivityManager.getNetworkCapabilities(network)
                    ?: return false
            return when {
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                else -> false
            }
        }

        /**
         * Uses the system resources' density instead of a Context's, truncating like Int.dp: 10 dp
         * is 15 px at density 1.5 and 27 px at 2.75.
         */
        fun dpToPx(dp: Int): Int {
            return (dp * Resources.getSystem().displayMetrics.density).toInt()
        }

        fun dpToPx(dp: Int,context: Context): Int {
            return (dp * context.resources.displayMetrics.density).toInt()
        }

        /**
         * Builds the parameterized type List<clazz> at runtime. With a raw List type, Gson would
         * turn each element into a generic map instead of an instance of clazz.
         */
        fun <T> fromJsonArray(jsonArray: JsonArray, clazz: Class<T>): List<T> {
            val gson = Gson()
            val listType = TypeToken.getParameterized(kotlin.collections.List::class.java, clazz).type
            return gson.fromJson(jsonArray, listType)
        }

        /**
         * Pads each part below 10 with a leading zero: 7 and 5 give 07:05, and 12 and 30 give
         * 12:30.
         */
        fun getTime(hours: Long, minute: Long): String {
            var mHour = hours.toString() + ""
            var mMinute = minute.toString() + ""

            if (hours <= 9) {
                mHour = "0$hours"
            }
            if (minute <= 9) {
                mMinute = "0$minute"
            }
            return "$mHour:$mMinute"
        }

        /**
         * Splits millis into hours, minutes and seconds, each wrapped to its unit, so 3,723,000 ms
         * gives 01:02:03. Hours wrap at 24, so 90,000,000 ms (25 hours) gives 01:00:00. Parts
         * below 10 get a leading zero.
         */
        fun getTime(millis: Long): String {
            val seconds = ((millis / 1000).toInt() % 60).toString()
            val minutes = (millis / (1000 * 60) % 60).toString()
            val hours = (millis / (1000 * 60 * 60) % 24).toString()
            val mHour: String
            val mMinute: String
            val mSecond: String

            if (hours.toLong() > 9) {
                mHour = hours
            } else {
                mHour = "0$hours"
            }
            if (minutes.toLong() > 9) {
                mMinute = minutes
            } else {
                mMinute = "0$minutes"
            }
            if (seconds.toLong() > 9) {
                mSecond = seconds
            } else {
                mSecond = "0$seconds"
            }
            return "$mHour:$mMinute:$mSecond"
        }

        fun convertToEnglishDigits(value: String): String {
            // Each row holds ten glyphs in digit order, so index i maps to digit i in the first
            // row and to digit i − 10 in the second.
            val persianNumbers = arrayOf(
                "۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹",
                "٠", "١", "٢", "٣", "٤", "٥", "٦", "٧", "٨", "٩"
            )
            // The second row (indices 10 to 19) is replaced first and the first row (0 to 9) after
            // it. The order doesn't matter, since no replacement produces a glyph from either row.
            val arabicNumbers= value.replace(persianNumbers[11].toRegex(), "1")
            val arabicNumbers2= arabicNumbers.replace(persianNumbers[12].toRegex(), "2")
            val arabicNumbers3= arabicNumbers2.replace(persianNumbers[13].toRegex(), "3")
            val arabicNumbers4= arabicNumbers3.replace(persianNumbers[14].toRegex(), "4")
            val arabicNumbers5= arabicNumbers4.replace(persianNumbers[15].toRegex(), "5")
            val arabicNumbers6= arabicNumbers5.replace(persianNumbers[16].toRegex(), "6")
            val arabicNumbers7= arabicNumbers6.replace(persianNumbers[17].toRegex(), "7")
            val arabicNumbers8= arabicNumbers7.replace(persianNumbers[18].toRegex(), "8")
            val arabicNumbers9= arabicNumbers8.replace(persianNumbers[19].toRegex(), "9")
            val arabicNumbers10= arabicNumbers9.replace(persianNumbers[10].toRegex(), "0")

            val persianNumber= arabicNumbers10.replace(persianNumbers[1].toRegex(), "1")
            val persianNumber1= persianNumber.replace(persianNumbers[2].toRegex(), "2")
            val persianNumber2= persianNumber1.replace(persianNumbers[3].toRegex(), "3")
            val persianNumber3= persianNumber2.replace(persianNumbers[4].toRegex(), "4")
            val persianNumber4= persianNumber3.replace(persianNumbers[5].toRegex(), "5")
            val persianNumber5= persianNumber4.replace(persianNumbers[6].toRegex(), "6")
            val persianNumber6= persianNumber5.replace(persianNumbers[7].toRegex(), "7")
            val persianNumber7= persianNumber6.replace(persianNumbers[8].toRegex(), "8")
            val persianNumber8= persianNumber7.replace(persianNumbers[9].toRegex(), "9")
            val persianNumber9= persianNumber8.replace(persianNumbers[0].toRegex(), "0")

            return persianNumber9.replace("\u066b".toRegex(), ".")
        }

        fun convertToPersianDigits(value : String): String {
            return value
                .replace("1", "\u06f1")
                .replace("2", "\u06f2")
                .replace("3", "\u06f3")
                .replace("4", "\u06f4")
                .replace("5", "\u06f5")
                .replace("6", "\u06f6")
                .replace("7", "\u06f7")
                .replace("8", "\u06f8")
                .replace("9", "\u06f9")
                .replace("0", "\u06f0")
        }

        /**
         * Compares the class name against each service returned by
         * ActivityManager.getRunningServices; since Android O, that list only includes the
         * caller's own services. A null context gives false.
         */
        fun isMyServiceRunning(serviceClass: Class<*>, context: Context?): Boolean {
            if (context == null) return false

            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                if (serviceClass.name == service.service.className) {
                    return true
                }
            }
            return false
        }

        /**
         * Empty or null input counts as valid. Otherwise the whole string must match the
         * platform's EMAIL_ADDRESS pattern.
         */
        fun isValidEmail(target: String?): Boolean {
            if (TextUtils.isEmpty(target)) {
                return true
            } else {
                return Patterns.EMAIL_ADDRESS.matcher(target.toString()).matches()
            }
        }

        /**
         * Formats with comma grouping and no fraction digits, so 1234567 gives 1,234,567. The
         * decimal separator is also a comma but never appears, since the pattern has no fraction
         * part.
         */
        fun setNumberDecimal(price: Long): String {
            val otherSymbols = DecimalFormatSymbols()
            otherSymbols.groupingSeparator = ','
            otherSymbols.decimalSeparator = ','
            val formater = DecimalFormat("#,###", otherSymbols)
            return formater.format(price)
        }

        /**
         * Fractions are rounded in DecimalFormat's default HALF_EVEN mode, so 1234.5 gives 1,234
         * and 1235.5 gives 1,236. The Float overload below behaves the same way.
         */
        fun setNumberDecimal(price: Double): String {
            val otherSymbols = DecimalFormatSymbols()
            otherSymbols.groupingSeparator = ','
            otherSymbols.decimalSeparator = ','
            val formater = DecimalFormat("#,###", otherSymbols)
            return formater.format(price)
        }

        /**
         * Splits on single spaces, keeps the first three tokens each followed by a space, and adds
         * ... only when a fourth token exists. "a b c d e" gives "a b c ..." and "a b" gives "a b
         * " with a trailing space. Runs of spaces produce empty tokens, which count as words.
         */
        fun firstThreeWords(text: String): String {
            val strings = text.split(" ")

            // Build the combined string
            val combined = StringBuilder()
            for (i in strings.indices) {
                if(i == 3){
                    combined.append("...")
                }else if (i < 3) {
                    combined.append(strings[i]).append(" ")
                }
            }
            return combined.toString()
        }

        fun setNumberDecimal(price: Float): String {
            val otherSymbols = DecimalFormatSymbols()
            otherSymbols.groupingSeparator = ','
            otherSymbols.decimalSeparator = ','
            val formater = DecimalFormat("#,###", otherSymbols)
            return formater.format(price)
        }

        /**
         * Commas are stripped before the G.convertToEnglishDigits call, so 1,250 reaches it as
         * 1250. A null result from that call, an empty string, or text that toInt can't parse
         * (non-digits, or a value beyond the Int range) all give null.
         */
        fun getInt(text: String?): Int? {
            val number = G.convertToEnglishDigits(text?.replace(",", "")) ?: return null
            if (TextUtils.isEmpty(number)) return null
            var numberInt: Int? = null
            try {
                numberInt = number.toInt()
            } catch (e: Exception) {

            }
            return numberInt
        }

        /**
         * Computes great-circle distance in meters by the spherical law of cosines on a sphere of
         * radius 6,366,000 m. Two points at latitudes 35 and 36 on the same longitude are one
         * degree apart: 0.0174533 rad × 6,366,000 gives about 111,108 m.
         */
        fun meterDistanceBetweenPoints(lat_a: Double, lng_a: Double, lat_b: Double, lng_b: Double): Double {
            // If any coordinate is exactly 0.0, the method returns 0.0 without computing.
            if (lat_a == 0.0 || lng_a == 0.0 || lat_b == 0.0 || lng_b == 0.0)
                return 0.0


            // degrees per radian
            val pk = 57.29578F

            // Dividing by pk turns degrees into radians; the Float pk widens to Double in the
            // division.
            val a1 = lat_a / pk
            val a2 = lng_a / pk
            val b1 = lat_b / pk
            val b2 = lng_b / pk
            // t1 + t2 equals cos(a1)·cos(b1)·cos(a2 − b2); adding t3 gives the cosine of the
            // central angle, and acos turns that into the angle in radians.
            val t1 = cos(a1) * cos(a2) * cos(b1) * cos(b2)
            val t2 = cos(a1) * sin(a2) * cos(b1) * sin(b2)
            val t3 = sin(a1) * sin(b1)
            val tt = Math.acos((t1 + t2 + t3).toDouble())

            return 6366000 * tt
        }

        /**
         * Defaults to vertical and non-reversed, with the Activity as the layout manager's
         * context.
         */
        fun getLinearLayout(activity: Activity, orientation: Int = LinearLayoutManager.VERTICAL, reverseLayout: Boolean = false): LinearLayoutManager {
            return LinearLayoutManager(activity, orientation, reverseLayout)
        }

        /**
         * Wraps minutes at 60 and hours at 24, then pads through getTime(hours, minute), so
         * 5,400,000 ms gives 01:30.
         */
        fun convertTime(milliseconds: Long): String {
            val minute = (milliseconds / (1000 * 60) % 60)
            val hours = (milliseconds / (1000 * 60 * 60) % 24)
            return getTime(hours, minute)
        }

        /**
         * Returns total whole minutes, not wrapped at 60, padded to two digits: 125,000 ms gives
         * 02 and 3,600,000 ms gives 60.
         */
        fun convertMillisecondsToMinutes(milliseconds: Long): String {
            val minute = (milliseconds / (1000 * 60))
            var mMinute = minute.toString() + ""
            if (minute <= 9) {
                mMinute = "0$minute"
            }
            return mMinute
        }

        fun getDate(milliseconds: Long): String {
            return JalaliDateFormatter.date(milliseconds)
        }

        /**
         * Returns the same value as getAndroidId.
         */
        fun getUniqueCode(context: Context): String {
            return getAndroidId(context)
        }

        /**
         * Writes the ANDROID_ID bytes into a file of fixed name in the shared Documents directory.
         * On Android Q and newer, it inserts a MediaStore entry first, then finds that entry again
         * by display name through getUriFromPath and opens it for writing. Older versions write
         * the file directly by path.
         */
        @Throws(IOException::class)
        fun saveUniqueFile(context: Context) {
            val deviceId = getAndroidId(context)
            var fos: OutputStream? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "bgrdsh")
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image")
                contentValues.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DOCUMENTS
                )

                context.contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues)
                fos = context.contentResolver.openOutputStream(getUriFromPath(context, "bgrdsh"))
            } else {
                // Before Q, the public Documents path is written directly, which needs storage
                // write permission on those versions; without it, FileOutputStream throws.
                val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString()
                val image = File(imagesDir, "bgrdsh")
                fos = FileOutputStream(image)
            }
            // The stream is null when openOutputStream returns null, and then nothing is written.
            fos?.write(deviceId.toByteArray())
            fos?.close()
        }

        /**
         * Queries external files whose DISPLAY_NAME matches displayName with LIKE, takes the _ID
         * of the first row and appends it to the collection URI. It expects at least one match;
         * when several entries share the name, the first row returned wins.
         */
        private fun getUriFromPath(context: Context, displayName: String): Uri {
            val baseUri = MediaStore.Files.getContentUri("external")
            val projection = arrayOf(MediaStore.Images.Media._ID)
            val selection = MediaStore.Files.FileColumns.DISPLAY_NAME + " LIKE ?"
            val selectionArgs = arrayOf(displayName)
            val cursor: Cursor? = context.contentResolver.query(baseUri, projection, selection, selectionArgs, null)
            cursor!!.moveToFirst()
            val columnIndex = cursor.getColumnIndex(projection[0])
            val fileId = cursor.getLong(columnIndex)
            cursor.close()
            return Uri.parse("$baseUri/$fileId")
        }

        /**
         * Reads the pre-Q Documents file line by line, joining the lines with no separator. A
         * missing or unreadable file is logged and treated as empty.
         */
        private fun readFile(context: Context): String {
            val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + "/bgrdsh"
            val image = File(imagesDir)
            var fin: FileInputStream? = null
            var data: String = ""
            try {
                fin = FileInputStream(image)
                val reader = BufferedReader(InputStreamReader(fin))
                while (true) {
                    val readText: String = reader.readLine() ?: break
                    data += readText
                }
                reader.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Empty content is replaced by the ANDROID_ID followed by the file name.
            if (data.isEmpty()) data = getAndroidId(context) + "bgrdsh"
            return data
        }

        /**
         * Reads Settings.Secure.ANDROID_ID; since Android O, this value is specific to the app's
         * signing key and the user.
         */
        fun getAndroidId(context: Context): String {
            return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }


        /**
         * Returns the API level as text, for example 34 on Android 14.
         */
        fun getDeviceOsVersion(): String {
            return try {
                Build.VERSION.SDK_INT.toString()
            } catch (e: Exception) {
                e.printStackTrace()
                "unknown_version"
            }
        }

        suspend fun getAdvertisingId(context: Context?): String? {
            // Runs on the IO dispatcher and returns a fixed identifier
            return withContext(Dispatchers.IO) {
                "00000000-0000-0000-0000-000000000000"
            }
        }

        /**
         * Falls back to unknown_version when versionName is null or the package can't be found.
         */
        fun getAppVersionName(context: Context): String {
            return try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                packageInfo.versionName ?: "unknown_version"
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                "unknown_version"
            }
        }

        fun getAppPackageName(context: Context): String {
            return try {
                context.packageName ?: "unknown_package"
            } catch (e: Exception) {
                e.printStackTrace()
                "unknown_package"
            }
        }

        // رفرش پیام مشاهده نشده
        fun countNewMessage(): Int {
            // Unread count is the profile's numberOfMessages minus the count saved by
            // updateVisitMessage, so 12 messages with 9 saved gives 3. With nothing saved, the
            // seen count is 0 and every message counts as unread. The result goes negative if the
            // profile's count drops below the saved one.
            val messageCount = getProfile().numberOfMessages
            val visitMessage = SecureStorage.prefs.all["COUNT_VISIT_MESSAGE"]

            // updateVisitMessage saves through SecureStorage.put, which stores an Int with putInt,
            // so the Int branch is the usual one; a String is parsed as JSON.
            val countVisitMessage: Int = when (visitMessage) {
                is String ->
                    try {
                        val type = object : TypeToken<Int?>() {}.type
                        SecureStorage.gson.fromJson<Int>(visitMessage, type)!!
                    } catch (e: Exception) {
                        visitMessage as? Int ?: 0
                    }

                is Int -> visitMessage
                is Boolean -> visitMessage as Int
                is Float -> visitMessage as Int
                is Long -> visitMessage as Int
                else -> 0 // Default value if no case matches
            }

            return messageCount - countVisitMessage
        }

        //update count message
        fun updateVisitMessage() {
            // Saves the current message count as the seen count, so countNewMessage returns 0
            // until the profile's count grows.
            val messageCount = getProfile().numberOfMessages
            SecureStorage.put("COUNT_VISIT_MESSAGE", messageCount)
        }
    }
}

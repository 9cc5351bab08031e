/*
 * Manages the current user's profile. Reads go to the local profile store first and fall back to
 * the remote API. Successful remote fetches are written back into that store, which `saveProfile`
 * also writes and `getCachedProfile` reads. Profile updates are sent as a multipart request, with
 * an optional avatar that is downscaled and re-encoded as a JPEG in the app cache. Coroutine
 * cancellation is rethrown, and any other exception becomes a `Resource` error through
 * `toResourceError`.
 */
package ir.ralrovio.app.gazekala.data.repository

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import ir.ralrovio.app.gazekala.data.local.UserProfileStore
import ir.ralrovio.app.gazekala.data.remote.api.UserApi
import ir.ralrovio.app.gazekala.data.remote.dto.UpdateProfileRequest
import ir.ralrovio.app.gazekala.data.remote.dto.UserProfileResponse
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.domain.utils.toResourceError
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

class UserRepository @Inject constructor(
    private val api:          UserApi,
    private val profileStore: UserProfileStore,
    @ApplicationContext private val context: Context,
) {

    // ─── Profile ──────────────────────────────────────────────────────────────

    /**
     * Returns Success with cached profile if available; falls back to remote.
     * Pass forceRefresh=true to always hit remote.
     */
    suspend fun getProfile(forceRefresh: Boolean = false): Resource<UserProfileResponse> {
        // Only a non-forced call checks the cache. A null cached profile falls through to the
        // remote fetch below.
        if (!forceRefresh) {
            val cached = profileStore.getCachedProfileSync()
            if (cached != null) return Resource.Success(cached)
        }
        return refreshProfile()
    }

    suspend fun getCachedProfile(): UserProfileResponse? =
        profileStore.getCachedProfileSync()

    suspend fun saveProfile(profile: UserProfileResponse) {
        profileStore.saveProfile(profile)
    }

    suspend fun refreshProfile(): Resource<UserProfileResponse> {
        return try {
            val response = api.getProfile()
            // A non-successful HTTP status is thrown so that the catch block maps it the same way
            // as network failures.
            if (!response.isSuccessful) throw HttpException(response)
            // A successful response with an empty body returns an error and leaves the cache
            // untouched.
            val body = response.body() ?: return Resource.Error("پروفایل یافت نشد")
            // The cache is written only here, after a successful response with a body, so later
            // non-forced `getProfile` calls return this value.
            profileStore.saveProfile(body)
            Resource.Success(body)
        } catch (e: Exception) {
            // Rethrowing cancellation lets the calling coroutine stop, instead of the cancellation
            // being reported as a profile error.
            if (e is CancellationException) throw e
            e.toResourceError()
        }
    }

    // ─── Update Profile ───────────────────────────────────────────────────────
    suspend fun updateProfileWithAvatar(
        request: UpdateProfileRequest,
        avatarUri: Uri?,
    ): Flow<Resource<String>> = flow {
        // The flow is cold, so nothing is sent until it is collected, and `Loading` is always the
        // first value.
        emit(Resource.Loading)
        try {
            val textMedia = "text/plain".toMediaTypeOrNull()

            val namePart       = request.name.toRequestBody(textMedia)
            val familyPart     = request.family.toRequestBody(textMedia)
            // Optional fields that are null stay as null parts and are passed to the API as null
            // rather than as empty text.
            val codePart       = request.nationalCode?.toRequestBody(textMedia)
            val mobilePart     = request.mobile?.toRequestBody(textMedia)
            val phonePart      = request.phone?.toRequestBody(textMedia)
            val addressPart    = request.address?.toRequestBody(textMedia)
            // Numeric ids and `sex` are sent as their `toString()` text.
            val stateIdPart    = request.stateId?.toString()?.toRequestBody(textMedia)
            val cityIdPart     = request.cityId?.toString()?.toRequestBody(textMedia)
            val sexPart        = request.sex?.toString()?.toRequestBody(textMedia)
            val birthdayPart   = request.birthday?.toRequestBody(textMedia)

            // The avatar is compressed only when a URI is given. Compression errors fall into the
            // catch below and are emitted as an error.
            val avatarPart: MultipartBody.Part? = avatarUri?.let { uri ->
                val compressed = compressImage(uri)
                val rb = compressed.asRequestBody("image/*".toMediaTypeOrNull())
                MultipartBody.Part.createFormData("avatar", compressed.name, rb)
            }

            val response = api.updateProfile(
                namePart,
                familyPart,
                codePart,
                mobilePart,
                phonePart,
                addressPart,
                stateIdPart,
                cityIdPart,
                sexPart,
                birthdayPart,
                avatarPart,
            )

            if (!response.isSuccessful) throw HttpException(response)
            // A generic success message is used when the body or its message is null.
            val msg = response.body()?.message ?: "پروفایل با موفقیت به‌روزرسانی شد"
            emit(Resource.Success(msg))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // Failures are emitted as the final value instead of ending the flow with an
            // exception.
            emit(e.toResourceError())
        }
    }

    // ─── Private helpers ──────────────────────────────────────────────────────

    private suspend fun compressImage(uri: Uri): File =
        withContext(Dispatchers.IO) {
            val inputStream = context.contentResolver.openInputStream(uri)
                ?: throw Exception("Cannot open image")

            // Read bounds only, to pick an inSampleSize for memory efficiency
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // With `inJustDecodeBounds` set, this decode returns no bitmap and only fills
            // `outWidth` and `outHeight`. The stream is consumed, so a second stream is opened
            // before the real decode.
            BitmapFactory.decodeStream(inputStream, null, options)
            inputStream.close()

            val (w, h) = options.outWidth to options.outHeight
            var sampleSize = 1
            // The sample size doubles until both sides fit within 1024. For example, 3000×2000
            // gives 4, because size 2 still leaves 1500 > 1024 and size 4 gives 750×500.
            while (w / sampleSize > 1024 || h / sampleSize > 1024) sampleSize *= 2

            val decodeOptions = BitmapFactory.Options().apply { inSampleSize = sampleSize }
            val imageStream = context.contentResolver.openInputStream(uri)
                ?: throw Exception("Cannot open image")
            val bitmap = BitmapFactory.decodeStream(imageStream, null, decodeOptions)
            imageStream.close()
            // `decodeStream` returns null when the content cannot be decoded as an image.
            if (bitmap == null) throw Exception("Cannot decode image")

            val baos = ByteArrayOutputStream()
            var quality = 85
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)

            // Reduce quality until under 300 KB
            while (baos.size() > 307200 && quality > 20) {
                baos.reset()
                quality -= 10
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
            }

            // Avatars go in an `avatars` folder under the cache directory, which is created on
            // first use.
            val avatarDir = File(context.cacheDir, "avatars").apply { if (!exists()) mkdirs() }
            // The millisecond timestamp gives each avatar its own file name. This method does not
            // delete earlier files.
            val outFile   = File(avatarDir, "avatar_${System.currentTimeMillis()}.jpg")
            FileOutputStream(outFile).use { fos ->
                fos.write(baos.toByteArray())
                fos.flush()
            }
            // The bitmap is recycled only after its encoded bytes have been written to the file.
            bitmap.recycle()
            outFile
        }
}

/*
 * Saves a bitmap into a DCIM album folder, using a direct file write below Android Q and a
 * MediaStore insert on Q and later. saveToAlbum is the public entry point: it picks the JPEG
 * quality from Behavior.isVerbose() and passes a fixed album name to saveBitmap. On the older
 * path, the written file is announced to the media scanner by broadcast. On the newer path, the
 * row is inserted as pending, filled with the compressed bytes, then marked not pending.
 * saveToAlbum discards whatever saveBitmap returns.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.support

import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior

import timber.log.Timber

import java.io.File
import java.io.IOException
import java.io.OutputStream

/**
 * Helper class to save images to the gallery.
 */
class ImageSaver(appContext: Application) {
    /**
     * Broadcasts a media scan request for the file so the gallery lists it; a null or nonexistent
     * file is ignored.
     */
    private fun scanMediaFile(file: File?) {
        if (file != null && file.exists()) {
            val data = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
            data.setData(Uri.parse("file://${file.absolutePath}"))
            Timber.d("data: " + Uri.parse("file://${file.absolutePath}"));
            Utils.getApp().sendBroadcast(data)
        }
    }

    /**
     * Save image to album
     */
    private fun saveBitmap(
        bitmap: Bitmap, albumName: String?,
        format: Bitmap.CompressFormat, quality: Int, fileName: String
    ): File? {
        // A null or empty album name falls back to the app's package name.
        var albumName = albumName
        if (TextUtils.isEmpty(albumName)) {
            albumName = Utils.getApp().packageName
        }
        val suffix = if (Bitmap.CompressFormat.JPEG === format) "jpg" else format.name
        // For example, fileName "cat" gives "cat.<current millis>.jpg" for JPEG, while PNG gives
        // "cat.<millis>.PNG", because non-JPEG formats use the enum name unchanged.
        val fullName = "$fileName.${System.currentTimeMillis()}.$suffix"
        var os: OutputStream? = null
        // Below Q, writing to the public DCIM directory needs WRITE_EXTERNAL_STORAGE; without it
        // nothing is written and null is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Timber.d("save to album need storage permission")
                return null
            } else {
                Timber.d("NO need storage permission")
            }
            val pictureDirPath: File = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            )
            // The album becomes a subfolder, as in DCIM/Akimeji Images/cat.<millis>.jpg.
            val dest = File(pictureDirPath, "$albumName/$fullName")
            return if (!ImageUtils.save(
                    bitmap,
                    dest,
                    format,
                    quality
                )
            ) {
                null
            } else {
                scanMediaFile(
                    dest
                )
                dest
            }
        }
        Timber.d("MediaStore")
        // >= android Q 使用 MediaStore
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fullName)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/*")
        // The external image collection is used only while external storage is mounted.
        val collection: Uri = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Images.Media.INTERNAL_CONTENT_URI
        }
        values.put(
            MediaStore.Images.Media.RELATIVE_PATH,
            Environment.DIRECTORY_DCIM + "/" + albumName
        )
        values.put(MediaStore.Images.Media.IS_PENDING, 1)
        val insertedUri: Uri? = Utils.getApp()
            .contentResolver.insert(collection, values)
        try {
            // If the insert returned null, the null stream makes the compress call throw, and the
            // catch block then returns null.
            os = if (insertedUri != null) {
                Utils.getApp()
                    .contentResolver.openOutputStream(insertedUri)
            } else {
                null
            }
            bitmap.compress(
                format,
                quality,
                os!!
            )
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            Utils.getApp()
                .contentResolver.update(insertedUri ?: return null, values, null, null)
            // The caller gets a File resolved from the content URI rather than the URI itself.
            return insertedUri?.let { UriUtils.uri2File(it) }
        } catch (e: Exception) {
            // On any failure, the inserted row is deleted so that no empty pending entry is left
            // behind.
            Utils.getApp()
                .contentResolver.delete(insertedUri ?: return null, null, null)
            e.printStackTrace()
        } finally {
            // The stream is closed on every path, including the returns inside the try block.
            try {
                Timber.d("Final saver image")
                os?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }

    fun saveToAlbum(image: Bitmap, filename: String) {
        // Verbose mode saves at quality 100 and otherwise at 90; both go to the "Akimeji Images"
        // album.
        if(Behavior.isVerbose()) {
            saveBitmap(image, "Akimeji Images", Bitmap.CompressFormat.JPEG, 100, filename)
        } else {
            saveBitmap(image, "Akimeji Images", Bitmap.CompressFormat.JPEG, 90, filename)
        }
    }
}

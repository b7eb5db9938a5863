/*
 * Fixed arrays of Android permission names, each meant to be requested together. Every array is
 * built the same way on any device, except saveAlbum, whose single member is chosen once, when the
 * object is first used, by the platform level.
 */
package com.norbelio.lib_permission.permission

import android.Manifest
import android.os.Build

/**
 * The permission groups that PermissionMessages.findPermissionKey knows, one array per group key.
 */
object PermissionConstants {
    val cameraAndRecordAudio = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** The photo album: READ_MEDIA_IMAGES from Android 13 on, where the storage pair is never granted. */
    val saveAlbum = if (Build.VERSION.SDK_INT >= 33) {
        // For example, on a level 34 device the check passes, so the array holds only
        // READ_MEDIA_IMAGES.
        arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    } else {
        // Levels 32 and below ask only to read storage, not to write it.
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * The camera and audio pair followed by the storage pair, in that order.
     */
    val cameraAndAudioAndStorage = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    val location = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    val fineLocation = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

    val cameraAndStorage = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * READ_MEDIA_IMAGES exists only from level 33, and nothing here checks the level, so the
     * caller chooses between this array and cameraAndStorage.
     */
    val cameraAndStorageAndroid13Up = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)

    val cameraOnly = arrayOf(Manifest.permission.CAMERA)

    val recordAudioOnly = arrayOf(Manifest.permission.RECORD_AUDIO)

    val contacts = arrayOf(Manifest.permission.READ_CONTACTS)

    /**
     * recordAudioOnly plus the storage pair.
     */
    val audioAndStorage = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
}

/*
 * Builds a picker request step by step and opens MultiImageSelectorActivity. That activity
 * forwards to the system ACTION_GET_CONTENT picker, copies each returned image into the app cache
 * and sends back the copies' absolute paths. start passes the multi flag and the count as extras,
 * and the activity reads them from its own intent to decide on multiple selection and to cap how
 * many images it copies.
 */
package com.priratix.csda_as.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import java.io.File
import java.util.ArrayList

/**
 * Image picker: start() lets the user pick images with the system picker and returns their
 * files' paths to the caller as the string list extra "select_result".
 */
class MultiImageSelector private constructor() {

    private var showCamera = false
    private var count = 9
    private var multi = true
    private var origin: ArrayList<String>? = null

    fun showCamera(show: Boolean) = apply { showCamera = show }

    fun count(count: Int) = apply { this.count = count }

    fun single() = apply { multi = false }

    fun multi() = apply { multi = true }

    fun origin(images: ArrayList<String>?) = apply { origin = images }

    fun start(activity: Activity, requestCode: Int) {
        val intent = Intent(activity, MultiImageSelectorActivity::class.java)
        // Multiple selection is asked for only when multi is set and more than one image may be
        // chosen. multi() followed by count(1) still sends false.
        intent.putExtra(EXTRA_MULTI, multi && count > 1)
        intent.putExtra(EXTRA_COUNT, count)
        activity.startActivityForResult(intent, requestCode)
    }

    companion object {
        const val EXTRA_RESULT = "select_result"
        const val EXTRA_MULTI = "select_multi"
        const val EXTRA_COUNT = "max_select_count"

        @JvmStatic
        fun create() = MultiImageSelector()
    }
}

/**
 * Opens the system image picker and copies each picked image into the cache, so the caller gets
 * plain file paths.
 */
class MultiImageSelectorActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A re-created activity has already launched the picker, so it is not launched twice. The
        // answer still arrives in onActivityResult.
        if (savedInstanceState != null) return
        val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, intent.getBooleanExtra(MultiImageSelector.EXTRA_MULTI, false))
        startActivityForResult(pick, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uris = ArrayList<Uri>()
        // A multi-pick answer comes in clipData, while a single pick may only set data. A
        // cancelled picker gives null data and leaves the list empty.
        val clip = data?.clipData
        if (clip != null) {
            for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri)
        } else {
            data?.data?.let { uris.add(it) }
        }
        val paths = ArrayList<String>()
        // A missing count means no cap, and zero or a negative count is raised to 1, so count(0)
        // still copies one image.
        val max = intent.getIntExtra(MultiImageSelector.EXTRA_COUNT, Int.MAX_VALUE).coerceAtLeast(1)
        for (uri in uris.take(max)) {
            try {
                // The index after the time keeps names apart within one result, since several
                // copies can start in the same millisecond.
                val file = File(cacheDir, "select_" + System.currentTimeMillis() + "_" + paths.size + ".jpg")
                contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
                paths.add(file.absolutePath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // RESULT_OK needs at least one path. If every copy threw an exception, the caller sees a
        // cancel instead.
        if (resultCode == RESULT_OK && paths.isNotEmpty()) {
            setResult(RESULT_OK, Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths))
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }
}

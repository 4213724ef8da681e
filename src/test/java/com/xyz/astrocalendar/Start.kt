package com.xyz.astrocalendar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

import java.io.File

/**
 * The start (see README): runs MainActivity in Robolectric, its host, waits until the data has
 * loaded and writes a picture of the window. It asserts nothing, so the test command skips it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val window = startMainActivity().window.decorView
        val picture = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(picture))
        // A relative path resolves against the working directory, so under Maven the file lands in
        // the project's target folder.
        val file = File("target/start.png")
        // PNG is lossless, so the quality argument has no effect.
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture of the window: ${file.absolutePath}")
    }
}

/** Starts MainActivity as its host does, then idles the main looper until the spinner is gone. */
fun startMainActivity(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val spinner = activity.findViewById<View>(R.id.progressCircular)!!
    // At most 500 rounds of about 10 ms each; if the spinner never hides, the activity is returned
    // anyway and the caller's asserts fail.
    repeat(500) {
        // Runs the tasks posted to the main thread so far; the sleep gives other threads time to
        // post theirs.
        shadowOf(Looper.getMainLooper()).idle()
        if (spinner.visibility == View.GONE) return activity
        Thread.sleep(10)
    }
    return activity
}

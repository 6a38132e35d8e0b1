/*
 * Blocks input for a short time: addDelay disables a view and makes the activity's whole window
 * ignore touches, then turns both back on after 2000 ms.
 */
package com.cydabex.customkeyboard.constants

import android.app.Activity
import android.view.View
import android.view.WindowManager
import java.util.Timer
import java.util.TimerTask

class Constants {
    val appUrl = "market://details?id="

    // Blocks touches on the window and the view for two seconds
    fun addDelay(a: Activity,view:View) {
        view.isEnabled = false
        view.isClickable=false
        a.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        // The Timer runs its task on a background thread, so the window and view changes are
        // posted back through runOnUiThread.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                a.runOnUiThread(object : Runnable {
                    override fun run() {
                        a.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        view.isEnabled = true
                        view.isClickable=true
                    }
                })
            }
        }, 2000)
    }
}

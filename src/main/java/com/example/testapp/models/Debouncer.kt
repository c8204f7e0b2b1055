package com.example.testapp.models

import android.os.Handler
import android.os.Looper

// Runs an action on the main thread once no further call has come for delayMs; each call drops
// the action still waiting.
class Debouncer(private val delayMs: Long) {

    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    fun run(action: () -> Unit) {
        pending?.let { handler.removeCallbacks(it) }
        pending = Runnable(action).also { handler.postDelayed(it, delayMs) }
    }
}

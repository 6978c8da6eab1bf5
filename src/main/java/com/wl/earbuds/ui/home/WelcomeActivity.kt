package com.wl.earbuds.ui.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The launcher: shows WelcomeFragment, which opens the next screen and finishes this one.
 */
class WelcomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation. After recreation the fragment manager restores WelcomeFragment,
        // and replacing again would create a second instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, WelcomeFragment.newInstance())
                .commit()
        }
    }
}

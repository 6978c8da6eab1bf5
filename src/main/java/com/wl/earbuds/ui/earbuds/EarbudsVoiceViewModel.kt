/*
 * An empty ViewModel with no state; the fragment uses BaseViewModel instead.
 */
package com.wl.earbuds.ui.earbuds

import androidx.lifecycle.ViewModel

class EarbudsVoiceViewModel : ViewModel()

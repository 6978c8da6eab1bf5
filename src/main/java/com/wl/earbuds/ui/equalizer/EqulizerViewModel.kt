package com.wl.earbuds.ui.equalizer

import androidx.lifecycle.ViewModel

/**
 * Empty ViewModel with no state or methods; EqualizerFragment uses BaseViewModel.
 */
class EqulizerViewModel: ViewModel() {
}

/*
 * Empty ViewModel; the fragment is typed with BaseViewModel instead.
 */
package com.wl.earbuds.ui.game

import androidx.lifecycle.ViewModel

class GameModeViewModel: ViewModel() {
}

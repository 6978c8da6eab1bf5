/*
 * Declares an empty ViewModel with no state or methods of its own.
 */
package com.wl.earbuds.ui.home

import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel()

/*
 * An empty ViewModel that holds no state and declares no members.
 */
package com.wl.earbuds.ui.learn

import androidx.lifecycle.ViewModel

class LeadOneViewModel : ViewModel()

/*
 * Pairs a display name with the Voice value it stands for.
 */
package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Voice

data class VoiceBean(val name: String, val voice: Voice)

/*
 * Takes a payload but stores no property from it.
 */
package com.wl.earbuds.bluetooth.core

class DataPackage(payload: ByteArray)

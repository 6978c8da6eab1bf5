/*
 * Contract for starting and ending a connection to an earbud.
 */
package com.wl.earbuds.bluetooth.connect

interface IDeviceManager {

    fun connect()

    fun disconnect()

}

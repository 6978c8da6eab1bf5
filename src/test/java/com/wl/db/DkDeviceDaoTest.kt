/*
 * Checks the Room DAO for saved earbuds against an in-memory DkDatabase. Rows are inserted, looked
 * up by address and by id, overwritten by a second insert with the same id, and removed both by id
 * and by entity. Each test instance builds its own database, and close() releases it after each
 * test, so no rows carry over.
 */
package com.wl.db

import androidx.room.Room
import com.wl.db.model.DkDevice
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DkDeviceDaoTest {
    /**
     * allowMainThreadQueries lets the DAO calls run directly on the test thread without Room's
     * main-thread check failing.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), DkDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.getDkDeviceDao()

    @After
    fun close() = db.close()

    private fun device(address: String, name: String) =
        DkDevice(name = name, deviceName = "Buds", macAddress = address, classicAddress = address, type = "2159")

    @Test
    fun insertFindReplaceAndDelete() = runBlocking {
        // The returned value is kept as the row's id for the later lookup and delete. createAt is
        // set to Date(1000) so the read-back shows that the Date field survives the round trip.
        val id = dao.insertDkDevice(device("AA:BB:CC:DD:EE:01", "Mine").copy(createAt = Date(1000)))
        dao.insertDkDevice(device("AA:BB:CC:DD:EE:02", "Other"))
        val found = dao.getDkDeviceByAddress("AA:BB:CC:DD:EE:01")!!
        assertEquals("Mine", found.name)
        assertEquals(Date(1000), found.createAt)
        // REPLACE: the same id overwrites the row
        dao.insertDkDevice(found.copy(name = "Renamed"))
        assertEquals("Renamed", dao.getDkDeviceById(id).name)
        // A count of 1 shows that the id matched exactly one row.
        assertEquals(1, dao.deleteDkDevice(id))
        // an address with no row gives null
        assertNull(dao.getDkDeviceByAddress("AA:BB:CC:DD:EE:01"))
        // The entity passed in is the one read back from the database, so it carries the id Room
        // assigned to it.
        dao.deleteDkDevices(listOf(dao.getDkDeviceByAddress("AA:BB:CC:DD:EE:02")!!))
        assertNull(dao.getDkDeviceByAddress("AA:BB:CC:DD:EE:02"))
    }
}

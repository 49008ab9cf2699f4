/*
 * Runs the app's request interface, taken from the launched main screen, against the local API
 * server: a log-in, a company search, and a detail read before and after a follow, checking that
 * the follow shows in a fresh read.
 */
package dk.briletro.aps

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Issue 4: the app's data layer, as Dagger joins it, against the running API stand-in. */
class ApiTest : AppTest() {

    @Test
    fun dataLayerLogsInSearchesFollowsAndReadsBackAsFollowed() {
        val requests = main().requests

        val login = requests.login("abonnent@example.dk", "secret456", "login", "push-token").blockingFirst()
        assertEquals("success", login.status)
        // Later calls that need the session pass the log-in token behind a Digest prefix.
        val token = "Digest ${login.data.token}"

        val companies = requests.requestMainSearch("nordlys", 0, 10, "companies").blockingFirst().data.single()
        assertEquals(listOf("Nordlys Labs ApS", "Nordlys Software ApS"), companies.items.map { it.title }.sorted())
        val id = companies.items.first { it.title == "Nordlys Software ApS" }.id.toLong()
        assertFalse(requests.requestCompanyDetail(token, id).blockingFirst().data.is_followed)

        assertEquals("success", requests.requesFollowUnfollow(token, "companies", id, "follow", "follow").blockingFirst().status)
        assertTrue(requests.requestCompanyDetail(token, id).blockingFirst().data.is_followed)
    }
}

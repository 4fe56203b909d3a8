/*
 * Inserts directions through DatabaseAccessor and checks what the element DAO returns. A second
 * insert with an existing id keeps the first row, deleteAll empties the table before new rows go
 * in, and the boolean argument decides which lookup finds a direction: true under a category id,
 * false under a super direction id. Two element connections are then stored after a JSON round
 * trip, and both must remain.
 */
package com.torbemex.eurovisit;

import static org.junit.Assert.assertEquals;

import com.torbemex.eurovisit.data.AppDatabase;
import com.torbemex.eurovisit.data.DatabaseAccessor;
import com.torbemex.eurovisit.data.content.Direction;
import com.torbemex.eurovisit.data.content.ElementConnection;
import com.torbemex.eurovisit.data.content.ElementConnectionDao;
import com.torbemex.eurovisit.data.content.ElementDao;
import com.torbemex.eurovisit.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataRulesTest extends AppTestSupport {

    @Test
    public void insertsIgnoreTakenIdsDeleteAllReplacesAndDirectionsPickBySuperIsCat() throws Exception {
        // Everything runs on one background thread through inBackground, as the database queries
        // require.
        inBackground(() -> {
            DatabaseAccessor.with(RuntimeEnvironment.getApplication())
                    .insert(new Direction(1, "first", 0, 7, true))
                    .insert(new Direction(1, "taken id", 0, 7, true), new Direction(2, "under direction 7", 0, 7, false));
            ElementDao dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).elementDao();
            List<Direction> underCategory = dao.findDirectionsByCategoryId(7);
            // Only "first" has flag true and parent 7, so the category lookup returns exactly one
            // row.
            assertEquals(1, underCategory.size());
            assertEquals("first", underCategory.get(0).getText());
            assertEquals("under direction 7", dao.findDirectionsBySuperDirection(7).get(0).getText());
            assertEquals(1, dao.findDirectionsBySuperDirection(7).size());

            DatabaseAccessor.with(RuntimeEnvironment.getApplication())
                    .deleteAll()
                    .insert(new Direction(1, "replaced", 0, 7, true));
            assertEquals("replaced", dao.findDirectionsByCategoryId(7).get(0).getText());
            // deleteAll also removed id 2, so nothing is left under super direction 7.
            assertEquals(0, dao.findDirectionsBySuperDirection(7).size());

            // Connections keep their ids through JSON, so two pairs stored and restored stay two.
            ElementConnectionDao connections = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).elementConnectionDao();
            for (long id = 1; id <= 2; id++) {
                ElementConnection connection = new ElementConnection();
                connection.setId(id);
                connection.setElementId(7);
                connection.setChildId(10 + id);
                // Each connection goes through toJSON and jsonToObject before insert, so its id
                // must survive. Ids 1 and 2 carry children 11 and 12.
                connections.insert(Utils.jsonToObject(connection.toJSON(), ElementConnection.class));
            }
            // Two rows means the restored ids stayed distinct and neither insert replaced the
            // other.
            assertEquals(2, connections.loadAllConnections().size());
            return null;
        });
    }
}

/*
 * Tests the album DAO against an in-memory Room database under Robolectric. open builds a fresh
 * database before each test and close releases it after, so no rows carry over between tests.
 * album builds rows with a fixed budget id, count and folder flag. rows turns the getAll flow into
 * a one-shot read of its first emission. The first test chains insert, a failed batch, replaceAll,
 * updatePath and deleteByBudgetName on shared state, so each assertion depends on the steps before
 * it.
 */
package album.dao;

import android.database.sqlite.SQLiteConstraintException;

import androidx.room.Room;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import model.Album;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class AlbumDaoImplTest {

    private AlbumDatabase db;
    private AlbumDao dao;

    @Before
    public void open() {
        // allowMainThreadQueries lets the DAO calls run straight on the test thread instead of
        // being refused by Room.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AlbumDatabase.class)
                .allowMainThreadQueries().build();
        dao = db.albumDao();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Passing 0 as the id lets the database assign one, as the first test shows with ids 1 and 2.
     * A non-zero id is kept as given and can clash with an existing row.
     */
    private static Album album(int id, String path, String budget) {
        Album a = new Album();
        a.setId(id);
        a.setPath(path);
        a.setBugetName(budget);
        a.setBugetId(7L);
        a.setCount(3);
        a.setFolder(true);
        return a;
    }

    private List<Album> rows() throws InterruptedException {
        // runBlocking waits for FlowKt.first, which takes the first list getAll emits and then
        // stops collecting, so each call is a fresh snapshot of the table.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> FlowKt.first(dao.getAll(), c));
    }

    @Test
    public void writesThroughTheRealDatabase() throws Exception {
        // Both rows have id 0, so they get ids 1 and 2 in insertion order, and getAll returns them
        // in that order.
        dao.insert(album(0, "/a", "x"), album(0, "/b", "y"));
        List<Album> rows = rows();
        assertEquals(2, rows.size());
        Album first = rows.get(0);
        assertEquals(1, first.getId());
        assertEquals(2, rows.get(1).getId());
        assertEquals("/a", first.getPath());
        assertEquals("x", first.getBugetName());
        assertEquals(7L, first.getBugetId());
        assertEquals(3, first.getCount());
        assertEquals(true, first.isFolder());

        // A conflicting row aborts the whole insert, the new row before it included.
        try {
            // Id 1 is already taken by the "/a" row, so the second album breaks the primary key.
            dao.insert(album(0, "/c", "z"), album(1, "/dup", "x"));
            fail();
        } catch (SQLiteConstraintException expected) {
        }
        assertEquals(2, rows().size());
        // replaceAll overwrites row 1 in place with "/new" and adds "/c" under the next id, 3,
        // giving three rows.
        dao.replaceAll(Arrays.asList(album(1, "/new", "x"), album(0, "/c", "y")));
        rows = rows();
        assertEquals(3, rows.size());
        assertEquals("/new", rows.get(0).getPath());

        // A null path is written as null into row 2, and the other rows keep their paths.
        dao.updatePath(null, 2);
        rows = rows();
        assertNull(rows.get(1).getPath());
        assertEquals("/c", rows.get(2).getPath());

        // A null budget name matches no row, so all three stay. "y" then removes rows 2 and 3,
        // which both carry "y", leaving only row 1 with "x".
        dao.deleteByBudgetName(null);
        assertEquals(3, rows().size());
        dao.deleteByBudgetName("y");
        rows = rows();
        assertEquals(1, rows.size());
        assertEquals("x", rows.get(0).getBugetName());
    }

    @Test(timeout = 20000)
    public void getAllEmitsAgainAfterAChange() throws Exception {
        dao.insert(album(0, "/a", "x"));
        List<List<Album>> seen = new ArrayList<>();
        // take(2) ends collection after two lists, and the test timeout fails the test if the
        // second never arrives. toList gathers the emitted lists into seen.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                FlowKt.toList(FlowKt.take(FlowKt.onEach(dao.getAll(), (list, c2) -> {
                    // The insert runs only when the first, one-row list arrives. That write makes
                    // getAll emit a second list of two rows, and that list does not insert again.
                    if (list.size() == 1) {
                        dao.insert(album(0, "/b", "y"));
                    }
                    return Unit.INSTANCE;
                }), 2), seen, (Continuation) c));
        assertEquals(1, seen.get(0).size());
        assertEquals(2, seen.get(1).size());
    }
}

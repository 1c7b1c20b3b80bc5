/*
 * Room database holding the Album table; albumDao creates one AlbumDaoImpl on first call and
 * returns that same instance afterwards.
 */
package album.dao;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import model.Album;

/** The app's album database; Room builds it through AlbumDatabase_Impl. */
@Database(entities = {Album.class}, version = 1, exportSchema = false)
public abstract class AlbumDatabase extends RoomDatabase {

    private AlbumDao albumDao;

    // Synchronized so two threads calling first cannot build two DAOs.
    public synchronized AlbumDao albumDao() {
        if (albumDao == null) {
            albumDao = new AlbumDaoImpl(this);
        }
        return albumDao;
    }
}

/*
 * Room entity for an album row holding path, bugetName, bugetId, count and isFolder; Room reads
 * and writes these through the getters and setters.
 */
package model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A gallery album, one row of table albums; an id of 0 means not saved yet. */
@Entity(tableName = "albums")
public class Album {

    /**
     * Room assigns a new value on insert while this field is 0.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String path;
    /**
     * Stored under the column buget_name; the other fields keep their own names as column names.
     */
    @ColumnInfo(name = "buget_name")
    private String bugetName;
    private long bugetId;
    private int count;
    private boolean isFolder;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getBugetName() {
        return bugetName;
    }

    public void setBugetName(String bugetName) {
        this.bugetName = bugetName;
    }

    public long getBugetId() {
        return bugetId;
    }

    public void setBugetId(long bugetId) {
        this.bugetId = bugetId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public void setFolder(boolean folder) {
        isFolder = folder;
    }
}

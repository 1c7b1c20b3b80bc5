package album.dao;

import java.util.List;

import model.Album;
import stream.DataStream;

/**
 * replaceAll overwrites conflicting rows; insert aborts on them instead.
 */
public interface AlbumDao {
    void insert(Album... albums);

    void replaceAll(List<Album> albums);

    DataStream getAll();

    void updatePath(String path, int id);

    void deleteByBudgetName(String budgetName);
}

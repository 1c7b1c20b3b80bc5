/*
 * Declares the album table operations: varargs insert, list replace, observable listing, path
 * update and deletion by budget name.
 */
package album.dao;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import model.Album;

public interface AlbumDao {
    void insert(Album... albums);

    void replaceAll(List<Album> albums);

    Flow<List<Album>> getAll();

    void updatePath(String path, int id);

    void deleteByBudgetName(String budgetName);
}

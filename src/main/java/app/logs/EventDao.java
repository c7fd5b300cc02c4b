/*
 * Declares reading all Event records, inserting several at once, and deleting a list.
 */
package app.logs;

import java.util.List;

public interface EventDao {

    List<Event> getAll();

    void insert(Event... logs);

    void delete(List<Event> logs);
}

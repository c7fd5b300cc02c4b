/*
 * Declares session queries (open before a time, ended, latest) plus update, insert and delete.
 */
package app.logs;

import java.util.List;

public interface SessionDao {

    List<Session> getOpenBefore(int endBefore);

    List<Session> getEnded();

    Session getLatest();

    void update(Session... logs);

    void insert(Session... logs);

    void delete(List<Session> logs);
}

/*
 * Keeps four kinds of catalog rows (articles, flavors, locations and coupons) in the tables
 * articleData, flavorData, locationData and couponData, and reads them back as entity objects. The
 * constructor builds the write side once: four insert adapters, one flavor update adapter and
 * three reusable delete statements, each giving its SQL through an overridden c and, for adapters,
 * binding an entity's fields by position in e. Every write method calls __db.b, __db.a and __db.h,
 * runs its adapter or statement, calls __db.m only if that work returned normally, and then
 * reaches __db.i whether the work succeeded or threw. Reads build a statement from literal SQL,
 * walk the Cursor from c_2.b and copy each column into a new entity, delivered in one of three
 * ways: as LiveData through __db.e.b, through CoroutinesRoom.execute for a Kotlin caller, or as a
 * plain list on the calling thread.
 */
package app.catalog;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;

import androidx.lifecycle.LiveData;

import f1.c0_2;
import f1.l_2;
import f1.m_2;
import f1.x_2;
import f1.z_2;

import h1.b_2;
import h1.c_2;


import j1.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;

/**
 * Every field is final and set in the constructor. Each adapter and delete statement therefore
 * lives as long as this object and is reused by every call of the matching method.
 */
public final class CatalogDaoImpl implements AppDao {
    /**
     * The one database object that every adapter, statement and query here is created against.
     * Writes call its b, a, h, m and i in a fixed order, and blocking reads call its b before the
     * query.
     */
    public final x_2 __db;
    /**
     * The SQL of this and the next three insert adapters uses INSERT OR REPLACE. A new row that
     * clashes with an existing row under a uniqueness constraint replaces that row instead of
     * failing the whole write.
     */
    public final m_2<ArticleData> __insertionAdapterOfArticleData;
    public final m_2<FlavorData> __insertionAdapterOfFlavorData;
    public final m_2<LocationData> __insertionAdapterOfLocationData;
    public final m_2<CouponData> __insertionAdapterOfCouponData;
    /**
     * Used only by updateFlavors. Its SQL rewrites the flavorData row whose id equals the entity's
     * flavorId.
     */
    public final l_2<FlavorData> __updateAdapterOfFlavorData;
    /**
     * Built once and shared. deleteArticle takes a statement through a, binds and runs it, and
     * hands it back through d each time.
     */
    public final c0_2 __preparedStmtOfDeleteArticle;
    /**
     * Neither this statement nor the coupon one has a placeholder, so callers bind nothing before
     * running them.
     */
    public final c0_2 __preparedStmtOfDeleteAllLocations;
    public final c0_2 __preparedStmtOfDeleteAllCoupons;

    /**
     * Only object creation happens here. Each adapter's SQL string lives in its c override, and
     * its binding logic lives in its e override, for use when the write methods run.
     */
    public CatalogDaoImpl(final x_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfArticleData = new m_2<ArticleData>(__db) {
            @Override
            public String c() {
                // Eleven columns and eleven placeholders. The position of each column in this list
                // is the index that e below must bind it at.
                return "INSERT OR REPLACE INTO `articleData` (`id`,`title`,`status`,`publishAt`,`contentShort`,`content`,`entityStatus`,`site`,`photo`,`listPhoto`,`mobilePhoto`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(final e_2 stmt, final ArticleData value) {
                // Indices follow the column list in c: 1 id, 2 title, 3 status, 4 publishAt, 5
                // contentShort, 6 content, 7 entityStatus, 8 site, 9 photo, 10 listPhoto, 11
                // mobilePhoto. Reordering the columns in c means reordering these calls too.
                stmt.B(1, value.articleId);
                // Each String field is checked for null. A null goes through P at its index, and a
                // non-null value goes through A. For example, an article with a null title and a
                // non-null content makes the calls P(2) and A(6, content).
                if (value.title == null) {
                    stmt.P(2);
                } else {
                    stmt.A(2, value.title);
                }
                // status and site are ints, so they go through B with no null branch.
                stmt.B(3, value.status);
                if (value.publishAt == null) {
                    stmt.P(4);
                } else {
                    stmt.A(4, value.publishAt);
                }
                if (value.contentShort == null) {
                    stmt.P(5);
                } else {
                    stmt.A(5, value.contentShort);
                }
                if (value.content == null) {
                    stmt.P(6);
                } else {
                    stmt.A(6, value.content);
                }
                if (value.entityStatus == null) {
                    stmt.P(7);
                } else {
                    stmt.A(7, value.entityStatus);
                }
                stmt.B(8, value.site);
                if (value.photo == null) {
                    stmt.P(9);
                } else {
                    stmt.A(9, value.photo);
                }
                if (value.listPhoto == null) {
                    stmt.P(10);
                } else {
                    stmt.A(10, value.listPhoto);
                }
                if (value.mobilePhoto == null) {
                    stmt.P(11);
                } else {
                    stmt.A(11, value.mobilePhoto);
                }
            }
        };
        // Same pattern as the article adapter, for nine flavorData columns. The update adapter
        // below repeats this binding order exactly.
        this.__insertionAdapterOfFlavorData = new m_2<FlavorData>(__db) {
            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `flavorData` (`id`,`position`,`name`,`description`,`userRating`,`ratingsAverage`,`site`,`photo`,`listPhoto`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(final e_2 stmt, final FlavorData value) {
                // The five int fields (flavorId, position, userRating, ratingsAverage and site) go
                // through B unconditionally. Only the four String fields branch on null.
                stmt.B(1, value.flavorId);
                stmt.B(2, value.position);
                if (value.name == null) {
                    stmt.P(3);
                } else {
                    stmt.A(3, value.name);
                }
                if (value.description == null) {
                    stmt.P(4);
                } else {
                    stmt.A(4, value.description);
                }
                stmt.B(5, value.userRating);
                stmt.B(6, value.ratingsAverage);
                stmt.B(7, value.site);
                if (value.photo == null) {
                    stmt.P(8);
                } else {
                    stmt.A(8, value.photo);
                }
                if (value.listPhoto == null) {
                    stmt.P(9);
                } else {
                    stmt.A(9, value.listPhoto);
                }
            }
        };
        this.__insertionAdapterOfLocationData = new m_2<LocationData>(__db) {
            @Override
            public String c() {
                // latitude and longitude are carried as Strings, not numbers, so they go through A
                // like the other text columns.
                return "INSERT OR REPLACE INTO `locationData` (`id`,`city`,`street`,`voivodeship`,`latitude`,`longitude`,`flavors`,`site`,`photo`,`likeStatus`,`hours`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(final e_2 stmt, final LocationData value) {
                // Index order: 1 id, 2 city, 3 street, 4 voivodeship, 5 latitude, 6 longitude, 7
                // flavors, 8 site, 9 photo, 10 likeStatus, 11 hours.
                stmt.B(1, value.locationId);
                if (value.city == null) {
                    stmt.P(2);
                } else {
                    stmt.A(2, value.city);
                }
                if (value.street == null) {
                    stmt.P(3);
                } else {
                    stmt.A(3, value.street);
                }
                stmt.B(4, value.voivodeship);
                if (value.latitude == null) {
                    stmt.P(5);
                } else {
                    stmt.A(5, value.latitude);
                }
                if (value.longitude == null) {
                    stmt.P(6);
                } else {
                    stmt.A(6, value.longitude);
                }
                if (value.flavors == null) {
                    stmt.P(7);
                } else {
                    stmt.A(7, value.flavors);
                }
                stmt.B(8, value.site);
                if (value.photo == null) {
                    stmt.P(9);
                } else {
                    stmt.A(9, value.photo);
                }
                // The boolean is stored as an int: true becomes 1 and false becomes 0.
                // loadLocations filters on likeStatus = 1, so only locations inserted with
                // likeStatus true show up there.
                final int _tmp = value.likeStatus ? 1 : 0;
                stmt.B(10, _tmp);
                if (value.hours == null) {
                    stmt.P(11);
                } else {
                    stmt.A(11, value.hours);
                }
            }
        };
        this.__insertionAdapterOfCouponData = new m_2<CouponData>(__db) {
            @Override
            public String c() {
                // limit is an SQL keyword, so the column name is quoted in backticks to be read as
                // a name. The same holds wherever this column list is changed.
                return "INSERT OR REPLACE INTO `couponData` (`id`,`name`,`code`,`limit`,`expirationAt`,`expiredAt`,`description`,`site`,`locationsJson`,`assigned`,`reusable`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(final e_2 stmt, final CouponData value) {
                // Index order: 1 id, 2 name, 3 code, 4 limit, 5 expirationAt, 6 expiredAt, 7
                // description, 8 site, 9 locationsJson, 10 assigned, 11 reusable.
                stmt.B(1, value.couponId);
                if (value.name == null) {
                    stmt.P(2);
                } else {
                    stmt.A(2, value.name);
                }
                if (value.code == null) {
                    stmt.P(3);
                } else {
                    stmt.A(3, value.code);
                }
                stmt.B(4, value.limit);
                if (value.expirationAt == null) {
                    stmt.P(5);
                } else {
                    stmt.A(5, value.expirationAt);
                }
                if (value.expiredAt == null) {
                    stmt.P(6);
                } else {
                    stmt.A(6, value.expiredAt);
                }
                if (value.description == null) {
                    stmt.P(7);
                } else {
                    stmt.A(7, value.description);
                }
                stmt.B(8, value.site);
                if (value.locationsJson == null) {
                    stmt.P(9);
                } else {
                    stmt.A(9, value.locationsJson);
                }
                // Both booleans are written as 1 or 0. A coupon with assigned true and reusable
                // false binds B(10, 1) and B(11, 0). getStoredCoupons relies on the stored 1 to
                // pick out assigned coupons.
                final int _tmp = value.assigned ? 1 : 0;
                stmt.B(10, _tmp);
                final int _tmp_1 = value.reusable ? 1 : 0;
                stmt.B(11, _tmp_1);
            }
        };
        this.__updateAdapterOfFlavorData = new l_2<FlavorData>(__db) {
            @Override
            public String c() {
                // Ten placeholders: nine for the SET list, in the same column order as the flavor
                // insert, and a tenth for the WHERE id match. The OR REPLACE clause applies
                // SQLite's replace behaviour if the new values clash with another row's unique
                // key.
                return "UPDATE OR REPLACE `flavorData` SET `id` = ?,`position` = ?,`name` = ?,`description` = ?,`userRating` = ?,`ratingsAverage` = ?,`site` = ?,`photo` = ?,`listPhoto` = ? WHERE `id` = ?";
            }

            // Indices 1 to 9 match the insert adapter's binding. Index 10 is the WHERE key.
            @Override
            public void e(final e_2 stmt, final FlavorData value) {
                stmt.B(1, value.flavorId);
                stmt.B(2, value.position);
                if (value.name == null) {
                    stmt.P(3);
                } else {
                    stmt.A(3, value.name);
                }
                if (value.description == null) {
                    stmt.P(4);
                } else {
                    stmt.A(4, value.description);
                }
                stmt.B(5, value.userRating);
                stmt.B(6, value.ratingsAverage);
                stmt.B(7, value.site);
                if (value.photo == null) {
                    stmt.P(8);
                } else {
                    stmt.A(8, value.photo);
                }
                if (value.listPhoto == null) {
                    stmt.P(9);
                } else {
                    stmt.A(9, value.listPhoto);
                }
                // flavorId is bound twice, once as the new id at index 1 and once as the row
                // selector at index 10. A flavor with flavorId 7 therefore runs SET id = 7 ...
                // WHERE id = 7 and rewrites that row in place; a flavor whose id has no row
                // changes nothing.
                stmt.B(10, value.flavorId);
            }
        };
        new AtomicBoolean(false);
        // Its single placeholder is bound by deleteArticle at index 1 before each run.
        this.__preparedStmtOfDeleteArticle = new c0_2(__db) {
            @Override
            public String c() {
                return "DELETE FROM articleData WHERE id == ?";
            }
        };
        new AtomicBoolean(false);
        // Empties locationData completely. It is used by deleteAllLocations with nothing bound.
        this.__preparedStmtOfDeleteAllLocations = new c0_2(__db) {
            @Override
            public String c() {
                final String _query = "DELETE from locationData";
                return _query;
            }
        };
        // Empties couponData completely. It is used by deleteAllCoupons with nothing bound.
        this.__preparedStmtOfDeleteAllCoupons = new c0_2(__db) {
            @Override
            public String c() {
                final String _query = "DELETE from couponData";
                return _query;
            }
        };
    }

    /**
     * The whole list goes through the adapter's f inside one h…m…i bracket. m is reached only if f
     * returns normally, and i runs in finally on both outcomes. The list is passed as given, with
     * no check made here.
     */
    @Override
    public void insertArticles(final List<ArticleData> articles) {
        this.__db.b();
        this.__db.a();
        this.__db.h();
        try {
            this.__insertionAdapterOfArticleData.f(articles);
            this.__db.m();
        } finally {
            this.__db.i();
        }
    }

    /**
     * Same bracket as insertArticles, with the flavor insert adapter, so an existing row that
     * clashes is replaced.
     */
    @Override
    public void insertFlavors(final List<FlavorData> flavors) {
        this.__db.b();
        this.__db.a();
        this.__db.h();
        try {
            this.__insertionAdapterOfFlavorData.f(flavors);
            this.__db.m();
        } finally {
            this.__db.i();
        }
    }

    /**
     * Same bracket, with the location insert adapter. Each location's likeStatus is stored as 1 or
     * 0.
     */
    @Override
    public void insertLocations(final List<LocationData> locations) {
        this.__db.b();
        this.__db.a();
        this.__db.h();
        try {
            this.__insertionAdapterOfLocationData.f(locations);
            this.__db.m();
        } finally {
            this.__db.i();
        }
    }

    /**
     * Takes an array rather than a List, so it calls the adapter's g instead of f. The surrounding
     * b, a, h, m and i calls are the same as in the list-based inserts.
     */
    @Override
    public void insertCoupons(final CouponData[] coupons) {
        this.__db.b();
        this.__db.a();
        this.__db.h();
        try {
            this.__insertionAdapterOfCouponData.g(coupons);
            this.__db.m();
        } finally {
            this.__db.i();
        }
    }

    /**
     * Rewrites each flavor's row through the update adapter inside the same bracket. Each
     * element's flavorId chooses the row it targets.
     */
    @Override
    public void updateFlavors(final List<FlavorData> flavors) {
        this.__db.b();
        this.__db.a();
        this.__db.h();
        try {
            this.__updateAdapterOfFlavorData.f(flavors);
            this.__db.m();
        } finally {
            this.__db.i();
        }
    }

    /**
     * Binds articleId before a and h run, then executes the statement through F inside the
     * bracket. For articleId 12 the SQL becomes DELETE FROM articleData WHERE id == 12; if no row
     * has that id, the DELETE removes nothing.
     */
    @Override
    public void deleteArticle(final int articleId) {
        this.__db.b();
        final e_2 _stmt = this.__preparedStmtOfDeleteArticle.a();
        _stmt.B(1, articleId);
        this.__db.a();
        this.__db.h();
        try {
            _stmt.F();
            this.__db.m();
        } finally {
            // i is called before the statement is given back through d, and both calls sit in
            // finally, so they happen even when F or m throws.
            this.__db.i();
            // Hand the shared statement back once it is no longer in use.
            this.__preparedStmtOfDeleteArticle.d(_stmt);
        }
    }

    /**
     * Removes every locationData row. Instead of a finally block it catches any Throwable, runs i
     * and then d, and rethrows the same object, so the caller still sees the original failure.
     */
    @Override
    public void deleteAllLocations() {
        this.__db.b();
        final e_2 _stmt = this.__preparedStmtOfDeleteAllLocations.a();
        this.__db.a();
        this.__db.h();
        try {
            _stmt.F();
            this.__db.m();
        } catch (Throwable _error) {
            this.__db.i();
            this.__preparedStmtOfDeleteAllLocations.d(_stmt);
            throw _error;
        }
        // This is reached only when the try completed. The success path hands _stmt to d below, as
        // the failure path above does.
        this.__db.i();
        this.__preparedStmtOfDeleteAllLocations.d(_stmt);
    }

    /**
     * Removes every couponData row, with the same catch-and-rethrow structure as
     * deleteAllLocations.
     */
    @Override
    public void deleteAllCoupons() {
        this.__db.b();
        final e_2 _stmt = this.__preparedStmtOfDeleteAllCoupons.a();
        this.__db.a();
        this.__db.h();
        try {
            _stmt.F();
            this.__db.m();
        } catch (Throwable _error) {
            this.__db.i();
            this.__preparedStmtOfDeleteAllCoupons.d(_stmt);
            throw _error;
        }
        // Success path: i first, then d, the same order the catch block above uses.
        this.__db.i();
        this.__preparedStmtOfDeleteAllCoupons.d(_stmt);
    }

    /**
     * Returns the LiveData that __db.e.b builds from the table name articleData and a Callable
     * that runs the query. No SQL runs in this method itself.
     */
    @Override
    public LiveData<List<ArticleData>> observeArticles() {
        // Newest publishAt first. Under SQLite ordering NULL is the smallest value, so rows with a
        // null publishAt come last in DESC order.
        final String _sql = "SELECT * FROM articleData ORDER By publishAt DESC";
        // The second argument matches the number of ? placeholders in the SQL: 0 here and 1 in
        // getCoupon.
        final z_2 _statement = z_2.l(_sql, 0);
        // The array names the single table this query reads. It is the only table passed along
        // with the callable.
        return __db.e.b(new String[]{"articleData"}, false, new Callable<List<ArticleData>>() {
            @Override
            public List<ArticleData> call() {
                // Each call opens a new Cursor on the same _statement, and the finally below
                // closes that cursor when the call ends.
                final Cursor _cursor = c_2.b(__db, _statement, false, null);
                try {
                    // Column positions are fetched once by name, before the loop, and reused for
                    // every row. This also means the mapping does not depend on the order of
                    // columns that SELECT * returns.
                    final int _cursorIndexOfArticleId = b_2.a(_cursor, "id");
                    final int _cursorIndexOfTitle = b_2.a(_cursor, "title");
                    final int _cursorIndexOfStatus = b_2.a(_cursor, "status");
                    final int _cursorIndexOfPublishAt = b_2.a(_cursor, "publishAt");
                    final int _cursorIndexOfContentShort = b_2.a(_cursor, "contentShort");
                    final int _cursorIndexOfContent = b_2.a(_cursor, "content");
                    final int _cursorIndexOfEntityStatus = b_2.a(_cursor, "entityStatus");
                    final int _cursorIndexOfSite = b_2.a(_cursor, "site");
                    final int _cursorIndexOfPhoto = b_2.a(_cursor, "photo");
                    final int _cursorIndexOfListPhoto = b_2.a(_cursor, "listPhoto");
                    final int _cursorIndexOfMobilePhoto = b_2.a(_cursor, "mobilePhoto");
                    // Sized to the row count. An empty table yields an empty list, never null.
                    final List<ArticleData> _result = new ArrayList<ArticleData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ArticleData _item;
                        final int _tmpArticleId;
                        // id, status and site are read with getInt and no isNull check. The String
                        // columns below check isNull first, so a NULL stays null in the entity.
                        _tmpArticleId = _cursor.getInt(_cursorIndexOfArticleId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final String _tmpPublishAt;
                        if (_cursor.isNull(_cursorIndexOfPublishAt)) {
                            _tmpPublishAt = null;
                        } else {
                            _tmpPublishAt = _cursor.getString(_cursorIndexOfPublishAt);
                        }
                        final String _tmpContentShort;
                        if (_cursor.isNull(_cursorIndexOfContentShort)) {
                            _tmpContentShort = null;
                        } else {
                            _tmpContentShort = _cursor.getString(_cursorIndexOfContentShort);
                        }
                        final String _tmpContent;
                        if (_cursor.isNull(_cursorIndexOfContent)) {
                            _tmpContent = null;
                        } else {
                            _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        }
                        final String _tmpEntityStatus;
                        if (_cursor.isNull(_cursorIndexOfEntityStatus)) {
                            _tmpEntityStatus = null;
                        } else {
                            _tmpEntityStatus = _cursor.getString(_cursorIndexOfEntityStatus);
                        }
                        final int _tmpSite;
                        _tmpSite = _cursor.getInt(_cursorIndexOfSite);
                        final String _tmpPhoto;
                        if (_cursor.isNull(_cursorIndexOfPhoto)) {
                            _tmpPhoto = null;
                        } else {
                            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
                        }
                        final String _tmpListPhoto;
                        if (_cursor.isNull(_cursorIndexOfListPhoto)) {
                            _tmpListPhoto = null;
                        } else {
                            _tmpListPhoto = _cursor.getString(_cursorIndexOfListPhoto);
                        }
                        final String _tmpMobilePhoto;
                        if (_cursor.isNull(_cursorIndexOfMobilePhoto)) {
                            _tmpMobilePhoto = null;
                        } else {
                            _tmpMobilePhoto = _cursor.getString(_cursorIndexOfMobilePhoto);
                        }
                        // Arguments are passed in the same column order the insert adapter binds,
                        // from id through mobilePhoto.
                        _item = new ArticleData(_tmpArticleId,_tmpTitle,_tmpStatus,_tmpPublishAt,_tmpContentShort,_tmpContent,_tmpEntityStatus,_tmpSite,_tmpPhoto,_tmpListPhoto,_tmpMobilePhoto);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed when call ends. _statement stays open, so later
                    // calls of this callable can run it again.
                    _cursor.close();
                }
            }

            // _statement's o call is left until this callable is finalized, not done at the end of
            // each call.
            @Override
            public void finalize() {
                _statement.o();
            }
        });
    }

    /**
     * Reads liked locations for a Kotlin suspend caller: CoroutinesRoom.execute runs the local
     * callable and reports through $completion. The Object return follows the Kotlin suspend
     * convention, being either the result or a marker that the call suspended.
     */
    @Override
    public Object loadLocations(final Continuation<? super List<LocationData>> $completion) {
        // Only rows stored with likeStatus 1, which insertLocations writes for true. Rows come in
        // ascending city order, and under SQLite ordering a null city sorts first.
        final String _sql = "SELECT * from locationData WHERE likeStatus = 1 ORDER BY city";
        final z_2 _statement = z_2.l(_sql, 0);
        // Passed straight to CoroutinesRoom.execute. Nothing else in this method reads or triggers
        // it.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // A named local class rather than an anonymous one. It captures _statement and __db for
        // use when execute invokes call.
        class LikedLocationsQuery implements Callable<List<LocationData>> {
            @Override
            public List<LocationData> call() {
                final Cursor _cursor = c_2.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfLocationId = b_2.a(_cursor, "id");
                    final int _cursorIndexOfCity = b_2.a(_cursor, "city");
                    final int _cursorIndexOfStreet = b_2.a(_cursor, "street");
                    final int _cursorIndexOfVoivodeship = b_2.a(_cursor, "voivodeship");
                    final int _cursorIndexOfLatitude = b_2.a(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = b_2.a(_cursor, "longitude");
                    final int _cursorIndexOfFlavors = b_2.a(_cursor, "flavors");
                    final int _cursorIndexOfSite = b_2.a(_cursor, "site");
                    final int _cursorIndexOfPhoto = b_2.a(_cursor, "photo");
                    final int _cursorIndexOfLikeStatus = b_2.a(_cursor, "likeStatus");
                    final int _cursorIndexOfHours = b_2.a(_cursor, "hours");
                    final List<LocationData> _result = new ArrayList<LocationData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final LocationData _item;
                        final int _tmpLocationId;
                        _tmpLocationId = _cursor.getInt(_cursorIndexOfLocationId);
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final String _tmpStreet;
                        if (_cursor.isNull(_cursorIndexOfStreet)) {
                            _tmpStreet = null;
                        } else {
                            _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
                        }
                        final int _tmpVoivodeship;
                        _tmpVoivodeship = _cursor.getInt(_cursorIndexOfVoivodeship);
                        final String _tmpLatitude;
                        if (_cursor.isNull(_cursorIndexOfLatitude)) {
                            _tmpLatitude = null;
                        } else {
                            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
                        }
                        final String _tmpLongitude;
                        if (_cursor.isNull(_cursorIndexOfLongitude)) {
                            _tmpLongitude = null;
                        } else {
                            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
                        }
                        final String _tmpFlavors;
                        if (_cursor.isNull(_cursorIndexOfFlavors)) {
                            _tmpFlavors = null;
                        } else {
                            _tmpFlavors = _cursor.getString(_cursorIndexOfFlavors);
                        }
                        final int _tmpSite;
                        _tmpSite = _cursor.getInt(_cursorIndexOfSite);
                        final String _tmpPhoto;
                        if (_cursor.isNull(_cursorIndexOfPhoto)) {
                            _tmpPhoto = null;
                        } else {
                            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
                        }
                        final boolean _tmpLikeStatus;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfLikeStatus);
                        // Any nonzero value maps to true and 0 maps to false. Rows reaching here
                        // matched likeStatus = 1, so for values written by insertLocations this
                        // comes out true.
                        _tmpLikeStatus = _tmp != 0;
                        final String _tmpHours;
                        if (_cursor.isNull(_cursorIndexOfHours)) {
                            _tmpHours = null;
                        } else {
                            _tmpHours = _cursor.getString(_cursorIndexOfHours);
                        }
                        _item = new LocationData(_tmpLocationId,_tmpCity,_tmpStreet,_tmpVoivodeship,_tmpLatitude,_tmpLongitude,_tmpFlavors,_tmpSite,_tmpPhoto,_tmpLikeStatus,_tmpHours);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Unlike the LiveData readers, this callable calls o on _statement at the end
                    // of its own call, in the same finally as the cursor close.
                    _statement.o();
                }
            }
        }
        final LikedLocationsQuery _callable = new LikedLocationsQuery();
        // The first argument is __db's database field, not __db itself. The false argument and the
        // signal are passed through unchanged.
        return CoroutinesRoom.execute(__db.database, false, _cancellationSignal, _callable, $completion);
    }

    @Override
    public LiveData<List<FlavorData>> observeFlavors() {
        // No ORDER BY clause, so the list follows whatever order SQLite returns the rows in.
        final String _sql = "SELECT * from flavorData";
        final z_2 _statement = z_2.l(_sql, 0);
        // Same structure as observeArticles, keyed to flavorData. _statement is kept open across
        // calls and released only in finalize.
        return __db.e.b(new String[]{"flavorData"}, false, new Callable<List<FlavorData>>() {
            @Override
            public List<FlavorData> call() {
                final Cursor _cursor = c_2.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfFlavorId = b_2.a(_cursor, "id");
                    final int _cursorIndexOfPosition = b_2.a(_cursor, "position");
                    final int _cursorIndexOfName = b_2.a(_cursor, "name");
                    final int _cursorIndexOfDescription = b_2.a(_cursor, "description");
                    final int _cursorIndexOfUserRating = b_2.a(_cursor, "userRating");
                    final int _cursorIndexOfRatingsAverage = b_2.a(_cursor, "ratingsAverage");
                    final int _cursorIndexOfSite = b_2.a(_cursor, "site");
                    final int _cursorIndexOfPhoto = b_2.a(_cursor, "photo");
                    final int _cursorIndexOfListPhoto = b_2.a(_cursor, "listPhoto");
                    final List<FlavorData> _result = new ArrayList<FlavorData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FlavorData _item;
                        final int _tmpFlavorId;
                        // All five int columns (id, position, userRating, ratingsAverage and site)
                        // are read with no isNull check.
                        _tmpFlavorId = _cursor.getInt(_cursorIndexOfFlavorId);
                        final int _tmpPosition;
                        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final int _tmpUserRating;
                        _tmpUserRating = _cursor.getInt(_cursorIndexOfUserRating);
                        final int _tmpRatingsAverage;
                        _tmpRatingsAverage = _cursor.getInt(_cursorIndexOfRatingsAverage);
                        final int _tmpSite;
                        _tmpSite = _cursor.getInt(_cursorIndexOfSite);
                        final String _tmpPhoto;
                        if (_cursor.isNull(_cursorIndexOfPhoto)) {
                            _tmpPhoto = null;
                        } else {
                            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
                        }
                        final String _tmpListPhoto;
                        if (_cursor.isNull(_cursorIndexOfListPhoto)) {
                            _tmpListPhoto = null;
                        } else {
                            _tmpListPhoto = _cursor.getString(_cursorIndexOfListPhoto);
                        }
                        // Arguments are in the same order the flavor insert and update adapters
                        // bind: id, position, name, description, userRating, ratingsAverage, site,
                        // photo, listPhoto.
                        _item = new FlavorData(_tmpFlavorId,_tmpPosition,_tmpName,_tmpDescription,_tmpUserRating,_tmpRatingsAverage,_tmpSite,_tmpPhoto,_tmpListPhoto);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.o();
            }
        });
    }

    /**
     * Blocking read of every location, liked or not and unordered, on the calling thread. __db.b
     * runs before the query, and both the cursor and the statement are released in finally.
     */
    @Override
    public List<LocationData> getLocations() {
        final String _sql = "SELECT * from locationData";
        final z_2 _statement = z_2.l(_sql, 0);
        __db.b();
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfLocationId = b_2.a(_cursor, "id");
            final int _cursorIndexOfCity = b_2.a(_cursor, "city");
            final int _cursorIndexOfStreet = b_2.a(_cursor, "street");
            final int _cursorIndexOfVoivodeship = b_2.a(_cursor, "voivodeship");
            final int _cursorIndexOfLatitude = b_2.a(_cursor, "latitude");
            final int _cursorIndexOfLongitude = b_2.a(_cursor, "longitude");
            final int _cursorIndexOfFlavors = b_2.a(_cursor, "flavors");
            final int _cursorIndexOfSite = b_2.a(_cursor, "site");
            final int _cursorIndexOfPhoto = b_2.a(_cursor, "photo");
            final int _cursorIndexOfLikeStatus = b_2.a(_cursor, "likeStatus");
            final int _cursorIndexOfHours = b_2.a(_cursor, "hours");
            // Capacity comes from the row count, so an empty table returns an empty list rather
            // than null.
            final List<LocationData> _result = new ArrayList<LocationData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LocationData _item;
                final int _tmpLocationId;
                _tmpLocationId = _cursor.getInt(_cursorIndexOfLocationId);
                final String _tmpCity;
                if (_cursor.isNull(_cursorIndexOfCity)) {
                    _tmpCity = null;
                } else {
                    _tmpCity = _cursor.getString(_cursorIndexOfCity);
                }
                final String _tmpStreet;
                if (_cursor.isNull(_cursorIndexOfStreet)) {
                    _tmpStreet = null;
                } else {
                    _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
                }
                final int _tmpVoivodeship;
                _tmpVoivodeship = _cursor.getInt(_cursorIndexOfVoivodeship);
                final String _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
                }
                final String _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
                }
                final String _tmpFlavors;
                if (_cursor.isNull(_cursorIndexOfFlavors)) {
                    _tmpFlavors = null;
                } else {
                    _tmpFlavors = _cursor.getString(_cursorIndexOfFlavors);
                }
                final int _tmpSite;
                _tmpSite = _cursor.getInt(_cursorIndexOfSite);
                final String _tmpPhoto;
                if (_cursor.isNull(_cursorIndexOfPhoto)) {
                    _tmpPhoto = null;
                } else {
                    _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
                }
                final boolean _tmpLikeStatus;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfLikeStatus);
                // Here the column is unfiltered, so both values appear: a stored 0 gives false and
                // a stored 1 gives true.
                _tmpLikeStatus = _tmp != 0;
                final String _tmpHours;
                if (_cursor.isNull(_cursorIndexOfHours)) {
                    _tmpHours = null;
                } else {
                    _tmpHours = _cursor.getString(_cursorIndexOfHours);
                }
                _item = new LocationData(_tmpLocationId,_tmpCity,_tmpStreet,_tmpVoivodeship,_tmpLatitude,_tmpLongitude,_tmpFlavors,_tmpSite,_tmpPhoto,_tmpLikeStatus,_tmpHours);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The statement is used once, so it is released right after the cursor closes.
            _statement.o();
        }
    }

    @Override
    public List<CouponData> getStoredCoupons() {
        // The LIKE pattern matches rows whose assigned value, read as text, contains the character
        // 1. Since insertCoupons writes assigned as 1 or 0, this picks the coupons inserted with
        // assigned true.
        final String _sql = "SELECT * from couponData Where assigned LIKE '%1%'";
        final z_2 _statement = z_2.l(_sql, 0);
        // Same blocking shape as getLocations: __db.b runs first, then the query, and the finally
        // closes the cursor and releases the statement.
        __db.b();
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCouponId = b_2.a(_cursor, "id");
            final int _cursorIndexOfName = b_2.a(_cursor, "name");
            final int _cursorIndexOfCode = b_2.a(_cursor, "code");
            final int _cursorIndexOfLimit = b_2.a(_cursor, "limit");
            final int _cursorIndexOfExpirationAt = b_2.a(_cursor, "expirationAt");
            final int _cursorIndexOfExpiredAt = b_2.a(_cursor, "expiredAt");
            final int _cursorIndexOfDescription = b_2.a(_cursor, "description");
            final int _cursorIndexOfSite = b_2.a(_cursor, "site");
            final int _cursorIndexOfLocationsJson = b_2.a(_cursor, "locationsJson");
            final int _cursorIndexOfAssigned = b_2.a(_cursor, "assigned");
            final int _cursorIndexOfReusable = b_2.a(_cursor, "reusable");
            final List<CouponData> _result = new ArrayList<CouponData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CouponData _item;
                final int _tmpCouponId;
                _tmpCouponId = _cursor.getInt(_cursorIndexOfCouponId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                    _tmpCode = null;
                } else {
                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                final int _tmpLimit;
                _tmpLimit = _cursor.getInt(_cursorIndexOfLimit);
                final String _tmpExpirationAt;
                if (_cursor.isNull(_cursorIndexOfExpirationAt)) {
                    _tmpExpirationAt = null;
                } else {
                    _tmpExpirationAt = _cursor.getString(_cursorIndexOfExpirationAt);
                }
                final String _tmpExpiredAt;
                if (_cursor.isNull(_cursorIndexOfExpiredAt)) {
                    _tmpExpiredAt = null;
                } else {
                    _tmpExpiredAt = _cursor.getString(_cursorIndexOfExpiredAt);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final int _tmpSite;
                _tmpSite = _cursor.getInt(_cursorIndexOfSite);
                final String _tmpLocationsJson;
                if (_cursor.isNull(_cursorIndexOfLocationsJson)) {
                    _tmpLocationsJson = null;
                } else {
                    _tmpLocationsJson = _cursor.getString(_cursorIndexOfLocationsJson);
                }
                final boolean _tmpAssigned;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAssigned);
                // assigned and reusable are both decoded as nonzero meaning true. For a row stored
                // as 1 and 0, this gives assigned true and reusable false.
                _tmpAssigned = _tmp != 0;
                final boolean _tmpReusable;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfReusable);
                _tmpReusable = _tmp_1 != 0;
                _item = new CouponData(_tmpCouponId,_tmpName,_tmpCode,_tmpLimit,_tmpExpirationAt,_tmpExpiredAt,_tmpDescription,_tmpSite,_tmpLocationsJson,_tmpAssigned,_tmpReusable);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.o();
        }
    }

    /**
     * Every coupon row regardless of assigned, in no set order. The mapping is identical to
     * getStoredCoupons.
     */
    @Override
    public List<CouponData> getCoupons() {
        final String _sql = "SELECT * from couponData";
        final z_2 _statement = z_2.l(_sql, 0);
        __db.b();
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCouponId = b_2.a(_cursor, "id");
            final int _cursorIndexOfName = b_2.a(_cursor, "name");
            final int _cursorIndexOfCode = b_2.a(_cursor, "code");
            final int _cursorIndexOfLimit = b_2.a(_cursor, "limit");
            final int _cursorIndexOfExpirationAt = b_2.a(_cursor, "expirationAt");
            final int _cursorIndexOfExpiredAt = b_2.a(_cursor, "expiredAt");
            final int _cursorIndexOfDescription = b_2.a(_cursor, "description");
            final int _cursorIndexOfSite = b_2.a(_cursor, "site");
            final int _cursorIndexOfLocationsJson = b_2.a(_cursor, "locationsJson");
            final int _cursorIndexOfAssigned = b_2.a(_cursor, "assigned");
            final int _cursorIndexOfReusable = b_2.a(_cursor, "reusable");
            final List<CouponData> _result = new ArrayList<CouponData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CouponData _item;
                final int _tmpCouponId;
                _tmpCouponId = _cursor.getInt(_cursorIndexOfCouponId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                    _tmpCode = null;
                } else {
                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                final int _tmpLimit;
                _tmpLimit = _cursor.getInt(_cursorIndexOfLimit);
                final String _tmpExpirationAt;
                if (_cursor.isNull(_cursorIndexOfExpirationAt)) {
                    _tmpExpirationAt = null;
                } else {
                    _tmpExpirationAt = _cursor.getString(_cursorIndexOfExpirationAt);
                }
                final String _tmpExpiredAt;
                if (_cursor.isNull(_cursorIndexOfExpiredAt)) {
                    _tmpExpiredAt = null;
                } else {
                    _tmpExpiredAt = _cursor.getString(_cursorIndexOfExpiredAt);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final int _tmpSite;
                _tmpSite = _cursor.getInt(_cursorIndexOfSite);
                final String _tmpLocationsJson;
                if (_cursor.isNull(_cursorIndexOfLocationsJson)) {
                    _tmpLocationsJson = null;
                } else {
                    _tmpLocationsJson = _cursor.getString(_cursorIndexOfLocationsJson);
                }
                final boolean _tmpAssigned;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAssigned);
                _tmpAssigned = _tmp != 0;
                final boolean _tmpReusable;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfReusable);
                _tmpReusable = _tmp_1 != 0;
                _item = new CouponData(_tmpCouponId,_tmpName,_tmpCode,_tmpLimit,_tmpExpirationAt,_tmpExpiredAt,_tmpDescription,_tmpSite,_tmpLocationsJson,_tmpAssigned,_tmpReusable);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.o();
        }
    }

    /**
     * Looks up one coupon by id and returns null when no row matches.
     */
    @Override
    public CouponData getCoupon(final int couponId) {
        // In SQLite == is the same test as =, so this matches the row whose id equals the bound
        // couponId.
        final String _sql = "SELECT * FROM couponData WHERE id == ?";
        final z_2 _statement = z_2.l(_sql, 1);
        int _argIndex = 1;
        // The only placeholder, at index 1, which matches the count of 1 passed to z_2.l above.
        _statement.B(_argIndex, couponId);
        __db.b();
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCouponId = b_2.a(_cursor, "id");
            final int _cursorIndexOfName = b_2.a(_cursor, "name");
            final int _cursorIndexOfCode = b_2.a(_cursor, "code");
            final int _cursorIndexOfLimit = b_2.a(_cursor, "limit");
            final int _cursorIndexOfExpirationAt = b_2.a(_cursor, "expirationAt");
            final int _cursorIndexOfExpiredAt = b_2.a(_cursor, "expiredAt");
            final int _cursorIndexOfDescription = b_2.a(_cursor, "description");
            final int _cursorIndexOfSite = b_2.a(_cursor, "site");
            final int _cursorIndexOfLocationsJson = b_2.a(_cursor, "locationsJson");
            final int _cursorIndexOfAssigned = b_2.a(_cursor, "assigned");
            final int _cursorIndexOfReusable = b_2.a(_cursor, "reusable");
            final CouponData _result;
            // Only the first row is read. If several rows shared an id, only the first returned
            // row would be used; for couponId 5 with no stored row, moveToFirst is false and the
            // method returns null.
            if (_cursor.moveToFirst()) {
                final int _tmpCouponId;
                _tmpCouponId = _cursor.getInt(_cursorIndexOfCouponId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                    _tmpCode = null;
                } else {
                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                final int _tmpLimit;
                _tmpLimit = _cursor.getInt(_cursorIndexOfLimit);
                final String _tmpExpirationAt;
                if (_cursor.isNull(_cursorIndexOfExpirationAt)) {
                    _tmpExpirationAt = null;
                } else {
                    _tmpExpirationAt = _cursor.getString(_cursorIndexOfExpirationAt);
                }
                final String _tmpExpiredAt;
                if (_cursor.isNull(_cursorIndexOfExpiredAt)) {
                    _tmpExpiredAt = null;
                } else {
                    _tmpExpiredAt = _cursor.getString(_cursorIndexOfExpiredAt);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final int _tmpSite;
                _tmpSite = _cursor.getInt(_cursorIndexOfSite);
                final String _tmpLocationsJson;
                if (_cursor.isNull(_cursorIndexOfLocationsJson)) {
                    _tmpLocationsJson = null;
                } else {
                    _tmpLocationsJson = _cursor.getString(_cursorIndexOfLocationsJson);
                }
                final boolean _tmpAssigned;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAssigned);
                _tmpAssigned = _tmp != 0;
                final boolean _tmpReusable;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfReusable);
                _tmpReusable = _tmp_1 != 0;
                _result = new CouponData(_tmpCouponId,_tmpName,_tmpCode,_tmpLimit,_tmpExpirationAt,_tmpExpiredAt,_tmpDescription,_tmpSite,_tmpLocationsJson,_tmpAssigned,_tmpReusable);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Released in finally, so the statement is let go even when reading a column throws.
            _statement.o();
        }
    }
}

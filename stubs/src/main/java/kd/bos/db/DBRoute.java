/* Stand-in for the business platform: a database route; every route reaches the same in-memory mirror. */
package kd.bos.db;

public class DBRoute {

    public static DBRoute of(String routeKey) {
        return new DBRoute();
    }
}

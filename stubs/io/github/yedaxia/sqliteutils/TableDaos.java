// Stand-in for sqliteutils (io.github.yedaxia.sqliteutils), its DAO factory (the library's jar is not on
// Maven Central; stand-in names tell what each member does): create(helper, recordClass) gives the DAO of
// that record class's table.
package io.github.yedaxia.sqliteutils;

public class TableDaos {

    public static <T> TableDao<T> create(DatabaseHelper helper, Class<T> recordClass) {
        return new TableDao<>(helper, recordClass);
    }
}

// Stand-in for sqliteutils (io.github.yedaxia.sqliteutils), the DAO factory under its obfuscated name c:
// a(helper, recordClass) gives the DAO of that record class's table.
package io.github.yedaxia.sqliteutils;

public class c {

    public static <T> g<T> a(e helper, Class<T> recordClass) {
        return new g<>(helper, recordClass);
    }
}

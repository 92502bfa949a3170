// Stand-in for sqliteutils (io.github.yedaxia.sqliteutils), its table annotations (the library's jar is not
// on Maven Central; stand-in names tell what each member does): @Table on a record class, @Table.Column on
// a field (column name, SQLite type, primary key).
package io.github.yedaxia.sqliteutils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {

    String name();

    int version() default 1;

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface Column {
        String name();

        String type() default "TEXT";

        boolean primaryKey() default false;
    }
}

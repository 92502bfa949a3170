// Stand-in for sqliteutils (io.github.yedaxia.sqliteutils), under its obfuscated names: i = @Table on a
// record class (a = table name, b = version); i.a = @Column on a field (a = column name, b = SQLite type,
// d = primary key).
package io.github.yedaxia.sqliteutils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface i {

    String a();

    int b() default 1;

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface a {
        String a();

        String b() default "TEXT";

        boolean d() default false;
    }
}

/*
 * Stand-in for LitePal (org.litepal), which is not served here. It keeps only the calls the app
 * makes: initialize(Context) and findAll(Class). Records live in a real SQLite database, one table
 * per record class, one column per field (see LitePalSupport).
 */
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase database;

    /** Remembers the application context; the database opens on first use. */
    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (database != null) database.close();
        database = null;
    }

    /** Opens litepal.db and makes sure the table of the given record class exists. */
    public static SQLiteDatabase getDatabase(Class<?> modelClass) {
        if (database == null || !database.isOpen()) {
            // The file name is fixed here; real LitePal takes the database name, version and
            // mapped classes from assets/litepal.xml.
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(modelClass.getSimpleName()).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : LitePalSupport.columns(modelClass)) {
            sql.append(", ").append(field.getName()).append(' ').append(LitePalSupport.sqlType(field.getType()));
        }
        // An existing table is never altered here, so a field added later gets no column; real
        // LitePal upgrades its tables when the version in litepal.xml rises.
        database.execSQL(sql.append(')').toString());
        return database;
    }

    /** Every saved record of the class, in the order they were saved. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = getDatabase(modelClass).query(modelClass.getSimpleName(), null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                T record = modelClass.getDeclaredConstructor().newInstance();
                ((LitePalSupport) record).read(cursor);
                result.add(record);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}

package org.litepal.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import org.litepal.LitePalApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LitePal's model base. Each model class is a table of the app's database
 * "litepal.db", named by the class in lower case, with a text column per field. where(...).find(cls)
 * reads the matching rows into new objects; a table not created yet reads as no rows.
 */
public class DataSupport {
    public static final String DB_NAME = "litepal.db";

    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    public static class Query {
        private final String[] conditions;

        Query(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> cls) {
            List<T> rows = new ArrayList<>();
            String[] args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
            SQLiteDatabase db = LitePalApplication.getContext().openOrCreateDatabase(DB_NAME, 0, null);
            try (Cursor c = db.rawQuery("select * from " + cls.getSimpleName().toLowerCase()
                    + " where " + conditions[0], args)) {
                while (c.moveToNext()) {
                    T row = cls.newInstance();
                    for (Field f : cls.getDeclaredFields()) {
                        int column = c.getColumnIndex(f.getName().toLowerCase());
                        if (column >= 0 && !Modifier.isStatic(f.getModifiers())) {
                            f.setAccessible(true);
                            f.set(row, c.getString(column));
                        }
                    }
                    rows.add(row);
                }
            } catch (SQLiteException e) {
                return rows;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            } finally {
                db.close();
            }
            return rows;
        }
    }
}

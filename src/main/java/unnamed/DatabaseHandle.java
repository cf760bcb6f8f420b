/*
 * A handle on one of the host health app's SQLite databases, reached by reflection through the
 * host's class loader, plus the small reflection helpers that the health hooks share. The handle
 * wraps either a plain android.database.sqlite.SQLiteDatabase (the watch's health app opens its
 * database through an SQLiteOpenHelper) or a Room SupportSQLiteDatabase together with its
 * RoomDatabase helper (the phone maker's health app). Every write through execSql or updateRows
 * names its table in touchedTables, so that a caller can tell Room's invalidation tracker which
 * tables changed after a transaction. Reflective failures are rethrown unchanged and undeclared,
 * so an InvocationTargetException still carries the host's own exception as its cause.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DatabaseHandle {
    /** Room database class of the phone maker's health app (its data engine). */
    public static final String HOST_DATABASE_CLASS = "com.heytap.databaseengineservice.db.AppDatabase";

    /** The first table named after UPDATE, INSERT [OR ...] INTO or DELETE FROM. */
    private static final Pattern WRITTEN_TABLE = Pattern.compile(
            "^\\s*(?:update(?:\\s+or\\s+\\w+)?|insert(?:\\s+or\\s+\\w+)?\\s+into|replace\\s+into|delete\\s+from)\\s+[\"`]?(\\w+)",
            Pattern.CASE_INSENSITIVE);

    /** SQLiteDatabase, or a Room SupportSQLiteDatabase reached only by reflection. */
    public final Object database;
    /** The RoomDatabase that owns database (runInTransaction, getInvalidationTracker), or null. */
    public final Object helper;
    /** Tables written through this handle since the caller last cleared them. */
    public final HashSet<String> touchedTables = new HashSet<>();

    public DatabaseHandle(Object database, Object helper) {
        this.database = database;
        this.helper = helper;
    }

    /**
     * Opens the host's Room database: the singleton from its static getInstance(Context), then
     * getOpenHelper().getWritableDatabase().
     */
    public static DatabaseHandle open(Context context, ClassLoader classLoader) {
        try {
            Class<?> type = Class.forName(HOST_DATABASE_CLASS, false, classLoader);
            Object room = helperInstance(type, context);
            Object openHelper = callNoArgs(room, "getOpenHelper");
            return new DatabaseHandle(callNoArgs(openHelper, "getWritableDatabase"), room);
        } catch (ClassNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The singleton of a host helper class: a static getInstance taking a Context or nothing, or
     * else a static INSTANCE field.
     */
    public static Object helperInstance(Class<?> type, Context context) {
        try {
            for (Method method : type.getDeclaredMethods()) {
                if (!Modifier.isStatic(method.getModifiers()) || !method.getName().equals("getInstance")) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                method.setAccessible(true);
                if (params.length == 0) {
                    return method.invoke(null);
                }
                if (params.length == 1 && params[0].isAssignableFrom(Context.class)) {
                    return method.invoke(null, context);
                }
            }
            Field field = type.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw sneakyThrow(e);
        }
    }

    /** Calls a no-argument method by name. */
    public static Object invoke(Object target, String name) {
        return invokeReflective(target, name, new Class[0]);
    }

    public static Object callNoArgs(Object target, String name) {
        return invokeReflective(target, name, new Class[0]);
    }

    public static Object invokeGetter(Object target, String name) {
        return invokeReflective(target, name, new Class[0]);
    }

    /**
     * Calls the method with exactly these parameter types, public or declared anywhere up the
     * target's class chain.
     */
    public static Object invokeReflective(Object target, String name, Class[] types, Object... args) {
        Method method = findMethod(target, name, types);
        if (method == null) {
            throw sneakyThrow(new NoSuchMethodException(target.getClass().getName() + "#" + name));
        }
        try {
            return method.invoke(Modifier.isStatic(method.getModifiers()) ? null : target, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw sneakyThrow(e);
        }
    }

    /** The matching method made accessible, or null when the target's classes have none. */
    public static Method findMethod(Object target, String name, Class[] types) {
        Class<?> start = target.getClass();
        try {
            Method method = start.getMethod(name, types);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException | RuntimeException ignored) {
        }
        for (Class<?> c = start; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        return null;
    }

    /** A read query with string bind arguments. */
    public Cursor rawQuery(String sql, String... args) {
        if (database instanceof SQLiteDatabase) {
            return ((SQLiteDatabase) database).rawQuery(sql, args);
        }
        return (Cursor) invokeReflective(database, "query", new Class[]{String.class, Object[].class},
                sql, args == null ? new Object[0] : args);
    }

    public Cursor query(String sql, String[] args) {
        return rawQuery(sql, args);
    }

    /** Runs one write statement with bind arguments and returns the number of rows it changed. */
    public int execSql(String sql, Object... args) {
        Object[] bind = args == null ? new Object[0] : args;
        if (database instanceof SQLiteDatabase) {
            ((SQLiteDatabase) database).execSQL(sql, bind);
        } else {
            invokeReflective(database, "execSQL", new Class[]{String.class, Object[].class}, sql, bind);
        }
        Matcher matcher = WRITTEN_TABLE.matcher(sql);
        if (!matcher.find()) {
            return 0;
        }
        touchedTables.add(matcher.group(1));
        try (Cursor cursor = rawQuery("SELECT changes()")) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** UPDATE table SET column=? ... WHERE where, the values bound before the where arguments. */
    public int updateRows(String table, Map<String, ?> values, String where, Object... whereArgs) {
        StringBuilder sql = new StringBuilder("UPDATE ").append(table).append(" SET ");
        ArrayList<Object> bind = new ArrayList<>();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            if (!bind.isEmpty()) {
                sql.append(',');
            }
            sql.append(entry.getKey()).append("=?");
            bind.add(entry.getValue());
        }
        sql.append(" WHERE ").append(where);
        for (Object arg : whereArgs) {
            bind.add(arg);
        }
        return execSql(sql.toString(), bind.toArray());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

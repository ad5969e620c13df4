package net.pelbelix.abysslib.storage.id.util;

import java.lang.reflect.Field;

import lombok.SneakyThrows;

import net.pelbelix.abysslib.storage.id.Id;

public final class IdUtils {

    private IdUtils() {
    }

    /** The value's id, read from its class's field marked with {@link Id}; null when none is. */
    @SneakyThrows
    public static <V> Object getId(final Class<V> type, final V value) {
        for (final Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Id.class)) {
                field.setAccessible(true);
                return field.get(value);
            }
        }
        return null;
    }
}

package net.pelbelix.abysslib.utils;

import java.io.File;
import java.util.Arrays;
import java.util.stream.Collectors;

public final class JarUtils {

    private JarUtils() {
    }

    /** The names of the jars in the server's folder, given that folder's logs/latest.log. */
    public static String getServerJar(final File log) {
        final File[] jars = log.getAbsoluteFile().getParentFile().getParentFile().listFiles((folder, name) -> name.endsWith(".jar"));
        return Arrays.stream(jars).map(File::getName).collect(Collectors.joining(", "));
    }
}

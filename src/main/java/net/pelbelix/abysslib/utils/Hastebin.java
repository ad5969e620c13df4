/*
 * Uploads text to a Hastebin-style paste server with one blocking HTTP POST, and builds the
 * paste's address from the key in the JSON reply.
 */
package net.pelbelix.abysslib.utils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonParser;

public final class Hastebin {

    /** The system property that holds the paste server's address. */
    public static final String ADDRESS_PROPERTY = "abysslib.hastebin";

    private Hastebin() {
    }

    /** Posts the text to the paste server and returns the paste's address. */
    public static String paste(final String text) throws IOException {
        // When the property is unset, the public hastebin.com server is used.
        final String address = System.getProperty(ADDRESS_PROPERTY, "https://hastebin.com");
        final HttpURLConnection connection = (HttpURLConnection) new URL(address + "/documents").openConnection();
        connection.setRequestMethod("POST");
        // Without this, HttpURLConnection refuses to give an output stream for the request body.
        connection.setDoOutput(true);
        // The request body is written and closed before the reply is read.
        try (OutputStream stream = connection.getOutputStream()) {
            stream.write(text.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException when the server answers with an error status, so no
        // key is parsed then.
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return address + "/" + JsonParser.parseReader(reader).getAsJsonObject().get("key").getAsString();
        }
    }
}

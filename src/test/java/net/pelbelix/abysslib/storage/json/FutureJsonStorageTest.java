/*
 * Tests FutureJsonStorage on a file holding a JSON array of accounts. It covers loading with a
 * duplicate id, building missing values through constructValue, saving, removing, and writing back
 * to the same file for a new storage to read.
 */
package net.pelbelix.abysslib.storage.json;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;

import net.pelbelix.abysslib.storage.id.Id;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Every future here is joined with get at once, so the checks run in call order.
 */
class FutureJsonStorageTest {

    static final class Account {
        /**
         * The keys this test expects are these names, so this is the field that gives each account
         * its key.
         */
        @Id
        private final String name;
        private final int coins;

        Account(final String name, final int coins) {
            this.name = name;
            this.coins = coins;
        }
    }

    /** Constructs an empty account for a missing name, and none for "nobody". */
    static final class AccountStorage extends FutureJsonStorage<String, Account> {
        AccountStorage(final File file) {
            super(file, Account.class);
        }

        @Override
        public Account constructValue(final String key) {
            // Returning null for "nobody" is checked below to produce no value and to store
            // nothing.
            return key.equals("nobody") ? null : new Account(key, 0);
        }
    }

    @Test
    void loadsGetsSavesRemovesAndWritesBack(@TempDir final File folder) throws Exception {
        final File file = new File(folder, "accounts.json");
        // "ann" appears twice; the later entry, with 3 coins, is the one kept, as the check at the
        // get below shows.
        Files.writeString(file.toPath(), "[{\"name\":\"ann\",\"coins\":1},{\"name\":\"bob\",\"coins\":2},{\"name\":\"ann\",\"coins\":3}]");
        final AccountStorage storage = new AccountStorage(file);

        assertEquals(Set.of("ann", "bob"), Set.copyOf(storage.allKeys().get()));
        assertEquals(3, storage.get("ann").get().coins);

        // "cid" is not in the file, so constructValue builds it with 0 coins, and the storage then
        // keeps it.
        final Account cid = storage.get("cid").get();
        assertEquals(0, cid.coins);
        assertTrue(storage.contains("cid").get());
        // Account has no equals method, so this passes only if the same instance is returned
        // again.
        assertEquals(cid, storage.get("cid").get());

        assertNull(storage.get("nobody").get());
        assertFalse(storage.contains("nobody").get());

        // After saving dan and removing bob, the keys are ann from the file, cid built by
        // constructValue, and dan.
        storage.save(new Account("dan", 4));
        storage.remove("bob");
        assertTrue(storage.contains("dan").get());
        assertFalse(storage.contains("bob").get());
        assertEquals(Set.of("ann", "cid", "dan"), Set.copyOf(storage.allKeys().get()));

        // A second storage reads the written file, showing that the constructed, saved and removed
        // entries, and ann's 3 coins, all reach disk.
        storage.write();
        final AccountStorage read = new AccountStorage(file);
        assertEquals(Set.of("ann", "cid", "dan"), Set.copyOf(read.allKeys().get()));
        assertEquals(3, read.get("ann").get().coins);
        assertEquals(4, read.get("dan").get().coins);
    }
}

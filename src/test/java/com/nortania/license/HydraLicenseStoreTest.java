/*
 * Tests HydraLicenseStore against a license file in a JUnit temporary directory, using a made-up
 * key that validation rejects. Several tests inject NO_SERVER, so any attempt to reach the
 * activation server fails the test. They check that an invalid key or activated license stops
 * before activation or deactivation, and that the file is left absent or unchanged.
 */
package com.nortania.license;

import com.license4j.License;
import com.license4j.ValidationStatus;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

class HydraLicenseStoreTest {

    /**
     * Shaped like a key, but these tests expect it to validate as LICENSE_INVALID.
     */
    private static final String MADE_UP_KEY = "ABCDE-FGHIJ-KLMNO-PQRST-UVWXY";

    /** Fails the test if the store ever asks the activation server. */
    private static final LicenseActivator NO_SERVER = new LicenseActivator() {
        // fail throws, and its generic return type lets it stand in for the License result.
        public License activate(License license, URL licenseServer) { return fail("server asked"); }
        public License deactivate(License license, URL licenseServer) { return fail("server asked"); }
    };

    @TempDir
    Path dir;

    private Path file() { return dir.resolve("hydra.license"); }

    private static URL server() throws Exception { return new URL("http://localhost:9/algas/"); }

    @Test
    void needsActivationOnlyWithKeyAndNoActivatedLicense() throws Exception {
        final HydraLicenseStore store = new HydraLicenseStore(server(), file());
        // With no file present, nothing needs activating.
        assertFalse(store.needsActivation());
        Files.writeString(file(), "license-key=" + MADE_UP_KEY + "\n");
        // A key with no activated license calls for activation.
        assertTrue(store.needsActivation());
        Files.writeString(file(), "license-key=" + MADE_UP_KEY + "\nactivated-license=x\n");
        // Any activated-license value, even one as short as x, is enough to make activation
        // unneeded.
        assertFalse(store.needsActivation());
    }

    @Test
    void invalidKeyIsNotActivatedNorStored() throws Exception {
        final License license = new HydraLicenseStore(server(), file(), NO_SERVER).activate(MADE_UP_KEY);
        assertEquals(ValidationStatus.LICENSE_INVALID, license.getValidationStatus());
        assertFalse(Files.exists(file()));
    }

    @Test
    void storedInvalidKeyLeavesFileAsItWas() throws Exception {
        final String content = "license-key=" + MADE_UP_KEY + "\n";
        Files.writeString(file(), content);
        final License license = new HydraLicenseStore(server(), file()).activate();
        assertEquals(ValidationStatus.LICENSE_INVALID, license.getValidationStatus());
        // The stored key stays exactly as written after its failed activation.
        assertEquals(content, Files.readString(file()));
    }

    @Test
    void invalidActivatedLicenseIsNotDeactivated() throws Exception {
        final String content = "license-key=" + MADE_UP_KEY + "\nactivated-license=made-up-license\n";
        Files.writeString(file(), content);
        // Even a forced deactivation must not reach the server or rewrite the file when the stored
        // activated license is invalid.
        final License license = new HydraLicenseStore(server(), file(), NO_SERVER).deactivate(true);
        assertEquals(ValidationStatus.LICENSE_INVALID, license.getValidationStatus());
        assertEquals(content, Files.readString(file()));
    }
}

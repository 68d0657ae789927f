/*
 * Keeps a license key and its server-activated form in a properties file, and drives activation
 * and deactivation through a LicenseActivator. Each operation reads the whole file with
 * loadProperties, changes one or two keys, and writes the whole file back through save, so the
 * file is the state shared between calls. activate validates a key locally, asks the activator to
 * activate it, and records the key and the returned license string only on a completed activation.
 * deactivate re-validates the stored activated license and drops it on confirmation or when
 * forced.
 */
package com.nortania.license;

import com.license4j.ActivationStatus;
import com.license4j.License;
import com.license4j.LicenseValidator;
import com.license4j.ValidationStatus;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

public class HydraLicenseStore {

    public static String HYDRA_PUBLIC_KEY = "30819f300d06092a864886f70d010101050003818d003081893032301006072a8648ce3d02002EC311215SHA512withECDSA106052b81040006031e00040b6c7af5999a8fc6e61a382fa6bc4c91fd627af9c60d62a2df967948G02818100976a2f77f6e9b7dc0e8a50e3ef66561eb0821d8b68f6d46b825e75339a6b4290a3664ffbbf8a333a77df9bad32c0bf48db720a5d8292ee82fc2d2db400fe2c7c249cbd344cee89761ec453fca8dd55e2add0f3599a20dd9c8660b5a03bf05a7d03RSA4102413SHA512withRSAe06d1f9d639f4764a3a5533873704c9555bcbde558fe9f153ca260a55f7480bd0203010001";
    public static String PRODUCT_ID = "hydra";
    public static String INTERNAL_STRING = "gesafelstein";

    public static String MAX_CORES = "max-cores";
    public static String MIN_SCALA_VERSION = "min-scala-version";
    public static String ACTIVATED_LICENSE = "activated-license";
    public static String FLOATING_KEY = "floating-key";
    public static String LICENSE_KEY = "license-key";

    /**
     * Default location under the user's home directory; the constructors do not read it, so
     * callers must pass it in themselves.
     */
    public static Path DEFAULT_LICENSE_STORE = Paths.get(System.getProperty("user.home"), ".nortania", "hydra.license");
    public static String DEFAULT_ACTIVATION_SERVER = "https://activation.vendor.example/algas/";

    private final URL licenseServer;
    private final Path licenseFile;
    private final LicenseActivator licenseActivator;

    /**
     * Uses License4jActivator for the server calls; the second constructor lets a caller supply
     * another LicenseActivator instead.
     */
    public HydraLicenseStore(URL licenseServer, Path licenseFile) {
        this.licenseServer = licenseServer;
        this.licenseFile = licenseFile;
        this.licenseActivator = new License4jActivator();
    }

    public HydraLicenseStore(URL licenseServer, Path licenseFile, LicenseActivator activator) {
        this.licenseServer = licenseServer;
        this.licenseFile = licenseFile;
        this.licenseActivator = activator;
    }

    /**
     * True only when a key is saved but no activated license string is; an absent or empty file
     * gives false because no key is present.
     */
    public boolean needsActivation() throws IOException {
        final Properties properties = loadProperties();
        return properties.getProperty(ACTIVATED_LICENSE) == null && properties.getProperty(LICENSE_KEY) != null;
    }

    public License activate(String licenseKey) throws IOException {
        final License validated = LicenseValidator.validate(licenseKey, HYDRA_PUBLIC_KEY, INTERNAL_STRING, null, null, 0);

        // Only a LICENSE_VALID result reaches the server; any other status returns the validation
        // result so the caller can report it with LicenseMessages.validationMessage.
        if(validated.getValidationStatus() == ValidationStatus.LICENSE_VALID){
            final License activated = licenseActivator.activate(validated, licenseServer);

            // Nothing is written unless activation completed, so a failed server call leaves the
            // file unchanged while still returning the result with its failure status.
            if(activated.getActivationStatus() == ActivationStatus.ACTIVATION_COMPLETED) {
                // Loading the existing properties before setting these keys keeps any other
                // entries, since save rewrites the whole file.
                final Properties properties = loadProperties();
                properties.setProperty(LICENSE_KEY, licenseKey);
                properties.setProperty(ACTIVATED_LICENSE, activated.getLicenseString());
                save(properties);
            }

            return activated;

        } else
            return validated;
    }

    /**
     * Reads the key stored under LICENSE_KEY, the same entry whose presence needsActivation
     * checks.
     */
    public License activate() throws IOException {
        final Properties properties = loadProperties();
        return activate(properties.getProperty(LICENSE_KEY));
    }

    public License deactivate(boolean force) throws IOException {
        final Properties properties = loadProperties();
        // Validates the stored activated license string, not the original key.
        final License validated = LicenseValidator.validate(
                properties.getProperty(ACTIVATED_LICENSE), HYDRA_PUBLIC_KEY, PRODUCT_ID, null, null, null, null);

        if(validated.getValidationStatus() == ValidationStatus.LICENSE_VALID) {
            final License deactivated = licenseActivator.deactivate(validated, licenseServer);

            // The stored activation is removed when the server confirms deactivation, or when
            // force is true whatever the server answered.
            if(deactivated.getActivationStatus() == ActivationStatus.DEACTIVATION_COMPLETED || force) {
                // Only the activated license is removed; the key stays, so needsActivation then
                // returns true and activate() can reactivate from the stored key.
                properties.remove(ACTIVATED_LICENSE);
                save(properties);
            }

            return deactivated;
        } else
            return validated;
    }

    private void save(Properties properties) throws IOException {
        // Creates the parent directories first, e.g. the .nortania folder for the default path; a
        // path with no parent gives a null here and fails.
        Files.createDirectories(licenseFile.getParent());
        try(FileWriter writer = new FileWriter(licenseFile.toFile())) {
            // Rewrites the whole file with an empty header comment; Properties.store also adds a
            // timestamp comment line.
            properties.store(writer, "");
        }
    }

    public Properties loadProperties() throws IOException {
        final Properties properties = new Properties();
        // A missing file yields empty properties rather than an error, so first use behaves as if
        // nothing had been stored.
        if(Files.exists(licenseFile))
            try(FileReader reader = new FileReader(licenseFile.toFile())) {
                properties.load(reader);
            }
        return properties;
    }
}

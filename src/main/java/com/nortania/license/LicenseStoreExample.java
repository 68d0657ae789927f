/*
 * Command-line driver for HydraLicenseStore: builds a store from a license file path and a server
 * URL, then either prints the stored properties or runs activation or deactivation and reports the
 * resulting statuses with their LicenseMessages text.
 */
package com.nortania.license;

import com.license4j.License;
import com.license4j.ValidationStatus;

import java.net.URL;
import java.nio.file.Paths;

/**
 * Runs the license store as a caller would:
 * LicenseStoreExample FILE SERVER_URL (status | activate [KEY] | deactivate [force])
 */
public class LicenseStoreExample {

    public static void main(String[] args) throws Exception {
        // Arguments go file first, then server URL; with fewer than three arguments the command
        // lookup fails with an index exception.
        final HydraLicenseStore store = new HydraLicenseStore(new URL(args[1]), Paths.get(args[0]));
        final License license;
        switch(args[2]) {
            case "status":
                System.out.println("needsActivation: " + store.needsActivation());
                store.loadProperties().forEach((key, value) -> System.out.println(key + "=" + value));
                return;
            case "activate":
                license = args.length > 3 ? store.activate(args[3]) : store.activate();
                break;
            case "deactivate":
                // Forcing is requested only when the fourth argument is exactly force; any other
                // value deactivates without it.
                license = store.deactivate(args.length > 3 && args[3].equals("force"));
                break;
            default:
                throw new IllegalArgumentException("Unknown command: " + args[2]);
        }
        System.out.println("Validation status: " + license.getValidationStatus());
        System.out.println("Activation status: " + license.getActivationStatus());
        // A failed validation's message takes priority, and only a valid license shows the
        // activation message.
        System.out.println(license.getValidationStatus() != ValidationStatus.LICENSE_VALID
                ? LicenseMessages.validationMessage(license.getValidationStatus())
                : LicenseMessages.activationMessage(license.getActivationStatus()));
    }
}

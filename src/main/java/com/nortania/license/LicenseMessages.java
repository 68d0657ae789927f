/*
 * Turns license4j activation and validation statuses into user-facing text, adding the support
 * address to statuses that need the vendor's help. The two methods hold no state and do not depend
 * on each other; callers pass a status taken from a License returned by HydraLicenseStore.
 */
package com.nortania.license;

import com.license4j.ActivationStatus;
import com.license4j.ValidationStatus;

public class LicenseMessages {

    /**
     * Inserted through String.format into each message that asks the user to contact support.
     */
    public static final String SUPPORT_EMAIL = "support@vendor.example";

    public static String activationMessage(ActivationStatus activationStatus) {
        // Switching on a null status throws NullPointerException, so callers must pass a real
        // constant.
        switch(activationStatus) {
            case ACTIVATION_COMPLETED:
                return "License successfully activated";
            case DEACTIVATION_COMPLETED:
                return "License successfully deactivated";
            case ACTIVATION_SERVER_CONNECTION_ERROR:
                return "Error connecting to activation server.";
            case LICENSE_NOT_FOUND_ON_ACTIVATION_SERVER:
                return String.format("License not found on server. Please contact %s", SUPPORT_EMAIL);
            case ALREADY_ACTIVATED_ON_ANOTHER_COMPUTER:
                return "License already activated on another computer.";
            case MULTIPLE_ACTIVATION_LIMIT_REACHED:
                return String.format("License is above the number of valid activations. Please contact %s", SUPPORT_EMAIL);
            case ACTIVATION_HARDWAREID_ERROR:
                return String.format("Error retrieving hardware ID. Please contact %s", SUPPORT_EMAIL);
            case ACTIVATION_NOT_FOUND_ON_SERVER:
                return String.format("Activation not found on server. Please contact %s", SUPPORT_EMAIL);
            // Statuses without their own case fall here and are shown by constant name, e.g.
            // "Activation returned: " followed by that name.
            default:
                return "Activation returned: " + activationStatus;
        }
    }

    public static String validationMessage(ValidationStatus validationStatus) {
        switch(validationStatus) {
            case LICENSE_VALID:
                return "Hydra license is valid";
            case LICENSE_INVALID:
                return String.format("Hydra license is invalid. Please contact %s", SUPPORT_EMAIL);
            case LICENSE_EXPIRED:
                return String.format("Hydra license expired. Please renew your license or contact %s", SUPPORT_EMAIL);
            case MISMATCH_HARDWARE_ID:
                return "Mismatched hardware ID. An activated license is valid only on the computer that activated it.";
            case INCORRECT_SYSTEM_TIME:
                return "Incorrect system time detected.";
            case FLOATING_LICENSE_SERVER_NOT_AVAILABLE:
                return "License activation server is not accessible.";
            case FLOATING_LICENSE_NOT_FOUND:
                return "Floating license key not found on server.";
            // The text says work goes on with a single worker; this method only produces the
            // message and does not limit workers itself.
            case FLOATING_LICENSE_NOT_AVAILABLE_ALL_IN_USE:
                return "All floating licenses are in use. Using a single worker.";
            // Any validation status not listed above is reported by its constant name rather than
            // rejected.
            default:
                return String.format("Unknown Hydra license validation status: %s", validationStatus);
        }
    }
}

/*
 * Checks LicenseMessages text for activation and validation statuses: exact wording for success,
 * an ending with the support address for failures, and a generic fallback naming a status that has
 * no message of its own.
 */
package com.nortania.license;

import com.license4j.ActivationStatus;
import com.license4j.ValidationStatus;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LicenseMessagesTest {

    @Test
    void activationMessages() {
        assertEquals("License successfully activated", LicenseMessages.activationMessage(ActivationStatus.ACTIVATION_COMPLETED));
        // Only the ending is pinned, so the failure wording before the support address can change
        // without breaking this test.
        assertTrue(LicenseMessages.activationMessage(ActivationStatus.MULTIPLE_ACTIVATION_LIMIT_REACHED).endsWith(LicenseMessages.SUPPORT_EMAIL));
        assertEquals("Activation returned: ACTIVATION_REQUIRED", LicenseMessages.activationMessage(ActivationStatus.ACTIVATION_REQUIRED));
    }

    @Test
    void validationMessages() {
        assertEquals("Hydra license is valid", LicenseMessages.validationMessage(ValidationStatus.LICENSE_VALID));
        assertTrue(LicenseMessages.validationMessage(ValidationStatus.LICENSE_EXPIRED).endsWith(LicenseMessages.SUPPORT_EMAIL));
        // An unmapped status falls back to this prefix followed by the enum name.
        assertEquals("Unknown Hydra license validation status: MISMATCH_PRODUCT_ID",
                LicenseMessages.validationMessage(ValidationStatus.MISMATCH_PRODUCT_ID));
    }
}

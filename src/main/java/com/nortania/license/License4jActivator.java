/*
 * Implements LicenseActivator by passing the license and the server URL, turned into its string
 * form, to license4j's LicenseValidator auto-activate and auto-deactivate calls, and returning the
 * license those calls give back.
 */
package com.nortania.license;

import com.license4j.License;
import com.license4j.LicenseValidator;

import java.net.URL;

/**
 * The default LicenseActivator: hands on to license4j's online activation and deactivation.
 */
public class License4jActivator implements LicenseActivator {

    @Override
    public License activate(License license, URL licenseServer) {
        return LicenseValidator.autoActivate(license, licenseServer.toString());
    }

    @Override
    public License deactivate(License license, URL licenseServer) {
        return LicenseValidator.autoDeactivate(license, licenseServer.toString());
    }
}

package com.nortania.license;

import com.license4j.License;

import java.net.URL;

/**
 * Activates and deactivates a validated license on an activation server. Each method returns the
 * license carrying the server's ActivationStatus.
 */
public interface LicenseActivator {

    License activate(License license, URL licenseServer);

    License deactivate(License license, URL licenseServer);
}
